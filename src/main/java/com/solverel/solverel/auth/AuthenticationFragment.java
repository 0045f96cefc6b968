/*
 * Sign-in dialog built in code: two text fields stacked vertically, a sign-in button handled by
 * this fragment and a cancel button with no listener. Pressing sign-in creates a SignIn operation
 * from the injected factory, hands it the typed user name and password, and starts it. The fields
 * are created in onCreateDialog, so onClick depends on that method having run.
 */
package com.solverel.solverel.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solverel.solverel.MainApplication;
import com.solverel.solverel.R;
import com.solverel.solverel.library.operation.OperationFactory;
import com.solverel.solverel.library.operation.SignIn;

import javax.inject.Inject;

/**
 * The sign-in dialog: user name and password, then SignIn with them.
 */
public class AuthenticationFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Public tag under which this dialog can be added to a fragment manager.
     */
    public static final String TAG = "signIn";

    @Inject OperationFactory _operationFactory;

    private EditText _userName;
    private EditText _password;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        LinearLayout fields = new LinearLayout(getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        _userName = new EditText(getActivity());
        _userName.setHint(R.string.user_name);
        fields.addView(_userName);
        _password = new EditText(getActivity());
        _password.setHint(R.string.password);
        // The password variation masks the typed characters; it takes effect only together with
        // TYPE_CLASS_TEXT.
        _password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fields.addView(_password);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sign_in)
                .setView(fields)
                .setPositiveButton(R.string.sign_in, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignIn signIn = _operationFactory.create(SignIn.class);
        // Empty fields are passed on as empty strings; nothing is checked before the operation
        // starts.
        signIn.setCredentials(_userName.getText().toString(), _password.getText().toString());
        _operationFactory.start(signIn);
    }
}
