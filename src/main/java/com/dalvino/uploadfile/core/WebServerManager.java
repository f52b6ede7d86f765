package com.dalvino.uploadfile.core;

import android.content.Context;

import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.uploadfile.tool.FileStorage;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The remote transfer's web server: an HTTP server on the device's LAN address (IpManager) and a
 * free port, whose requests RequestRouter answers. Its address goes to WebServerConfig.
 */
public class WebServerManager {
    private MockWebServer server;

    public void start() {
        Context context = DalsaRiaStoreApplication.getInstance();
        FileStorage.init(context);
        server = new MockWebServer();
        server.setDispatcher(new RequestRouter(context));
        try {
            InetAddress address = InetAddress.getByName(IpManager.getInstance().getIp());
            server.start(address, 0);
            WebServerConfig.serverAddress = address.getHostAddress() + ":" + server.getPort();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
