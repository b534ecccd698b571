/*
 * Holds the YoutubeDto for a search result, together with a picture view and an icon view.
 * setYoutube is abstract, so code that holds this type can bind a result without knowing the
 * concrete layout class.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.YoutubeDto;

public abstract class YoutubeBaseBinding extends ViewDataBinding {
    public YoutubeDto youtube;
    public final android.widget.ImageView picView;
    public final android.widget.ImageView iconView;

    public YoutubeBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView picView, android.widget.ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.picView = picView;
        this.iconView = iconView;
    }

    public abstract void setYoutube(YoutubeDto youtube);
}
