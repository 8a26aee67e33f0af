package com.calnevel.cloud.osoa.rest;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Request factory whose connections take the read timeout set for the calling thread.
 */
public class DynamicTimeoutHttpRequestFactory extends SimpleClientHttpRequestFactory {

    @Override
    protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
        super.prepareConnection(connection, httpMethod);
        Integer readTimeout = TimeoutContext.READ_TIMEOUT.get();
        if (readTimeout != null) {
            connection.setReadTimeout(readTimeout);
        }
    }

    /**
     * The read timeout, in ms, of the calls made on this thread.
     */
    public static class TimeoutContext {
        private static final ThreadLocal<Integer> READ_TIMEOUT = new ThreadLocal<>();

        public static void setReadTimeout(Integer readTimeout) {
            READ_TIMEOUT.set(readTimeout);
        }

        public static void remove() {
            READ_TIMEOUT.remove();
        }
    }
}
