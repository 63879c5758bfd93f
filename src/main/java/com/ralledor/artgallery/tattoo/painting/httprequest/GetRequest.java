/*
 * Wraps an AsyncHttpClient GET. The JSON reply, or null from either failure callback, goes
 * together with the requested URL to the HttpGetResponsable that was given to the constructor.
 * Because the URL comes back too, one listener can tell apart the answers to several requests.
 */
package com.ralledor.artgallery.tattoo.painting.httprequest;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Sends a GET and hands the JSON answer with the request's URL to the listener on the main
 * thread. A failed request reaches the listener with a null object.
 */
public class GetRequest {

    public interface HttpGetResponsable {
        void onHttpGetResponse(JSONObject jsonObject, String httpurl);
    }

    /**
     * The single listener for every request sent through this instance.
     */
    private final HttpGetResponsable httpGetResponsable;

    public GetRequest(HttpGetResponsable httpGetResponsable) {
        this.httpGetResponsable = httpGetResponsable;
    }

    /**
     * Creates a new client on each call and returns at once; the answer comes later through one of
     * the handler's callbacks.
     */
    public void sendRequest(final String url, RequestParams params) {
        new AsyncHttpClient().get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The url is the final parameter captured by this call, so each answer carries the
                // address that it was requested from.
                httpGetResponsable.onHttpGetResponse(response, url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                httpGetResponsable.onHttpGetResponse(null, url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                httpGetResponsable.onHttpGetResponse(null, url);
            }
        });
    }
}
