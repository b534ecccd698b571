/*
 * Singleton banner-click listener that HomeFragment attaches to its home banner.
 */
package quavabex.movies.hanju.ui.home

import lib.base.model.item.MediaItem
import lib.ui.banner.core.OnBannerItemClickListener

object HomeBannerClickListener : OnBannerItemClickListener {
    override fun onBannerClick(banner: MediaItem?) {
    }
}
