package app.network;

import com.abateadjacen.curt.netbusiness.core.ResponseBean;
import com.abateadjacen.curt.netbusiness.response.IResponse;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the answer as ResponseBean<T> (T from the response's IResponse<T>): a success code hands
 * data to onSuccess, any other code goes to onFailure with the message.
 */
public class RequestSuccessListener implements Response.Listener<JSONObject> {
    public final ApiClient client;
    public final IResponse iResponse;

    public RequestSuccessListener(ApiClient client, IResponse iResponse) {
        this.client = client;
        this.iResponse = iResponse;
    }

    @Override
    public void onResponse(JSONObject response) {
        // a list result (IResponse<List<E>>) is read as ResponseBean<List<E>>
        Type[] interfaces = iResponse.getClass().getGenericInterfaces();
        boolean list = interfaces.length > 0 && interfaces[0] instanceof ParameterizedType
                && ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0] instanceof ParameterizedType;
        ResponseBean bean = JSON.parseObject(response.toString(),
                list ? client.buildPathType(iResponse) : client.buildSimpleType(iResponse));
        if (bean.code == ResponseBean.SUCCESS_CODE) {
            iResponse.onSuccess(bean.data);
        } else {
            iResponse.onFailure(String.valueOf(bean.code), bean.msg);
        }
    }
}
