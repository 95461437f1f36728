/*
 * Mutable record of one request's outcome: exception, status code, body, url, listener and
 * parameters. Each property uses one name for both methods, with the no-argument form reading and
 * the one-argument form writing, so code(404) sets the code and code() reads it back.
 */
package com.bralerix.exif.diy.loginAndVip.alipay.net;

import java.io.Serializable;

public class Response implements Serializable {
    private Exception exception;

    private int code;

    private String body;

    private String url;

    private HttpListener httpListener;

    private RequestParams requestParams;

    /**
     * Starts with every field null and code 0; values arrive only through the one-argument setter
     * forms below.
     */
    public Response() {
    }


    /**
     * Exceptions.
     */
    public Exception exception() {
        return exception;
    }


    /**
     * Response Code, such as: 500, 404.
     */
    public int code() {
        return code;
    }

    /**
     * Response content.
     */
    public String body() {
        return body;
    }

    /**
     * Request the url address of this.
     */
    public String url() {
        return url;
    }

    /**
     * Callback interface.
     */
    public HttpListener listener() {
        return httpListener;
    }


    /**
     * request param.
     */
    public RequestParams requestParams() {
        return requestParams;
    }

    public void requestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void exception(Exception exception) {
        this.exception = exception;
    }

    public void code(int responseCode) {
        this.code = responseCode;
    }

    public void body(String body) {
        this.body = body;
    }

    public void listener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public void url(String url) {
        this.url = url;
    }
}
