/*
 * Holds the views of a home section layout (a frame, a linear container, a recycler list and a tab
 * name label) plus the bound HomeData; subclasses supply setHome and the logic that copies the
 * data into these views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavabex.movies.hanju.dto.HomeData;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final FrameLayout frame;

    public final LinearLayout container;

    public final RecyclerView list;

    public final TextView tabName;

    /**
     * Last HomeData passed to setHome; the subclass reads it when it rebinds.
     */
    public HomeData mHome;

    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frame, LinearLayout container, RecyclerView list, TextView tabName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.container = container;
        this.list = list;
        this.tabName = tabName;
    }

    public abstract void setHome(HomeData home);
}
