/*
 * Stand-in for xUtils 2's RequestParams, which no registry here serves: the body parameters of
 * one request, in the order they were added, read by NetUtil to build a form-encoded POST.
 */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
