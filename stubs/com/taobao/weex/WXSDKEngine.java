// Stand-in for uni-app's weex runtime: keeps the registered modules and makes the JS bridge's call
// of a module method by module and method name.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new ConcurrentHashMap<>();
    private static final ExecutorService sJsThread = Executors.newSingleThreadExecutor();

    public static void registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        sModules.put(moduleName, moduleClass);
    }

    /**
     * Creates the module on a WXSDKInstance of context and invokes its @JSMethod of that name with
     * the JS arguments: on the calling (UI) thread, or on the JS thread when uiThread is false.
     * Whatever the method throws is thrown here.
     */
    public static void callModuleMethod(Context context, String moduleName, String methodName, Object... args)
            throws Exception {
        Class<? extends WXModule> moduleClass = sModules.get(moduleName);
        if (moduleClass == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        for (Method method : moduleClass.getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod != null && method.getName().equals(methodName)) {
                WXModule module = moduleClass.getDeclaredConstructor().newInstance();
                module.mWXSDKInstance = new WXSDKInstance(context);
                Callable<Object> call = () -> method.invoke(module, args);
                try {
                    if (jsMethod.uiThread()) {
                        call.call();
                    } else {
                        sJsThread.submit(call).get();
                    }
                } catch (InvocationTargetException | ExecutionException e) {
                    Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
                    throw cause instanceof Exception ? (Exception) cause : new IllegalStateException(cause);
                }
                return;
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }
}
