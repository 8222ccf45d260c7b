/*
 * Shows the feedback form and sends it through the host activity's GeneralActivityViewModel, with
 * this fragment as the listener for the reply. A click checks the three required fields, disables
 * the submit button and builds a FeedbackSchema from the trimmed inputs. onFeedbackSubmit turns
 * the button back on, then either shows a failure toast or shows the server's message and clears
 * the form.
 */
package com.selterix.nepallicencequiz.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.databinding.FragmentFeedbackBinding;
import com.selterix.nepallicencequiz.interfaces.WebServiceListener;
import com.selterix.nepallicencequiz.network.schema.ApiResponse;
import com.selterix.nepallicencequiz.network.schema.FeedbackSchema;
import com.selterix.nepallicencequiz.ui.general.GeneralActivityViewModel;
import com.selterix.nepallicencequiz.utils.StringUtils;

/**
 * Sends the user's feedback; name, email and message are required, the phone is not.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener, WebServiceListener {

    private FragmentFeedbackBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, container, false);
        mBinding.buttonSubmit.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Each empty field is marked, not only the first.
        boolean complete = isFilled(mBinding.editName) & isFilled(mBinding.editEmail) & isFilled(mBinding.editMessage);
        // When a check fails, the button stays enabled and nothing is sent; the errors set by
        // isFilled show on each empty field.
        if (!complete) return;

        // The button stays disabled until the reply arrives, so repeated taps cannot send the same
        // feedback twice; onFeedbackSubmit enables it again.
        mBinding.buttonSubmit.setEnabled(false);
        FeedbackSchema feedback = new FeedbackSchema(text(mBinding.editName), text(mBinding.editEmail),
                text(mBinding.editPhone), text(mBinding.editMessage));
        // The view model is scoped to the activity, so this fragment shares the host's instance
        // rather than creating its own.
        ViewModelProviders.of(getActivity()).get(GeneralActivityViewModel.class).sendFeedback(feedback, this);
    }

    @Override
    public void onFeedbackSubmit(ApiResponse apiResponse) {
        // The reply can arrive after the fragment has been detached; with no context it returns
        // early, and the button stays disabled.
        if (getContext() == null) return;
        mBinding.buttonSubmit.setEnabled(true);
        // A null response counts as a failure, and the inputs are kept so the user can send again.
        if (apiResponse == null) {
            Toast.makeText(getContext(), R.string.feedback_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getContext(), apiResponse.getMessage(), Toast.LENGTH_LONG).show();
        // All four inputs are cleared, including the optional phone, and only after a non-null
        // reply.
        for (EditText field : new EditText[]{mBinding.editName, mBinding.editEmail, mBinding.editPhone, mBinding.editMessage}) {
            field.setText("");
        }
    }

    private boolean isFilled(EditText field) {
        // The text is trimmed first, so a field holding only spaces counts as empty and gets the
        // required error.
        if (!StringUtils.isNullOrEmpty(text(field))) return true;
        field.setError(getString(R.string.required));
        return false;
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
