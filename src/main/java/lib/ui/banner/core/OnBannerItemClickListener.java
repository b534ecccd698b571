/*
 * Callback that receives the MediaItem of a tapped banner page.
 */
package lib.ui.banner.core;

import lib.base.model.item.MediaItem;

public interface OnBannerItemClickListener {
    void onBannerClick(MediaItem item);
}
