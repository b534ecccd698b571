/*
 * Holds a YoutubeDto and the single ImageView for its picture. Subclasses pass the view in and add
 * their own views, such as a title.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.YoutubeDto;

public abstract class YoutubeImageBaseBinding extends ViewDataBinding {
    public YoutubeDto youtube;
    public final android.widget.ImageView picView;

    public YoutubeImageBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView picView) {
        super(bindingComponent, root, localFieldCount);
        this.picView = picView;
    }
}
