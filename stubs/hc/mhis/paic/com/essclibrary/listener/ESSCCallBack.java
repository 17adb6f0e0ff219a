// Stand-in for the social-security-card SDK: receives the answer of an SDK page.
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
