/*
 * Builds the quiz result binding by finding its seven views in the inflated root by id and casting
 * each to its declared type. The arguments must follow the parent constructor's order; a missing
 * id yields null, and a view of the wrong type throws ClassCastException.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import com.selterix.nepallicencequiz.R;

public class FragmentQuizResultBindingImpl extends FragmentQuizResultBinding {
    public FragmentQuizResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (AdView) root.findViewById(R.id.adView),
                (Button) root.findViewById(R.id.button_go_home),
                (Button) root.findViewById(R.id.button_rewareded_video),
                (Button) root.findViewById(R.id.button_try_again),
                (ImageView) root.findViewById(R.id.image_result),
                (TextView) root.findViewById(R.id.text_feedback),
                (TextView) root.findViewById(R.id.text_points));
    }
}
