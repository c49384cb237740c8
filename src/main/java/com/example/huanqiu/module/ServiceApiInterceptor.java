/*
 * Redirects each outgoing request to the scheme, host and optional port held in Constants.MainApi,
 * keeping the request's path and query. An empty MainApi leaves the request unchanged. MainApi is
 * read anew on every request, so a change takes effect from the next call on.
 */
package com.example.huanqiu.module;

import com.example.huanqiu.data.Constants;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String mainapi = Constants.MainApi;
        if (!mainapi.isEmpty()) {
            String protocol = request.url().scheme();
            String baseUrl = mainapi;
            int port = 0;

            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }

            // https is tested first because any https value also starts with http.
            if (baseUrl.startsWith("https")) {
                protocol = "https";
                baseUrl = baseUrl.replace("https://", "");
            } else if (baseUrl.startsWith("http")) {
                protocol = "http";
                baseUrl = baseUrl.replace("http://", "");
            }

            // Example: a MainApi of https, host h and port 8443 with a trailing slash loses the
            // slash, sets the scheme to https, leaves h:8443, and splits into host h and port
            // 8443.
            String[] hostAndPort = baseUrl.split(":");
            if (hostAndPort.length > 1) {
                baseUrl = hostAndPort[0];
                port = Integer.parseInt(hostAndPort[1]);
            }

            if (null != baseUrl && !baseUrl.isEmpty()) {
                // a port of 0 keeps the request's own port
                HttpUrl httpUrl = port == 0
                        ? request.url().newBuilder().host(baseUrl).scheme(protocol).build()
                        : request.url().newBuilder().host(baseUrl).scheme(protocol).port(port).build();
                request = request.newBuilder().url(httpUrl).build();
            }
        }

        return chain.proceed(request);
    }
}
