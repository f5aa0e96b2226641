/*
 * Adds parameters collected through Builder to each outgoing OkHttp request. intercept chooses
 * where they go: a POST whose body is missing, a FormBody, or empty and untyped is rebuilt as a
 * form; any other request, such as a JSON POST, gets them in its URL query instead. A name the
 * request already carries is left alone in either case.
 */
package com.melbenex.utils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the client's common parameters to every request: to the form body of a POST with a form
 * (or with no body), to the query of any other request. A parameter the request already carries
 * keeps the request's value.
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * Parameters are appended in the order addParam first put their keys; putting a key again
     * replaces its value without moving it.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no parameters the request passes through untouched.
        if (mParams.isEmpty()) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && (body == null || body instanceof FormBody || isEmptyUntyped(body))) {
            FormBody.Builder form = new FormBody.Builder();
            java.util.Set<String> present = new java.util.HashSet<>();
            if (body instanceof FormBody) {
                FormBody old = (FormBody) body;
                for (int i = 0; i < old.size(); i++) {
                    // Fields are copied in encoded form so they are not encoded a second time;
                    // present holds the decoded names, which are compared with the plain keys of
                    // mParams.
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                    present.add(old.name(i));
                }
            }
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (!present.contains(entry.getKey())) {
                    // A null value becomes an empty field, so key "token" with null is sent as
                    // "token=".
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            request = request.newBuilder().post(form.build()).build();
        } else {
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // A name already in the query with a value keeps that value and is not added
                // twice.
                if (url.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }

    private static boolean isEmptyUntyped(RequestBody body) {
        try {
            MediaType type = body.contentType();
            // For example, a zero-length body created without a media type counts as an empty
            // form; an IOException from contentLength makes it count as not empty.
            return type == null && body.contentLength() == 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static class Builder {

        /**
         * build hands back this same instance, so calling addParam after build still changes the
         * interceptor's parameters.
         */
        private final BasicParamsInterceptor mInterceptor = new BasicParamsInterceptor();

        public Builder addParam(String key, String value) {
            mInterceptor.mParams.put(key, value);
            return this;
        }

        public BasicParamsInterceptor build() {
            return mInterceptor;
        }
    }
}
