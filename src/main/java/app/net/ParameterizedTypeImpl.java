/*
 * Builds a ParameterizedType by hand from a raw class and type arguments, so generic types such as
 * ResponseBean<List<E>> can be described at runtime. The owner type is always null, which suits
 * top-level raw types.
 */
package app.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] actualTypeArguments;
    public final Class rawType;

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return null;
    }

    /**
     * Stores the given array itself, not a copy, so later changes to it show through
     * getActualTypeArguments.
     */
    public ParameterizedTypeImpl(Class cls, Type[] typeArr) {
        this.rawType = cls;
        this.actualTypeArguments = typeArr;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }
}
