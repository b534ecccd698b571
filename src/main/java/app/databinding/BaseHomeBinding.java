/*
 * Holds the views of a home screen layout as public final fields on a ViewDataBinding subclass: a
 * refreshable scroll area, a banner, an ad slot and three RecyclerViews. The constructor receives
 * the views already located and cast by a subclass and only stores them. The binding itself never
 * inflates, finds or updates a view, and callers reach each view through its field without any
 * further lookup.
 */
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
 * Abstract, so a concrete subclass must locate the views and implement the rebind methods before
 * this binding can be created.
 */
public abstract class BaseHomeBinding extends ViewDataBinding {

    public final FrameLayout topBar;
    public final HomeBanner homeBanner;
    public final LinearLayout header;
    public final ImageView topBarSearchIcon;
    public final ImageView searchIcon;
    public final LinearLayout footer;
    public final XdMopubBanner adBanner;
    public final RecyclerView continueList;
    public final RecyclerView hotList;
    public final RecyclerView sectionList;
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final LinearLayout bannerContainer;
    public final TextView hotTitle;
    public final TextView continueTitle;

    /**
     * Three RecyclerViews share a type in this list, as do the header and footer LinearLayouts.
     * Only the caller's argument order keeps continueList, hotList and sectionList, and header and
     * footer, from being swapped.
     */
    public BaseHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout topBar, HomeBanner homeBanner, LinearLayout header,
                              ImageView topBarSearchIcon, ImageView searchIcon, LinearLayout footer,
                              XdMopubBanner adBanner, RecyclerView continueList,
                              RecyclerView hotList, RecyclerView sectionList,
                              SmartRefreshLayout refreshLayout, NestedScrollView scrollView,
                              LinearLayout bannerContainer, TextView hotTitle, TextView continueTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.homeBanner = homeBanner;
        this.header = header;
        this.topBarSearchIcon = topBarSearchIcon;
        this.searchIcon = searchIcon;
        this.footer = footer;
        this.adBanner = adBanner;
        this.continueList = continueList;
        this.hotList = hotList;
        this.sectionList = sectionList;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.bannerContainer = bannerContainer;
        this.hotTitle = hotTitle;
        this.continueTitle = continueTitle;
    }
}
