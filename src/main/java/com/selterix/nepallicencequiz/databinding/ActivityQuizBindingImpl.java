/*
 * Builds the quiz screen binding by finding each view by id in the inflated root and casting it to
 * its widget type.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selterix.nepallicencequiz.R;

public class ActivityQuizBindingImpl extends ActivityQuizBinding {
    public ActivityQuizBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero means no observable fields are tracked; a missing id passes null, and a view of
        // another type fails the cast.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.text_progress),
                (FrameLayout) root.findViewById(R.id.container),
                (Button) root.findViewById(R.id.button_skip),
                (Button) root.findViewById(R.id.button_next));
    }
}
