package app.base;

import android.os.Handler;
import android.os.HandlerThread;

import app.almanac.ui.PathNode;
import app.request.NetRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's shared helpers: the step-sensor flag, the background thread and its handler, and the
 * request and type helpers of the network layer.
 */
public class AppHelper {
    /** Whether the step sensor could be registered. */
    public static boolean stepSensorSupported;
    /** The background thread StepPrefs starts, and its handler. */
    public static HandlerThread backgroundThread;
    public static Handler backgroundHandler;

    /**
     * A new POST request for url (method code 2, which NetRequest sends as Volley's POST).
     */
    public static NetRequest newPostRequest(String url) {
        NetRequest request = new NetRequest();
        request.method = 2;
        request.url = url;
        return request;
    }

    /**
     * Follows nodes[i..n) through the type arguments of type: at each node, takes the argument at
     * node.cost. Returns the class reached (the raw class if it is still parameterized). Meeting a
     * type without arguments before the nodes run out returns that class when lenient, else
     * throws.
     */
    public static Class elementClass(Type type, int i, int n, boolean lenient, List<PathNode> nodes) {
        if (i < n) {
            if (type instanceof ParameterizedType) {
                Type next = ((ParameterizedType) type).getActualTypeArguments()[nodes.get(i).cost];
                return elementClass(next, i + 1, n, lenient, nodes);
            }
            if (!lenient) {
                throw new IllegalArgumentException("No type argument for node " + i + " in " + type);
            }
        }
        return (Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }
}
