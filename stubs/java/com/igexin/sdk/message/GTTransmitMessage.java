package com.igexin.sdk.message;

/**
 * Stand-in for GeTui push's pass-through message; push can't be had here, so none is ever made
 * and it carries nothing.
 */
public class GTTransmitMessage {

    public String getAppid() {
        return null;
    }

    public String getTaskId() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public byte[] getPayload() {
        return null;
    }

    public String getPkgName() {
        return null;
    }

    public String getClientId() {
        return null;
    }
}
