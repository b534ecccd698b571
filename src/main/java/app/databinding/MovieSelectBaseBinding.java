/*
 * Holds the MovieDto shown in a selectable poster row, along with its CheckBox and poster view.
 * setMovie is abstract, so code that holds only this type can bind a movie without knowing the
 * layout class.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class MovieSelectBaseBinding extends ViewDataBinding {
    public MovieDto movie;
    public final android.widget.CheckBox checkBox;
    public final com.zalterel.widget.roundImg.RoundedImageView posterView;

    public MovieSelectBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.CheckBox checkBox, com.zalterel.widget.roundImg.RoundedImageView posterView) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.posterView = posterView;
    }

    public abstract void setMovie(MovieDto movie);
}
