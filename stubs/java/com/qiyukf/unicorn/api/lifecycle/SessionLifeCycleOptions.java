package com.qiyukf.unicorn.api.lifecycle;

/**
 * Stand-in for Qiyu customer service's session options; no session is ever opened here, so they
 * are not kept.
 */
public class SessionLifeCycleOptions {

    public void setCanCloseSession(boolean canCloseSession) {
    }

    public void setCanQuitQueue(boolean canQuitQueue) {
    }
}
