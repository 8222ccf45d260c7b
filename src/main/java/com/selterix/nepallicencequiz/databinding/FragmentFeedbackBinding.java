/*
 * Gives the feedback form's submit button and its email, message, name and phone inputs to callers
 * as final fields. FeedbackFragment reads these inputs, marks the empty ones with errors and
 * clears them after a reply.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Binding of layout/fragment_feedback: the views of that layout that the code uses.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
    public final Button buttonSubmit;
    public final EditText editEmail;
    public final EditText editMessage;
    public final EditText editName;
    public final EditText editPhone;

    /**
     * Parameters follow the alphabetical order of the fields, not the order of the form; the four
     * EditTexts share one type, so a swapped pair still compiles but binds the wrong input.
     */
    protected FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button buttonSubmit, EditText editEmail, EditText editMessage, EditText editName, EditText editPhone) {
        super(bindingComponent, root, localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.editEmail = editEmail;
        this.editMessage = editMessage;
        this.editName = editName;
        this.editPhone = editPhone;
    }
}
