package app.ad.config;

import org.json.JSONObject;

/** Stand-in for the ad SDK's StatusResponse (SDK internals, served by no registry): a server answer {"status": bool}. */
public class StatusResponse {
    private boolean status;

    public void parse(String body) throws Exception {
        status = new JSONObject(body).getBoolean("status");
    }

    public boolean getStatus() {
        return status;
    }
}
