package com.dalsaria.agreement.ui.util;

import com.dalsaria.agreement.ui.ProviderApplication;
import com.dalsaria.flames.ui.util.Tool;

public class AppInfoUtil {

    /**
     * The host's version name, read through the context given to {@link ProviderApplication}.
     */
    public static String getVersionName() {
        return Tool.getClientVersionName(ProviderApplication.getInstance().getApplication());
    }
}
