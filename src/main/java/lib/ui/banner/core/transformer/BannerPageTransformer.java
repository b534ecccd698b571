package lib.ui.banner.core.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner pages slide as the ViewPager lays them out; every page is shown fully opaque.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
    }
}
