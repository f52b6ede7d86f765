package app.net.request.interceptor;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.net.request.Request;
import app.net.request.RequestManager;

/** Stand-in for the ad SDK's DeviceInfoInterceptor (SDK internals, served by no registry): adds the app's package and channel. */
public class DeviceInfoInterceptor implements RequestManager.Interceptor {
    @Override
    public void intercept(Request<?> request) {
        if (request.isNeedDeviceInfo()) {
            request.addParam("packagename", DalsariaAdManager.getInstance().getPackageName());
            request.addParam("channel", DalsariaAdManager.getInstance().getChannel());
        }
    }
}
