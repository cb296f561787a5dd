/*
 * Carries the ReturnCode and Message of a server reply; the field names match the JSON keys shown
 * above, capitals included.
 */
package io.dcloud.H514D19D6.http.base;

/**
 * 通用返回：{"ReturnCode":1,"Message":"..."}
 */
public class BaseResponse {
    private int ReturnCode;
    private String Message;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    @Override
    public String toString() {
        return "BaseResponse{ReturnCode=" + ReturnCode + ", Message='" + Message + "'}";
    }
}
