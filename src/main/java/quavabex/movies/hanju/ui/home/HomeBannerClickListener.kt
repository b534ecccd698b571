package quavabex.movies.hanju.ui.home

import widget.banner.BannerItem
import widget.banner.OnBannerItemClickListener

/**
 * This listener takes no action. Taps are handled by the per-item image listener set in
 * HomeBanner.createItemView.
 */
object HomeBannerClickListener : OnBannerItemClickListener {
    override fun onBannerClick(banner: BannerItem?) {
    }
}
