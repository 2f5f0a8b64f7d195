package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's log-in result (see LoginManager).
 */
public class LoginResult {
}
