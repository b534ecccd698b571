package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.movie.mopublib.XdMopubBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import quavabex.movies.hanju.ui.home.HomeBanner;

/**
 * Base for the home screen: banner, header, footer, three lists, refresh layout and scroll view.
 * No data variable is declared. All fields are final and set once in argument order, so a subclass
 * must pass the views in exactly this order.
 */
public abstract class BaseHomeBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final HomeBanner homeBanner;
    public final LinearLayout header;
    public final ImageView logo;
    public final ImageView icon;
    public final LinearLayout footer;
    public final XdMopubBanner adBanner;
    public final RecyclerView listFirst;
    public final RecyclerView listSecond;
    public final RecyclerView listThird;
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final LinearLayout emptyView;
    public final TextView titleText;
    public final TextView subtitleText;

    public BaseHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, HomeBanner homeBanner, LinearLayout header,
                              ImageView logo, ImageView icon, LinearLayout footer,
                              XdMopubBanner adBanner, RecyclerView listFirst,
                              RecyclerView listSecond, RecyclerView listThird,
                              SmartRefreshLayout refreshLayout, NestedScrollView scrollView,
                              LinearLayout emptyView, TextView titleText, TextView subtitleText) {
        // The superclass is built before any field is assigned. No view is dereferenced in this
        // constructor, so any nulls passed in are stored as they are.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.homeBanner = homeBanner;
        this.header = header;
        this.logo = logo;
        this.icon = icon;
        this.footer = footer;
        this.adBanner = adBanner;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.listThird = listThird;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
