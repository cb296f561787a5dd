package io.dcloud.H514D19D6.activity;

/**
 * 快捷登录: the login entry that the rest of the app starts. It is the SMS-code login screen
 * (VerificationCodeActivity already uses the activity_fast_login layout), which links on to
 * PassLoginActivity for password login and to registration.
 */
public class FastLoginActivity extends VerificationCodeActivity {
}
