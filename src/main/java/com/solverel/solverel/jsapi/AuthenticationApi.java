/*
 * Handles bridge calls by the method field of the action data: signIn builds and starts a SignIn
 * operation with the name and password fields, signOut starts a SignOut, and any other value is
 * logged as a warning. The service has no initial state to send.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.debug.log.DpsLog;
import com.solverel.solverel.debug.log.DpsLogCategory;
import com.solverel.solverel.library.operation.OperationFactory;
import com.solverel.solverel.library.operation.SignIn;
import com.solverel.solverel.library.operation.SignOut;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The JS API that signs the user in ({"method":"signIn","name":...,"password":...}) and out
 * ({"method":"signOut"}).
 */
public class AuthenticationApi extends JsApiService {
    @Inject OperationFactory _operationFactory;

    @Inject
    public AuthenticationApi() {
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }

    @Override
    protected void call(JsApiAction action) {
        // optString gives an empty string for a missing key, so an action without a method falls
        // to the warning branch and a missing password is sent as empty.
        String method = action.data.optString("method");
        if (method.equals("signIn")) {
            SignIn signIn = _operationFactory.create(SignIn.class);
            signIn.setCredentials(action.data.optString("name"), action.data.optString("password"));
            _operationFactory.start(signIn);
        } else if (method.equals("signOut")) {
            _operationFactory.start(_operationFactory.create(SignOut.class));
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown authentication method: %s", method);
        }
    }
}
