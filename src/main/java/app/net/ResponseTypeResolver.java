/*
 * Derives at runtime the ResponseBean type that a response callback expects, by reading the
 * generic interfaces of the callback's class. buildPathType yields ResponseBean<List<E>> in its
 * first branch and ResponseBean<Object> in the other. buildSimpleType yields ResponseBean<T>, with
 * T taken from the first interface's first type argument. Both results are ParameterizedTypeImpl
 * instances.
 */
package app.net;

import com.abateadjacen.curt.netbusiness.core.ResponseBean;
import com.abateadjacen.curt.netbusiness.response.IResponse;

import app.almanac.ui.PathNode;

import app.base.AppHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ResponseTypeResolver implements ResponseTypeMarker {
    /**
     * Builds ResponseBean<List<E>>, where E comes from AppHelper.elementClass over the first generic
     * interface of the response class.
     */
    public <T> ParameterizedType buildPathType(IResponse<T> iResponse) {
        ParameterizedTypeImpl type;
        // The test is on the runtime class of the returned array, not on whether the first
        // interface itself is parameterized.
        if (iResponse.getClass().getGenericInterfaces().getClass().isAssignableFrom(ParameterizedType[].class)) {
            ArrayList<PathNode> nodes = new ArrayList<>();
            // Two nodes with indexes 0 and 1 pass the completeness check below, and their count of
            // 2 is passed to elementClass.
            nodes.add(new PathNode(0, 0));
            nodes.add(new PathNode(1, 0));
            Class elementClass = null;
            Class responseClass = iResponse.getClass();
            Type[] genericInterfaces;
            boolean hasInterfaces = responseClass != null
                    && (genericInterfaces = responseClass.getGenericInterfaces()) != null
                    && genericInterfaces.length > 0;
            if (hasInterfaces && !nodes.isEmpty()) {
                Type[] typeArr = responseClass.getGenericInterfaces();
                if (typeArr.length > 0) {
                    if (nodes.isEmpty()) {
                        throw new IllegalArgumentException("Oh, No, It`s not have Pathfinder...");
                    }
                    int size = nodes.size();
                    // Each node must sit at the position equal to its index; nodes [0,1] pass,
                    // while [1,0] would throw at i = 0.
                    for (int i = 0; i < size; i++) {
                        if (i != nodes.get(i).index) {
                            throw new IllegalArgumentException("Oh, No, Pathfinders is incomplete...");
                        }
                    }
                    // Starts at 0 with the node count as the limit; the returned class becomes E
                    // and stays null when the class has no generic interfaces.
                    elementClass = AppHelper.elementClass(typeArr[0], 0, nodes.size(), false, nodes);
                }
            }
            // With elementClass null, the List's single type argument is null.
            type = new ParameterizedTypeImpl(ResponseBean.class,
                    new Type[]{new ParameterizedTypeImpl(List.class, new Class[]{elementClass})});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }

    public <T> ParameterizedType buildSimpleType(IResponse<T> iResponse) {
        Class cls;
        Type[] r0 = iResponse.getClass().getGenericInterfaces();
        if (!r0.getClass().isAssignableFrom(ParameterizedType[].class)) {
            cls = Object.class;
        } else {
            // Requires at least one generic interface, parameterized, whose first argument is a
            // plain Class; an empty array throws ArrayIndexOutOfBoundsException, and a nested
            // generic such as List<String> there throws ClassCastException.
            Type type = r0[0];
            cls = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{cls});
    }
}
