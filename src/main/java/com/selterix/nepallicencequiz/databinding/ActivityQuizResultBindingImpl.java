/*
 * Concrete binding for layout activity_quiz_result; it resolves no views and registers zero
 * observable fields with the base binding.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ActivityQuizResultBindingImpl extends ActivityQuizResultBinding {
    public ActivityQuizResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
