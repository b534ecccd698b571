/*
 * Holds the MovieDto a poster row shows and the RoundedImageView for its poster. Subclasses supply
 * the view from their layout and add any further views, such as a title.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.dto.MovieDto;

public abstract class MovieBaseBinding extends ViewDataBinding {
    public MovieDto movie;
    public final com.zalterel.widget.roundImg.RoundedImageView posterView;

    public MovieBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.zalterel.widget.roundImg.RoundedImageView posterView) {
        super(bindingComponent, root, localFieldCount);
        this.posterView = posterView;
    }
}
