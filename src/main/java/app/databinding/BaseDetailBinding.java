/*
 * Holds the views of a detail screen layout as public final fields on a ViewDataBinding subclass.
 * A concrete subclass finds the views in the inflated hierarchy, casts them and passes them to the
 * constructor. The constructor only stores them; nothing here reads or changes a view. Each field
 * is final and set once, so callers holding the binding reach these views directly without further
 * lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.widget.ExpandTextView;
import com.movie.mopublib.XdMopubBanner;

/**
 * Abstract: setVariable, executeBindings and the dirty-flag handling come from a subclass such as
 * DetailBinding.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView titleText;
    public final TextView favouriteButton;
    public final TextView subscribeButton;
    public final ImageView backButton;
    public final ImageView blurImage;
    public final ImageView poster;
    public final ImageView sortButton;
    public final XdMopubBanner adBanner;
    public final RecyclerView recyclerList;
    public final TextView lineButton;
    public final ExpandTextView expandText;
    public final TextView downloadButton;
    public final TextView shareButton;
    public final TextView episodesTitle;
    public final TextView playButton;

    /**
     * Parameter order decides which view lands in which field. Several parameters share the
     * TextView type, so swapping two at the call site still compiles but wires the wrong view to a
     * field.
     */
    public BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, TextView titleText, TextView favouriteButton, TextView subscribeButton,
                                ImageView backButton, ImageView blurImage, ImageView poster,
                                ImageView sortButton, XdMopubBanner adBanner,
                                RecyclerView recyclerList, TextView lineButton,
                                ExpandTextView expandText, TextView downloadButton, TextView shareButton,
                                TextView episodesTitle, TextView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.favouriteButton = favouriteButton;
        this.subscribeButton = subscribeButton;
        this.backButton = backButton;
        this.blurImage = blurImage;
        this.poster = poster;
        this.sortButton = sortButton;
        this.adBanner = adBanner;
        this.recyclerList = recyclerList;
        this.lineButton = lineButton;
        this.expandText = expandText;
        this.downloadButton = downloadButton;
        this.shareButton = shareButton;
        this.episodesTitle = episodesTitle;
        this.playButton = playButton;
    }
}
