package com.calnevel.cloud.osoa.utils;

public class HttpPathUtils {

    /**
     * The url of serviceId/path, whose host the load balancer resolves by service id.
     */
    public static String requestUrl(String path) {
        return "http://" + path;
    }
}
