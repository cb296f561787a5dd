package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

/**
 * Stand-in for Qiyu customer service's consult source (where a chat was opened from); no chat is
 * ever opened here.
 */
public class ConsultSource {

    public SessionLifeCycleOptions sessionLifeCycleOptions;
    public long staffId;
    public long groupId;
    public long faqGroupId;
    public boolean robotFirst;

    public ConsultSource(String uri, String title, String custom) {
    }
}
