/*
 * Builds the page views for the home screen's banner carousel from MediaItem entries. Each page
 * inflates a layout, loads the item's image through ImageLoader, shows its title and opens
 * DetailActivity when the image is tapped. The three constructors forward to BannerView for
 * creation from code or XML.
 */
package quavabex.movies.hanju.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.network.ImageLoader
import com.zalterel.widget.BannerView.BannerView
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.detail.DetailActivity
import lib.base.model.item.MediaItem

class HomeBanner : BannerView<MovieDto?> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )

    override fun createItemView(banner: MediaItem): View {
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // applied at this point.
        val view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null)
        val img = view.findViewById<ImageView>(R.id.img)
        ImageLoader.loadWithPriorityNullSafe(img, banner.getImgUrl())
        val title = view.findViewById<TextView>(R.id.title)
        title.setText(banner.getTitle())
        // Every item given to this banner must be a MovieDto. Any other MediaItem type fails this
        // cast when tapped.
        img.setOnClickListener { DetailActivity.start(context, (banner as MovieDto)) }
        return view
    }
}
