package com.igexin.sdk.message;

/**
 * Stand-in for GeTui push's notification message; push can't be had here, so none is ever made.
 */
public class GTNotificationMessage {
}
