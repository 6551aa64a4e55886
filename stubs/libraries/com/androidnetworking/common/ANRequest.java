// Stand-in for the Fast Android Networking library, written for this project.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A request that runs synchronously on the calling thread. */
public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> query;
    private final Object tag;
    private final RequestBody body;

    private ANRequest(String method, String url, Map<String, String> headers,
                      Map<String, String> query, Object tag, RequestBody body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.query = query;
        this.tag = tag;
        this.body = body;
    }

    /** Calls back exactly once: onResponse for 2xx, onError otherwise (code 0 without an answer). */
    public void getAsOkHttpResponseAndString(OkHttpResponseAndStringRequestListener listener) {
        final Response response;
        final String content;
        try {
            response = CLIENT.newCall(toOkHttpRequest()).execute();
            content = response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            listener.onError(new ANError(0, null, e.getMessage(), e));
            return;
        }
        if (response.isSuccessful()) {
            listener.onResponse(response, content);
        } else {
            listener.onError(new ANError(response.code(), content, response.message(), null));
        }
    }

    private Request toOkHttpRequest() {
        final HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + url);
        }
        final HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        final Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        RequestBody requestBody = body;
        if (requestBody == null && !"GET".equals(method) && !"DELETE".equals(method)) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method, requestBody).build();
    }

    private static void putAll(Map<String, String> target, Map<String, String> source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, String> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static class GetRequestBuilder {

        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> query = new LinkedHashMap<>();
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            putAll(headers, headerMap);
            return this;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            putAll(query, queryParameterMap);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, headers, query, tag, null);
        }
    }

    @SuppressWarnings("unchecked")
    public static class PostRequestBuilder<T extends PostRequestBuilder> {

        private final String url;
        private final String method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> query = new LinkedHashMap<>();
        private Object tag;
        private JSONObject jsonBody;
        private File file;
        private String contentType;

        public PostRequestBuilder(String url) {
            this(url, "POST");
        }

        PostRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public T addHeaders(Map<String, String> headerMap) {
            putAll(headers, headerMap);
            return (T) this;
        }

        public T addQueryParameter(Map<String, String> queryParameterMap) {
            putAll(query, queryParameterMap);
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public T addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return (T) this;
        }

        public T addFileBody(File file) {
            this.file = file;
            return (T) this;
        }

        public T setContentType(String contentType) {
            this.contentType = contentType;
            return (T) this;
        }

        public ANRequest build() {
            RequestBody body = null;
            if (file != null) {
                body = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, file);
            } else if (jsonBody != null) {
                body = RequestBody.create(JSON, jsonBody.toString());
            }
            return new ANRequest(method, url, headers, query, tag, body);
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder<DeleteRequestBuilder> {
        public DeleteRequestBuilder(String url) {
            super(url, "DELETE");
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder<PutRequestBuilder> {
        public PutRequestBuilder(String url) {
            super(url, "PUT");
        }
    }

    public static class PatchRequestBuilder extends PostRequestBuilder<PatchRequestBuilder> {
        public PatchRequestBuilder(String url) {
            super(url, "PATCH");
        }
    }
}
