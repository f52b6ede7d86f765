package com.dalvino.uploadfile.core;

/**
 * The remote transfer server's address on the local network ("ip:port"), set when it starts.
 */
public class WebServerConfig {
    public static String serverAddress;
}
