/*
 * Binds a video list item to a YoutubeDto: a thumbnail, a title, and a progress bar whose maximum
 * is the item's duration and whose position is its current time. setYoutube, or setVariable with
 * id 9, stores the item, sets dirty bit 0x1, notifies id 9 and requests a rebind. executeBindings
 * reads picUrl, title, durationMillis and currentTimeMillis straight from the object's fields. It
 * applies them when bit 0x1 or the 0x2 from invalidateAll is set. All four views come from layout
 * tags into slots 0 to 3, so no id table is used.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalterel.widget.roundImg.RoundedImageView;

import quavabex.movies.hanju.dto.YoutubeDto;

import app.movies.image.ImageLoader;

public class YoutubeItemBinding extends BaseYoutubeItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;
    public final TextView titleText;

    public YoutubeItemBinding(DataBindingComponent bindingComponent
        , View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public YoutubeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RoundedImageView) bindings[1]
            , (ProgressBar) bindings[2]);
        // Clears the layout tags of the four views once they are assigned to fields.
        this.root.setTag(null);
        this.poster.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setYoutube(YoutubeDto youtubeDto) {
        mYoutube = youtubeDto;
        synchronized (this) {
            // ORed so a pending 0x2 from invalidateAll is kept; both bits lead to the same single
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String youtubePicUrl = null;
        java.lang.String youtubeTitle = null;
        int youtubeCurrentTimeMillis = 0;
        int youtubeDurationMillis = 0;
        YoutubeDto youtube = mYoutube;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item the strings stay null and both ints stay 0, so the bar ends at max
            // 0 and progress 0.
            if (youtube != null) {
                // read youtube.durationMillis
                youtubeDurationMillis = youtube.durationMillis;
                // read youtube.currentTimeMillis
                youtubeCurrentTimeMillis = youtube.currentTimeMillis;
                // read youtube.picUrl
                youtubePicUrl = youtube.picUrl;
                // read youtube.title
                youtubeTitle = youtube.title;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.loadImageWithPlaceholder(this.poster, youtubePicUrl);
            TextViewBindingAdapter.setText(this.titleText, youtubeTitle);
            // Max is set before progress because setProgress clamps to the current max. With
            // duration 120000 and current 30000 the bar is a quarter full, whereas progress set
            // first against a smaller old max would be cut down.
            this.progressBar.setMax(youtubeDurationMillis);
            this.progressBar.setProgress(youtubeCurrentTimeMillis);
        }
    }
}
