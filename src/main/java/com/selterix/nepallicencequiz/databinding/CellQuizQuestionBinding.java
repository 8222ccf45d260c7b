/*
 * Holds the two views of one quiz question cell, the question text and the options LinearLayout,
 * as final fields. They are set once by the protected constructor, which the concrete subclass
 * calls after it has looked them up in the cell's root.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of layout/cell_quiz_question: the views of that layout that the code uses.
 */
public abstract class CellQuizQuestionBinding extends ViewDataBinding {
    public final TextView textQuestion;
    public final LinearLayout layoutOptions;

    protected CellQuizQuestionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView textQuestion, LinearLayout layoutOptions) {
        super(bindingComponent, root, localFieldCount);
        this.textQuestion = textQuestion;
        this.layoutOptions = layoutOptions;
    }
}
