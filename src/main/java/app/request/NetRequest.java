/*
 * Sends one JSON request through the shared Volley queue. send creates the ApiClient on first use,
 * maps the method code, wraps params under a "data" key, and hands the callback to success and
 * error listeners. It returns the client right after queueing, so send never waits for the reply,
 * which reaches the listeners later.
 */
package app.request;

import com.abateadjacen.curt.netbusiness.response.IResponse;

import app.net.NetConfig;
import app.net.ResponseTypeMarker;
import app.network.ApiClient;
import app.network.JsonApiRequest;
import app.network.RequestErrorListener;
import app.network.RequestSuccessListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    public int method;
    public String url;
    public HashMap<String, Object> params;

    public <T> ResponseTypeMarker send(IResponse<T> iResponse) {
        NetConfig config = NetConfig.Holder.instance;
        if (config.requester == null) {
            config.requester = new ApiClient(config.application);
        }
        // The cast holds because this method stores an ApiClient; any other requester set on
        // NetConfig would throw ClassCastException here.
        ApiClient client = (ApiClient) config.requester;
        RequestQueue queue = client.requestQueue;
        // Maps this request's method code to the queue's method code
        int queueMethod = Request.Method.POST;
        // Codes map as 1 to GET, 2 to POST, 3 to PUT, 4 to DELETE, and any other code, including
        // 0, to TRACE; for example, 4 first sets DELETE and then skips both later assignments.
        if (method != 1) {
            if (method != 2) {
                queueMethod = Request.Method.DELETE;
                if (method != 3) {
                    if (method != 4) {
                        queueMethod = Request.Method.TRACE;
                    }
                } else {
                    queueMethod = Request.Method.PUT;
                }
            }
        } else {
            queueMethod = Request.Method.GET;
        }
        JSONObject data = new JSONObject();
        if (params != null) {
            // A pair that JSONObject.put rejects, such as a null key or a non-finite double, is
            // logged and skipped, so the remaining params are still sent.
            for (String key : params.keySet()) {
                try {
                    data.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The body is always {"data": {...}}; a null params map gives {"data": {}}.
        JSONObject body = new JSONObject();
        try {
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both listeners receive the client and the caller's callback, which is how the queue's
        // result reaches iResponse.
        RequestSuccessListener successListener = new RequestSuccessListener(client, iResponse);
        RequestErrorListener errorListener = new RequestErrorListener(client, iResponse);
        Request request = new JsonApiRequest(queueMethod, url, body, null, successListener, errorListener);
        // Each send takes the queue's next sequence number.
        queue.add(request);
        return client;
    }
}
