/*
 * Gives sign-in screen code final references to its views: the sign-in and sign-out buttons, the
 * profile image, the progress bar, and the email, loading, name and points texts. A concrete
 * subclass looks up each view by id and passes it in. The protected constructor only stores the
 * views, and the fields keep those views for the life of the binding.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding of layout/activity_sign_in: the views of that layout that the code uses.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {
    public final Button buttonSignIn;
    public final Button buttonSignOut;
    public final ImageView imageProfile;
    public final ProgressBar progressBar;
    public final TextView textEmail;
    public final TextView textLoading;
    public final TextView textName;
    public final TextView textPoints;

    /**
     * Parameters follow the alphabetical order of the field names; four of them are TextViews, so
     * a caller that swapped two would still compile but bind the wrong text.
     */
    protected ActivitySignInBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button buttonSignIn, Button buttonSignOut, ImageView imageProfile, ProgressBar progressBar, TextView textEmail, TextView textLoading, TextView textName, TextView textPoints) {
        super(bindingComponent, root, localFieldCount);
        this.buttonSignIn = buttonSignIn;
        this.buttonSignOut = buttonSignOut;
        this.imageProfile = imageProfile;
        this.progressBar = progressBar;
        this.textEmail = textEmail;
        this.textLoading = textLoading;
        this.textName = textName;
        this.textPoints = textPoints;
    }
}
