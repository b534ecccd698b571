/*
 * Holds the poster ImageView of a single-movie layout plus the MovieDto last assigned. setMovie is
 * left to a subclass, which stores the movie, flags it dirty and requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class BaseImageMovieBinding extends ViewDataBinding {

    public final ImageView poster;
    public MovieDto mMovie;

    public BaseImageMovieBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView poster) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poster = poster;
    }

    public abstract void setMovie(MovieDto movieDto);
}
