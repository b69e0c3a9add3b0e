/*
 * Resolves a Method's generic parameter and return types into TypeDiscoverInfo objects by passing
 * each Type to ReflectionUtils.discoverType.
 */
package com.fendatro.sdk.net.utilss.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MethodParameterDiscover {
	/**
	 * The result keeps declaration order, with one entry per parameter, and is empty for a method
	 * with no arguments.
	 */
	public static List<TypeDiscoverInfo> discoverParameter(Method method) {
		Type[] paramTypeList = method.getGenericParameterTypes();
		List<TypeDiscoverInfo> lsRet = new ArrayList<>();
		
		for (Type paramType : paramTypeList) {
			TypeDiscoverInfo discoverInfo = ReflectionUtils.discoverType(paramType);
			lsRet.add(discoverInfo);
		}
		
		return lsRet;
	}
	
	public static TypeDiscoverInfo discoverReturnType(Method method) {
		Type returnType = method.getGenericReturnType();
		return ReflectionUtils.discoverType(returnType);
	}
}
