/*
 * Holds the views of a video screen as final fields that a subclass fills once through the
 * constructor: a title, icon, ad banner, YouTubePlayerView, list and surrounding layouts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.movie.mopublib.XdMopubBanner;

/**
 * Abstract; VideoBinding maps the inflated views into these fields and provides the rebind
 * methods.
 */
public abstract class BaseVideoBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageView iconView;
    public final XdMopubBanner adBanner;
    public final LinearLayout listFirstLayout;
    public final RelativeLayout playerLayout;
    public final LinearLayout listSecondLayout;
    public final RecyclerView listView;
    public final TextView textFirst;
    public final TextView textSecond;
    public final YouTubePlayerView player;

    /**
     * listFirstLayout and listSecondLayout are both LinearLayouts, and textFirst and textSecond
     * are both TextViews, so only argument position tells them apart. VideoBinding passes the
     * layout root as listSecondLayout.
     */
    public BaseVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ImageView iconView, XdMopubBanner adBanner,
                               LinearLayout listFirstLayout, RelativeLayout playerLayout,
                               LinearLayout listSecondLayout, RecyclerView listView,
                               TextView textFirst, TextView textSecond,
                               YouTubePlayerView player) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.adBanner = adBanner;
        this.listFirstLayout = listFirstLayout;
        this.playerLayout = playerLayout;
        this.listSecondLayout = listSecondLayout;
        this.listView = listView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.player = player;
    }
}
