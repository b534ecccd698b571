/*
 * Holds the RoundedImageView poster of a movie layout and the MovieDto last set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class BaseMovieBinding extends ViewDataBinding {

    public final RoundedImageView poster;
    public MovieDto mMovie;

    public BaseMovieBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundedImageView poster) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poster = poster;
    }

    /**
     * Implementations store the movie in mMovie, mark it dirty and request a rebind.
     */
    public abstract void setMovie(MovieDto movieDto);
}
