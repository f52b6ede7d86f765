package app.net.request;

import app.ad.config.StatusResponse;

/** Stand-in for the ad SDK's RequestFactory (SDK internals, served by no registry). */
public class RequestFactory {
    public <T extends StatusResponse> Request<T> createRequest(String url, T response) {
        return new Request<>(url, response);
    }
}
