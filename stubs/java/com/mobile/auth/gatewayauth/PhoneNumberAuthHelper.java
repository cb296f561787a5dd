package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the one-click phone-number login SDK: the service can't be had here, so its login
 * page is never shown and there is nothing to hide or quit.
 */
public class PhoneNumberAuthHelper {

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
