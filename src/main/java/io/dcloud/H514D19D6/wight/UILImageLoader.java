package io.dcloud.H514D19D6.wight;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 交给客服 SDK（Unicorn.init）的图片加载器
 */
public class UILImageLoader implements UnicornImageLoader {
}
