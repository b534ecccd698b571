/*
 * Binds a YoutubeDto to a list row made of a LinearLayout root, a picture and a title. setYoutube,
 * called alone or through setVariable, stores the item, sets flag 0x1, notifies property 9 and
 * asks for a rebind; invalidateAll sets 0x2. executeBindings takes and clears the flags under the
 * lock. If either bit is set, it loads the URL from getYtbPic() with ImageLoader.loadImage and
 * writes the title field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.movies.image.ImageLoader;
import quavabex.movies.hanju.dto.YoutubeDto;

public class YoutubeListItemBinding extends YoutubeImageBaseBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleView;
    public long dirtyFlags = -1L;

    public YoutubeListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses three tagged slots: 0 is the root, 1 the picture and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public YoutubeListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]);
        this.picView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts id 9, the same id YoutubeSearchItemBinding uses; other ids return false.
        if (9 == variableId) {
            setYoutube((YoutubeDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setYoutube(YoutubeDto Youtube) {
        this.youtube = Youtube;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets a setYoutube that arrives during the
        // pass set 0x1 again and trigger its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String youtubeGetYtbPic = null;
        java.lang.String youtubeTitle = null;
        YoutubeDto youtube = this.youtube;

        if ((dirtyFlags & 0x3L) != 0) {
                // Unlike the search row, the picture URL comes from getYtbPic() rather than the
                // picUrl field. A null item leaves both the URL and the title null.
                if (youtube != null) {
                    youtubeGetYtbPic = youtube.getYtbPic();
                    youtubeTitle = youtube.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImage(this.picView, youtubeGetYtbPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, youtubeTitle);
        }
    }
}
