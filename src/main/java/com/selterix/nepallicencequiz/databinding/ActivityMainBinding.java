package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout/activity_main: the views of that layout that the code uses.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
