package com.pelronor.xz.uniapp.base;

import com.taobao.weex.common.WXModule;

/**
 * Base of the uni-app modules: the weex module, with its mWXSDKInstance.
 */
public abstract class XZModule extends WXModule {
}
