/*
 * Connects layout resources and root-view tag strings to the binding classes that wrap them.
 * `INTERNAL_LAYOUT_ID_LOOKUP` turns an `app.R.layout` id into a local constant from 1 to 22.
 * `getDataBinder` switches on that constant, checks the root view's tag against the one string it
 * accepts, and constructs the matching binding. `getLayoutId` works the other way, turning a tag
 * string into a layout id through `LayoutIdLookup.keyToLayoutId`. Both tables and the switch must
 * list the same layouts with the same tag strings. Layouts missing from the tables give null or 0
 * rather than an error.
 */
package app.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CategoryItemBinding;
import app.databinding.DetailBinding;
import app.databinding.HomeBinding;
import app.databinding.HomeSectionBinding;
import app.databinding.ImageMovieBinding;
import app.databinding.MovieCardBinding;
import app.databinding.MovieHistoryBinding;
import app.databinding.MovieItemBinding;
import app.databinding.MovieSelectItemBinding;
import app.databinding.MovieThumbProgressBinding;
import app.databinding.MovieTitleBinding;
import app.databinding.RoundedMovieBinding;
import app.databinding.SectionBinding;
import app.databinding.TextItemBinding;
import app.databinding.TypeItemBinding;
import app.databinding.VideoBinding;
import app.databinding.VideoGroupItemBinding;
import app.databinding.VideoItemBinding;
import app.databinding.YoutubeHistoryBinding;
import app.databinding.YoutubeItemBinding;
import app.databinding.YoutubeSearchItemBinding;
import app.databinding.YoutubeListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * The local constants start at 1 and never repeat, because `SparseIntArray.get` returns 0 for
     * an absent key. A constant of 0 could not be told apart from a layout this mapper does not
     * know.
     */
    private static final int LAYOUT_ACTIVITYDETAIL = 1;

    private static final int LAYOUT_ACTIVITYFAVOURITE = 2;

    private static final int LAYOUT_ACTIVITYYOUTUBEPLAY = 3;

    private static final int LAYOUT_FRAGMENTHOME = 4;

    private static final int LAYOUT_ITEMCATEGORY = 5;

    private static final int LAYOUT_ITEMCATEGORYDETAIL = 6;

    private static final int LAYOUT_ITEMDOWNLOADGROUP = 7;

    private static final int LAYOUT_ITEMFAVOURITE = 8;

    private static final int LAYOUT_ITEMGROUP = 9;

    private static final int LAYOUT_ITEMHISTORY = 10;

    private static final int LAYOUT_ITEMHOMEHISTORY = 11;

    private static final int LAYOUT_ITEMHOMEMOVIE = 12;

    private static final int LAYOUT_ITEMHOMEOTHERSMOVIE = 13;

    private static final int LAYOUT_ITEMHOMEYTBHISTORY = 14;

    private static final int LAYOUT_ITEMRANK = 15;

    private static final int LAYOUT_ITEMRECOMMENDMOVIE = 16;

    private static final int LAYOUT_ITEMSEARCHNORMAL = 17;

    private static final int LAYOUT_ITEMSEARCHYOUTUBE = 18;

    private static final int LAYOUT_ITEMTYPEADAPTER = 19;

    private static final int LAYOUT_ITEMTYPEADAPTER2 = 20;

    private static final int LAYOUT_ITEMYOUTUBERECOMMEND = 21;

    /**
     * The highest constant equals the number of mapped layouts, which matches the initial capacity
     * of 22 given to both lookup tables.
     */
    private static final int LAYOUT_ITEMYTBHISTORY = 22;

    /**
     * Keyed by layout resource id and holding the local constants above. It is public, static and
     * mutable, so any change to it alters what `getDataBinder` accepts for the whole app.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

    static {
        // Each layout added here needs a case in the `getDataBinder` switch and a tag entry in
        // `LayoutIdLookup`; otherwise a known id falls through to null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.activity_favourite, LAYOUT_ACTIVITYFAVOURITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.activity_youtubeplay, LAYOUT_ACTIVITYYOUTUBEPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_category, LAYOUT_ITEMCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_category_detail, LAYOUT_ITEMCATEGORYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_download_group, LAYOUT_ITEMDOWNLOADGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_favourite, LAYOUT_ITEMFAVOURITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_group, LAYOUT_ITEMGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_history, LAYOUT_ITEMHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_home_history, LAYOUT_ITEMHOMEHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_home_movie, LAYOUT_ITEMHOMEMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_home_others_movie, LAYOUT_ITEMHOMEOTHERSMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_home_ytb_history, LAYOUT_ITEMHOMEYTBHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_rank, LAYOUT_ITEMRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_recommend_movie, LAYOUT_ITEMRECOMMENDMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_search_normal, LAYOUT_ITEMSEARCHNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_search_youtube, LAYOUT_ITEMSEARCHYOUTUBE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_type_adapter, LAYOUT_ITEMTYPEADAPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_type_adapter2, LAYOUT_ITEMTYPEADAPTER2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_youtube_recommend, LAYOUT_ITEMYOUTUBERECOMMEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(app.R.layout.item_ytb_history, LAYOUT_ITEMYTBHISTORY);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers returned here are consulted for layouts this mapper does not know. No other
        // module with binding layouts is part of this app, so the list stays empty.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // A new list is built on every call, so a caller that modifies it does not change what
        // later calls return.
        return result;
    }

    /**
     * Binds a single inflated root view by checking its layout and tag, then constructing the
     * binding. Example: for `app.R.layout.item_rank` the lookup gives 15, the switch picks
     * `LAYOUT_ITEMRANK`, and a tag of "layout/item_rank_0" yields a `MovieCardBinding`. A layout
     * id not in the table skips all tag checks and returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // `SparseIntArray.get` returns 0 for ids not in the table, which the positive check below
        // treats as "not handled here".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so views of other layouts may have no tag at
            // all.
            final Object tag = view.getTag();
            // For a known layout, a missing tag always fails with a `RuntimeException` before any
            // binding is created.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the one ending in "_0". Any other tag throws an
            // `IllegalArgumentException` that names the layout and includes the received tag.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDETAIL: {
                    // The literal is on the left of `equals`, so a tag of any object type can be
                    // compared; a tag that is not an equal `String` takes the throwing path.
                    if ("layout/activity_detail_0".equals(tag)) {
                        return new DetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFAVOURITE: {
                    if ("layout/activity_favourite_0".equals(tag)) {
                        // Binding class names do not follow layout names (`activity_favourite`
                        // builds a `SectionBinding`). Keep each pairing as written when editing a
                        // case.
                        return new SectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_favourite is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYYOUTUBEPLAY: {
                    if ("layout/activity_youtubeplay_0".equals(tag)) {
                        return new VideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_youtubeplay is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new HomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCATEGORY: {
                    if ("layout/item_category_0".equals(tag)) {
                        return new TypeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCATEGORYDETAIL: {
                    if ("layout/item_category_detail_0".equals(tag)) {
                        return new MovieItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDOWNLOADGROUP: {
                    if ("layout/item_download_group_0".equals(tag)) {
                        return new VideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_download_group is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFAVOURITE: {
                    if ("layout/item_favourite_0".equals(tag)) {
                        return new MovieSelectItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_favourite is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGROUP: {
                    if ("layout/item_group_0".equals(tag)) {
                        return new VideoGroupItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_group is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHISTORY: {
                    if ("layout/item_history_0".equals(tag)) {
                        return new MovieHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEHISTORY: {
                    if ("layout/item_home_history_0".equals(tag)) {
                        // `item_home_history` pairs with `MovieThumbProgressBinding`, not a
                        // history-named binding; renaming either side means updating this case.
                        return new MovieThumbProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEMOVIE: {
                    if ("layout/item_home_movie_0".equals(tag)) {
                        return new MovieTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_movie is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEOTHERSMOVIE: {
                    if ("layout/item_home_others_movie_0".equals(tag)) {
                        return new HomeSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_others_movie is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEYTBHISTORY: {
                    if ("layout/item_home_ytb_history_0".equals(tag)) {
                        return new YoutubeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_ytb_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRANK: {
                    if ("layout/item_rank_0".equals(tag)) {
                        return new MovieCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rank is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECOMMENDMOVIE: {
                    if ("layout/item_recommend_movie_0".equals(tag)) {
                        return new RoundedMovieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recommend_movie is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHNORMAL: {
                    if ("layout/item_search_normal_0".equals(tag)) {
                        return new ImageMovieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_normal is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHYOUTUBE: {
                    if ("layout/item_search_youtube_0".equals(tag)) {
                        return new YoutubeSearchItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_youtube is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTYPEADAPTER: {
                    if ("layout/item_type_adapter_0".equals(tag)) {
                        return new CategoryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_type_adapter is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTYPEADAPTER2: {
                    if ("layout/item_type_adapter2_0".equals(tag)) {
                        return new TextItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_type_adapter2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMYOUTUBERECOMMEND: {
                    if ("layout/item_youtube_recommend_0".equals(tag)) {
                        return new YoutubeListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_youtube_recommend is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMYTBHISTORY: {
                    if ("layout/item_ytb_history_0".equals(tag)) {
                        return new YoutubeHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ytb_history is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from `INTERNAL_LAYOUT_ID_LOOKUP`. All 22 constants
        // have a case that either returns or throws, so a known id never gets here.
        return null;
    }

    /**
     * The multi-view form never builds a binding and always returns null. Its only other result is
     * an exception, thrown when the layout is known, the array is non-empty and the first view has
     * no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks come first so that `views[0]` is indexed only when it exists.
        // Only the first view's tag is inspected.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
                && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Maps a view tag back to its layout resource id, the reverse of the lookup used in
     * `getDataBinder`. Example: "layout/item_rank_0" returns `app.R.layout.item_rank`.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 immediately, before the table is consulted.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.keyToLayoutId.get(tag);
        // A tag not in the table also yields 0, so callers get the same "unknown" answer for null
        // and for unrecognised tags.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * A static nested holder, so `keyToLayoutId` is filled when the class is first used, which
     * happens through `getLayoutId`.
     */
    public static class LayoutIdLookup {

        /**
         * Capacity 22 rounds up to 32 buckets, and with the default 0.75 load factor the map
         * resizes only past 24 entries, so the 22 entries below fit without rehashing.
         */
        public static final HashMap<String, Integer> keyToLayoutId = new HashMap<>(22);

        static {
            // These keys must match the tag strings compared in the `getDataBinder` switch,
            // including the "_0" suffix, or the two directions of lookup disagree.
            keyToLayoutId.put("layout/activity_detail_0", app.R.layout.activity_detail);
            keyToLayoutId.put("layout/activity_favourite_0", app.R.layout.activity_favourite);
            keyToLayoutId.put("layout/activity_youtubeplay_0", app.R.layout.activity_youtubeplay);
            keyToLayoutId.put("layout/fragment_home_0", app.R.layout.fragment_home);
            keyToLayoutId.put("layout/item_category_0", app.R.layout.item_category);
            keyToLayoutId.put("layout/item_category_detail_0", app.R.layout.item_category_detail);
            keyToLayoutId.put("layout/item_download_group_0", app.R.layout.item_download_group);
            keyToLayoutId.put("layout/item_favourite_0", app.R.layout.item_favourite);
            keyToLayoutId.put("layout/item_group_0", app.R.layout.item_group);
            keyToLayoutId.put("layout/item_history_0", app.R.layout.item_history);
            keyToLayoutId.put("layout/item_home_history_0", app.R.layout.item_home_history);
            keyToLayoutId.put("layout/item_home_movie_0", app.R.layout.item_home_movie);
            keyToLayoutId.put("layout/item_home_others_movie_0", app.R.layout.item_home_others_movie);
            keyToLayoutId.put("layout/item_home_ytb_history_0", app.R.layout.item_home_ytb_history);
            keyToLayoutId.put("layout/item_rank_0", app.R.layout.item_rank);
            keyToLayoutId.put("layout/item_recommend_movie_0", app.R.layout.item_recommend_movie);
            keyToLayoutId.put("layout/item_search_normal_0", app.R.layout.item_search_normal);
            keyToLayoutId.put("layout/item_search_youtube_0", app.R.layout.item_search_youtube);
            keyToLayoutId.put("layout/item_type_adapter_0", app.R.layout.item_type_adapter);
            keyToLayoutId.put("layout/item_type_adapter2_0", app.R.layout.item_type_adapter2);
            keyToLayoutId.put("layout/item_youtube_recommend_0", app.R.layout.item_youtube_recommend);
            keyToLayoutId.put("layout/item_ytb_history_0", app.R.layout.item_ytb_history);
        }
    }
}
