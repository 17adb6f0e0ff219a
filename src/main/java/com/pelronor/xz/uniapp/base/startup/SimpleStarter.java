package com.pelronor.xz.uniapp.base.startup;

import android.content.Context;

import com.pelronor.xz.uniapp.annotation.Module;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

/**
 * A starter that MDApplication runs at app start; the manifest declares which.
 */
public abstract class SimpleStarter {

    public abstract void initiate(Context context);

    /**
     * Registers the module with the weex engine under the name its @Module gives.
     */
    protected void registerModule(Class<? extends WXModule> moduleClass) {
        WXSDKEngine.registerModule(moduleClass.getAnnotation(Module.class).value(), moduleClass);
    }
}
