package com.solverel.solverel.auth;

/**
 * Signs the user in and out with the publisher's server.
 */
public interface AuthenticationProvider {
    void signIn(String userName, String password) throws Exception;

    void logout();
}
