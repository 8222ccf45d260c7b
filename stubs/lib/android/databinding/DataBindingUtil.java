/*
 * Stand-in for the data binding runtime: inflates a layout and asks the app's mapper
 * (<package>.DataBinderMapperImpl), then the mappers it depends on, for the layout's binding.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        try {
            String mapperName = root.getContext().getPackageName() + ".DataBinderMapperImpl";
            return (T) find((DataBinderMapper) Class.forName(mapperName).newInstance(), root, layoutId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binder mapper", e);
        }
    }

    private static ViewDataBinding find(DataBinderMapper mapper, View root, int layoutId) {
        // Always passes a null component, unlike the data binding library, which passes the
        // default component set through setDefaultComponent.
        ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            if (binding == null) binding = find(dependency, root, layoutId);
        }
        return binding;
    }
}
