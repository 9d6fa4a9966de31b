/*
 * Sends a Volley request whose response is parsed as a JSON array, while the body may be a string,
 * a JSON array, a JSON object or absent. Constructors turn a JSON body into text with toString and
 * map null to no body. The URL-only forms choose GET when there is no body and POST when there is
 * one. parseNetworkResponse decodes the bytes with the charset named in the response headers and
 * parses them into a JSONArray. It reports a decoding or parsing failure as a ParseError.
 */
package com.example.helpinghand.webService;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends JsonRequest<JSONArray> {

    /** Charset for request. */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    public CustomRequest(int method, String url, String requestBody, Listener<JSONArray> listener,
                                 ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public CustomRequest(String url, Listener<JSONArray> listener, ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }

    public CustomRequest(int method, String url, Listener<JSONArray> listener,
                                 ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    public CustomRequest(int method, String url, JSONArray jsonRequest,
                                 Listener<JSONArray> listener, ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    public CustomRequest(int method, String url, JSONObject jsonRequest,
                                 Listener<JSONArray> listener, ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    public CustomRequest(String url, JSONArray jsonRequest, Listener<JSONArray> listener,
                                 ErrorListener errorListener) {
        // For example, a null array gives GET, while any array, even an empty "[]", gives POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public CustomRequest(String url, JSONObject jsonRequest, Listener<JSONArray> listener,
                                 ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected com.android.volley.Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset taken from the response headers, not PROTOCOL_CHARSET.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry comes from the server's cache headers, so Volley caches the result
            // as the server directs.
            return com.android.volley.Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return com.android.volley.Response.error(new ParseError(e));
        } catch (JSONException je) {
            // A body that is valid JSON but an object rather than an array also ends up here.
            return com.android.volley.Response.error(new ParseError(je));
        }
    }
}
