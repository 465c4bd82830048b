package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Volley JSON request: posts body as JSON and answers a JSONObject. headers, when given, are sent
 * in place of Volley's defaults.
 */
public class JsonApiRequest extends JsonObjectRequest {
    public final Map<String, String> headers;

    public JsonApiRequest(int method, String url, JSONObject body, Map<String, String> headers,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }
}
