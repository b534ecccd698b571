/*
 * Binds a YoutubeDto to a search result row made of a ConstraintLayout root, a picture, a title
 * and an icon view. setYoutube, or setVariable with id 9, sets flag 0x1, and invalidateAll sets
 * 0x2. executeBindings consumes both under the lock and, when either is set, loads picUrl through
 * ImageLoader.loadImage and writes the title. The icon view is reached by its id, and nothing here
 * binds to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.movies.image.ImageLoader;
import quavabex.movies.hanju.R;
import quavabex.movies.hanju.dto.YoutubeDto;

public class YoutubeSearchItemBinding extends YoutubeBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with id pic_bg has no binding tag, so mapBindings puts it in slot 3 by its id;
        // it becomes iconView.
        sViewsWithIds.put(R.id.pic_bg, 3);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView titleView;
    public long dirtyFlags = -1L;

    public YoutubeSearchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses four slots: 0 is the root, 1 the picture and 2 the title, all found by tag; 3 is
        // the icon, found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public YoutubeSearchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]);
        // Only views found by tag have their tags cleared. The icon in slot 3 is left as the
        // layout set it.
        this.picView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        if (9 == variableId) {
            setYoutube((YoutubeDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String youtubeTitle = null;
        java.lang.String youtubePic = null;
        YoutubeDto youtube = this.youtube;

        // Reads the public picUrl and title fields directly. A null item leaves both null, so the
        // loader gets a null URL and the title gets null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (youtube != null) {
                    youtubePic = youtube.picUrl;
                    youtubeTitle = youtube.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImage(this.picView, youtubePic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, youtubeTitle);
        }
    }
}
