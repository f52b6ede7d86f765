package app.sdk;

import app.ad.config.StatusResponse;
import app.endpoints.ApiEndpoints;
import app.net.request.RequestFactory;
import app.net.request.ResponseListener;
import net.melsatia.SafeCallback;

/**
 * Stand-in for the ad SDK's SdkConfigLoader (SDK internals, served by no registry): asks the ad
 * server whether the SDK is available for the channel and app key, on a worker thread.
 */
public class SdkConfigLoader {
    public void load(String channel, String key, final SafeCallback<Boolean> callback) {
        new RequestFactory().createRequest(ApiEndpoints.getConfigUrl(), new StatusResponse())
                .setNeedDeviceInfo(true).setNeedSign(true)
                .addParam("channel", channel).addParam("appkey", key).build()
                .setListener(new ResponseListener<StatusResponse>() {
                    @Override
                    public void onSuccess(StatusResponse response) {
                        try {
                            callback.handleSuccess(response.getStatus());
                        } catch (Throwable e) {
                            callback.handleFailure(e);
                        }
                    }

                    @Override
                    public void onError(int status, String message, Throwable tr) {
                        callback.handleFailure(tr != null ? tr : new Exception(status + " " + message));
                    }
                }).execute();
    }
}
