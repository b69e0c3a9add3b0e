/*
 * Calls an optional class through reflection, looked up by name, so there is no compile-time link
 * to it. getIsRoot invokes its static isRoot and returns false on any failure. env wraps the
 * caller's InvocationHandler in a dynamic proxy of the nested CallBack interface and passes it,
 * with the Context, to the static env method.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ClassInvokeUtils {
	public static boolean getIsRoot(){
		boolean isroot = false;
		try {
			Class safe = Class.forName("com.hardy.safeverify.SafeManager");
			Method method = safe.getMethod("isRoot");
			boolean result = (boolean) method.invoke(null);
			isroot = result;
		}catch (Exception e){
			e.printStackTrace();
		}
		return isroot;
	}
	public static void  env(Context context,InvocationHandler handler,ClassLoader classLoader){
    	try{
			Class clazz= Class.forName("com.hardy.safeverify.SafeManager");
			Class callback= Class.forName("com.hardy.safeverify.SafeManager$CallBack");
			Method method= clazz.getMethod("env",Context.class,callback);

			// The proxy sends every CallBack method call to the caller's handler.
			Object obj = Proxy.newProxyInstance(classLoader,new Class[]{callback},handler);

			method.invoke(null,context,obj);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


}
