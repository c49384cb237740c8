package com.example.huanqiu.module;

import static org.junit.Assert.assertEquals;

import com.example.huanqiu.data.Constants;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Every request follows the chosen line (Constants.MainApi): scheme, host and port. */
public class ServiceApiInterceptorTest {
    private final String before = Constants.MainApi;

    @After
    public void restore() {
        Constants.MainApi = before;
    }

    /** The URL the request leaves with, after ServiceApiInterceptor; nothing goes out. */
    private static String sent(String mainApi, String url) throws IOException {
        Constants.MainApi = mainApi;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServiceApiInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.get("text/plain"), "")).build())
                .build();
        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.request().url().toString();
        }
    }

    @Test
    public void noLineChosenLeavesTheRequest() throws IOException {
        assertEquals("https://api1.service.example/httpapi.aspx?act=16",
                sent("", "https://api1.service.example/httpapi.aspx?act=16"));
    }

    @Test
    public void theLineGivesSchemeHostAndPortKeepingPathAndQuery() throws IOException {
        assertEquals("http://127.0.0.1:8080/httpapi.aspx?act=2&gameType=3",
                sent("http://127.0.0.1:8080/", "https://api1.service.example/httpapi.aspx?act=2&gameType=3"));
        // no port in the line: the new scheme's own port, not the old one's
        assertEquals("http://127.0.0.5/httpapi.aspx?act=1",
                sent("http://127.0.0.5/", "https://api1.service.example/httpapi.aspx?act=1"));
        assertEquals("https://line.example/httpapi.aspx?act=1",
                sent("https://line.example", "http://api1.service.example/httpapi.aspx?act=1"));
        // no scheme in the line: the request keeps its own
        assertEquals("https://127.0.0.5:81/httpapi.aspx?act=1",
                sent("127.0.0.5:81", "https://api1.service.example/httpapi.aspx?act=1"));
    }
}
