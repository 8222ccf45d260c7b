package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout/activity_quiz_result: the views of that layout that the code uses.
 */
public abstract class ActivityQuizResultBinding extends ViewDataBinding {
    protected ActivityQuizResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
