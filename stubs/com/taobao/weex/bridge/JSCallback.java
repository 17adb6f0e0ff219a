// Stand-in for uni-app's weex runtime: the JS function a module method answers through.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
