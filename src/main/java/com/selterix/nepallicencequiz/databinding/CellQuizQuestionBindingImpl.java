/*
 * Builds the question cell binding by finding text_question and layout_options in the given root
 * and casting them; if the root lacks one of these ids, that field is null.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterix.nepallicencequiz.R;

public class CellQuizQuestionBindingImpl extends CellQuizQuestionBinding {
    public CellQuizQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.text_question),
                (LinearLayout) root.findViewById(R.id.layout_options));
    }
}
