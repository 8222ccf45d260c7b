package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout/content_main: the views of that layout that the code uses.
 */
public abstract class ContentMainBinding extends ViewDataBinding {
    protected ContentMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
