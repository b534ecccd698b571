/*
 * Holds the root, poster and progress bar of a video list item, together with the YoutubeDto whose
 * thumbnail, title and times the subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.YoutubeDto;

public abstract class BaseYoutubeItemBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final RoundedImageView poster;
    public final ProgressBar progressBar;
    /**
     * Set through YoutubeItemBinding.setYoutube; while it is null, empty values are bound.
     */
    public YoutubeDto mYoutube;

    public BaseYoutubeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root, RoundedImageView poster, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.poster = poster;
        this.progressBar = progressBar;
    }
}
