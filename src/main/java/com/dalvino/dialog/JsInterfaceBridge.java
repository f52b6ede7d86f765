/*
 * Exposes onScrollEnd to page JavaScript and forwards it to the AgreementDialog, which moves focus
 * to its agree button.
 */
package com.dalvino.dialog;

import android.webkit.JavascriptInterface;

public class JsInterfaceBridge {
    public static String interfaceName = "jsInterface";

    public JsInterfaceBridge(AgreementDialog dialog){
        this.dialog = dialog;
    }

    private AgreementDialog dialog;
    @JavascriptInterface
    public void onScrollEnd(){
        if(dialog != null) dialog.focusAgreeButton();
    }
}
