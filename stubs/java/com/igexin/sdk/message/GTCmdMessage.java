package com.igexin.sdk.message;

/**
 * Stand-in for GeTui push's command result; push can't be had here, so none is ever made.
 */
public class GTCmdMessage {
}
