/*
 * Signs in on the background executor, passing the user name and password to the authentication
 * provider. setCredentials must be called before the operation starts, and it returns this for
 * chaining.
 */
package com.solverel.solverel.library.operation;

import com.solverel.solverel.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * Signs the user in with the credentials it was given.
 */
public class SignIn extends Operation<Void> {
    @Inject AuthenticationProvider _authenticationProvider;

    private String _userName;
    private String _password;

    @Inject
    SignIn() {
        super(true);
    }

    public SignIn setCredentials(String userName, String password) {
        _userName = userName;
        _password = password;
        return this;
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.signIn(_userName, _password);
    }
}
