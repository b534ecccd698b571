/*
 * Holds the views of a watch-history row for a movie: a container, a rounded thumbnail, an icon, a
 * progress bar and two text labels, plus the bound MovieDto. Subclasses implement setMovie and
 * fill these views from the movie when they rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class MovieHistoryBaseBinding extends ViewDataBinding {
    public final ConstraintLayout container;

    public final RoundedImageView thumbnail;

    public final ImageView icon;

    public final ProgressBar progress;

    public final TextView timeText;

    public final TextView titleText;

    /**
     * Movie last set through setMovie; the subclass reads it while rebinding.
     */
    public MovieDto mMovie;

    public MovieHistoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, RoundedImageView thumbnail, ImageView icon, ProgressBar progress, TextView timeText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.progress = progress;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public abstract void setMovie(MovieDto movie);
}
