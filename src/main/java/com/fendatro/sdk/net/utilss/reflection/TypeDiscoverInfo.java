package com.fendatro.sdk.net.utilss.reflection;

import java.lang.reflect.Type;

/**
 * 一个（可能带泛型的）类型：原始类与泛型参数
 */
public class TypeDiscoverInfo {
    public Type type;
    public Class<?> rawClass;
    public Type[] typeArguments = new Type[0];
}
