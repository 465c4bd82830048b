/*
 * Turns any object into a JSON string through fastjson.
 */
package app.json;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
