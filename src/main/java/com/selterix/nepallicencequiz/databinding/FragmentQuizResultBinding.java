/*
 * Gives the quiz result screen's code final references to an ad banner, the go-home,
 * rewarded-video and try-again buttons, a result image, and the feedback and points texts. A
 * concrete subclass resolves each view by id and passes them in alphabetical field order to the
 * protected constructor, which stores them once.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

/**
 * Binding of layout/fragment_quiz_result: the views of that layout that the code uses.
 */
public abstract class FragmentQuizResultBinding extends ViewDataBinding {
    public final AdView adView;
    public final Button buttonGoHome;
    public final Button buttonRewarededVideo;
    public final Button buttonTryAgain;
    public final ImageView imageResult;
    public final TextView textFeedback;
    public final TextView textPoints;

    /**
     * Three Buttons and two TextViews are passed by position, so a caller that swaps two of the
     * same type still compiles but wires the wrong view.
     */
    protected FragmentQuizResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AdView adView, Button buttonGoHome, Button buttonRewarededVideo, Button buttonTryAgain, ImageView imageResult, TextView textFeedback, TextView textPoints) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.buttonGoHome = buttonGoHome;
        this.buttonRewarededVideo = buttonRewarededVideo;
        this.buttonTryAgain = buttonTryAgain;
        this.imageResult = imageResult;
        this.textFeedback = textFeedback;
        this.textPoints = textPoints;
    }
}
