// Stand-in for uni-app's weex runtime: marks a module method that JS may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** true: the method runs on the UI thread; false: on the JS thread. */
    boolean uiThread() default true;
}
