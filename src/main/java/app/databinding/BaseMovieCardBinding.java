/*
 * Holds the views of a movie card as final fields: a container, circular avatar, badge and four
 * text views. It also holds the MovieDto the card currently shows.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.library.YLCircleImageView;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class BaseMovieCardBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final YLCircleImageView avatar;
    public final ImageView badge;
    public final TextView yearText;
    public final TextView ratingText;
    public final TextView remarksText;
    public final TextView nameText;
    /**
     * Null until a movie is set, in which case the bound texts and image receive null.
     */
    public MovieDto mMovie;

    /**
     * The four TextViews share a type, so their order here must match the caller's.
     */
    public BaseMovieCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, YLCircleImageView avatar, ImageView badge, TextView yearText,
                                   TextView ratingText, TextView remarksText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.badge = badge;
        this.yearText = yearText;
        this.ratingText = ratingText;
        this.remarksText = remarksText;
        this.nameText = nameText;
    }
}
