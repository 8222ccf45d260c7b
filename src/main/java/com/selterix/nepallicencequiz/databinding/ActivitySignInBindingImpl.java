/*
 * Creates the sign-in binding by resolving its eight views from the inflated root with
 * findViewById and casting each one to its declared widget type.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selterix.nepallicencequiz.R;

public class ActivitySignInBindingImpl extends ActivitySignInBinding {
    public ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The order must match the parent's parameters exactly: swapping two of the TextView ids
        // still compiles but binds the wrong view, and an id the root lacks gives a null field.
        super(bindingComponent, root, 0,
                (Button) root.findViewById(R.id.button_sign_in),
                (Button) root.findViewById(R.id.button_sign_out),
                (ImageView) root.findViewById(R.id.image_profile),
                (ProgressBar) root.findViewById(R.id.progress_bar),
                (TextView) root.findViewById(R.id.text_email),
                (TextView) root.findViewById(R.id.text_loading),
                (TextView) root.findViewById(R.id.text_name),
                (TextView) root.findViewById(R.id.text_points));
    }
}
