/*
 * Builds the feedback form binding by looking up the submit button and the four inputs by id in
 * the inflated root. The lookups are passed in the parent constructor's alphabetical order; a
 * mismatch binds the wrong EditText without any compile error.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selterix.nepallicencequiz.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {
    public FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (Button) root.findViewById(R.id.button_submit),
                (EditText) root.findViewById(R.id.edit_email),
                (EditText) root.findViewById(R.id.edit_message),
                (EditText) root.findViewById(R.id.edit_name),
                (EditText) root.findViewById(R.id.edit_phone));
    }
}
