/*
 * Holds a rounded thumbnail, a progress bar and the bound MovieDto for a movie thumbnail layout;
 * subclasses implement setMovie and fill these views, plus any they declare, when they rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class MovieThumbBinding extends ViewDataBinding {
    public final RoundedImageView thumbnail;

    public final ProgressBar progress;

    public MovieDto mMovie;

    public MovieThumbBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView thumbnail, ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.progress = progress;
    }

    public abstract void setMovie(MovieDto movie);
}
