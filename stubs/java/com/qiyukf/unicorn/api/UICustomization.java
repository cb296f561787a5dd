package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu customer service's chat-screen look; no chat screen is ever shown here.
 */
public class UICustomization {

    public boolean titleCenter;
    public int screenOrientation;
    public boolean hideKeyboardOnEnterConsult;
    public int titleBarStyle;
}
