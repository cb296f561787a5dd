/*
 * A checked exception that keeps the server's code and also puts it in the message, so a stack
 * trace shows which code ended the request.
 */
package io.dcloud.H514D19D6.http;

/**
 * 登录失效（被挤下线或过期），code 为服务器返回的 Result/ReturnCode
 */
public class LoginException extends Exception {
    private final int code;

    public LoginException(int code) {
        super("login invalid: " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
