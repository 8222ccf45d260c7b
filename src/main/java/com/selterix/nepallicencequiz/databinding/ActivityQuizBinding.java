/*
 * Gives quiz screen code direct, final references to its progress text, its frame container and
 * its skip and next buttons, so no view lookups are needed afterwards. A concrete subclass finds
 * each view and hands it to the protected constructor, which stores it once.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binding of layout/activity_quiz: the views of that layout that the code uses.
 */
public abstract class ActivityQuizBinding extends ViewDataBinding {
    public final TextView textProgress;
    public final FrameLayout container;
    public final Button buttonSkip;
    public final Button buttonNext;

    /**
     * The views arrive already resolved; if the layout has no view with a given id, the matching
     * argument is null and that field stays null.
     */
    protected ActivityQuizBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView textProgress, FrameLayout container, Button buttonSkip, Button buttonNext) {
        super(bindingComponent, root, localFieldCount);
        this.textProgress = textProgress;
        this.container = container;
        this.buttonSkip = buttonSkip;
        this.buttonNext = buttonNext;
    }
}
