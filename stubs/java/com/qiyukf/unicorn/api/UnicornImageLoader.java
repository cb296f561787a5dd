package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu customer service's image-loader hook given to Unicorn.init. No chat is ever
 * shown here, so no image is ever asked for and the hook has no methods.
 */
public interface UnicornImageLoader {
}
