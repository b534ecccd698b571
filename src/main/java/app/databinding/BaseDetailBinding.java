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
 * Abstract base for the detail screen binding. Every view field is final and set once here, so
 * which view lands in which field depends only on the order of the arguments a subclass passes.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final XdMopubBanner adBanner;
    public final RecyclerView recyclerList;
    public final TextView descText;
    public final ExpandTextView expandText;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;

    public BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, TextView titleText, TextView subtitleText, TextView infoText,
                                ImageView imageFirst, ImageView imageSecond, ImageView imageThird,
                                ImageView imageFourth, XdMopubBanner adBanner,
                                RecyclerView recyclerList, TextView descText,
                                ExpandTextView expandText, TextView textOne, TextView textTwo,
                                TextView textThree, TextView textFour) {
        // The superclass is built first. _localFieldCount is forwarded unchanged; the only
        // subclass shown passes 0, so no observable local fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.adBanner = adBanner;
        this.recyclerList = recyclerList;
        this.descText = descText;
        this.expandText = expandText;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }
}
