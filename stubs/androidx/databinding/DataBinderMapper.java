// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served here): the
// contract app.api.AppDataBinderMapper implements, from layout id or root tag to binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /** The layout id for a root tag "layout/<name>_0", or 0 when the tag is not one of the mapper's. */
    public abstract int getLayoutId(String tag);

    /** Mappers of other modules to consult as well. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
