package com.fendatro.sdk.net.utilss.reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectionUtils {

    public static TypeDiscoverInfo discoverType(Type type) {
        TypeDiscoverInfo info = new TypeDiscoverInfo();
        info.type = type;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            info.rawClass = (Class<?>) p.getRawType();
            info.typeArguments = p.getActualTypeArguments();
        } else if (type instanceof Class) {
            info.rawClass = (Class<?>) type;
        }
        return info;
    }
}
