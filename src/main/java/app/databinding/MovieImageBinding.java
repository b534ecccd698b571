/*
 * Holds a rounded thumbnail view and the MovieDto bound to it; subclasses implement setMovie to
 * store the movie and refresh the thumbnail and any views of their own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class MovieImageBinding extends ViewDataBinding {
    public final RoundedImageView thumbnail;

    public MovieDto mMovie;

    public MovieImageBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
    }

    public abstract void setMovie(MovieDto movie);
}
