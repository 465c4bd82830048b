/*
 * Turns a failed Volley request into the IResponse failure call, with the code as text.
 */
package app.network;

import com.abateadjacen.curt.netbusiness.response.IResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands what Volley reports (HTTP status, or -1 without an answer) to onFailure.
 */
public class RequestErrorListener implements Response.ErrorListener {
    public final ApiClient client;
    public final IResponse iResponse;

    public RequestErrorListener(ApiClient client, IResponse iResponse) {
        this.client = client;
        this.iResponse = iResponse;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A 404 answer gives "404"; a timeout or no connection leaves networkResponse null and
        // gives "-1".
        String code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "-1";
        // The message is the error's toString, which includes its class name.
        iResponse.onFailure(code, String.valueOf(error));
    }
}
