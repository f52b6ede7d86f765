package app.net.request.interceptor;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.security.MessageDigest;
import java.util.Map;

import app.net.request.Request;
import app.net.request.RequestManager;

/**
 * Stand-in for the ad SDK's SignatureInterceptor (SDK internals, served by no registry): signs a
 * request with the MD5 of its sorted parameters and the app secret (param "sign").
 */
public class SignatureInterceptor implements RequestManager.Interceptor {
    @Override
    public void intercept(Request<?> request) {
        if (!request.isNeedSign()) {
            return;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                md5.update((param.getKey() + "=" + param.getValue() + "&").getBytes("UTF-8"));
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : md5.digest(DalsariaAdManager.getInstance().getSecret())) {
                sign.append(String.format("%02x", b));
            }
            request.addParam("sign", sign.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
