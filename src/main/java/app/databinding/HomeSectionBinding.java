/*
 * Binds a HomeData to a home section layout and shows only its tab name. setHome or invalidateAll
 * marks dirty bits under the object lock and asks for a rebind. executeBindings later takes those
 * bits and, if either is set, writes the tab name into the label. Three views are found through
 * the id table and the other two through their binding slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import quavabex.movies.hanju.dto.HomeData;

public class HomeSectionBinding extends HomeBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  /**
   * Maps three view ids to binding slots 2, 3 and 4, which mapBindings fills with the frame,
   * container and list.
   */
  public static final SparseIntArray viewsWithIds;

  public final LinearLayout container2;

  /**
   * Bit 1 means the home changed and bit 2 means a full rebind; zero means nothing is pending,
   * which is what hasPendingBindings checks.
   */
  public long mDirtyFlags;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131296335, 2);
    viewsWithIds.put(2131296578, 3);
    viewsWithIds.put(2131296711, 4);
  }

  public HomeSectionBinding(DataBindingComponent root, View view
      ) {
    // mapBindings returns five slots: 0 is the root container, 1 the tab label, and 2 to 4 the
    // views found by id.
    this(root, view, ViewDataBinding.mapBindings(root, view, 5, includes, viewsWithIds));
  }

  public HomeSectionBinding(DataBindingComponent root, View view, Object[] bindings) {
    super(root, view, 0
        , (FrameLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.container2 = (LinearLayout) bindings[0];
    this.container2.setTag(null);
    this.tabName.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is handled; any other id returns false so the caller knows nothing was
    // set.
    if (3 == variableId) {
      setHome((HomeData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHome(HomeData Home) {
    this.mHome = Home;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String javaLangStringTabName = null;
    HomeData Home = mHome;

    if ((dirtyFlags & 0x3L) != 0) {



        if (Home != null) {
          // read home.tabName
          javaLangStringTabName = Home.getTabName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.tabName, javaLangStringTabName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
