/*
 * Reads fields and calls methods on classes named by string through Java reflection, so callers
 * never handle reflective exceptions: every failure, from a missing class to an exception thrown
 * by the target, comes back as the caller's default. getField and invokeMethod do the work. They
 * load the class through an optional class loader, build an instance through a chosen public
 * constructor unless a static member is wanted, and open private members with setAccessible. The
 * other methods are shorthands that fill in null loaders, constructors or parameter lists.
 */
package com.lanvelor.fnsdk.core.util.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object getField(ClassLoader parent,
                                  String clsName,
                                  Class<?>[] constructorTypes,
                                  Object[] constructorArgs,
                                  String fld,
                                  boolean isStatic,
                                  Object defaultValue) {
        // When constructor types are given, the arguments must be non-null and equal in count, or
        // the default returns before any class loading. No types means the no-argument
        // constructor.
        boolean constructorInputValid = constructorTypes != null && constructorTypes.length > 0;
        boolean constructorTypeLenEqualTolen = constructorInputValid && constructorArgs != null && constructorArgs.length == constructorTypes.length;
        if (!constructorInputValid || constructorTypeLenEqualTolen) {
            if (!StringUtils.isStringEmpty(clsName) && !StringUtils.isStringEmpty(fld)) {
                Object result = defaultValue;
                try {
                    Class cls;
                    if (parent != null) {
                        // Class.forName with true initializes the class, running its static
                        // initializers, when a loader is supplied.
                        cls = Class.forName(clsName, true, parent);
                    } else {
                        cls = Class.forName(clsName);
                    }

                    Object instance = null;
                    // The constructor lookup runs even when isStatic is true, so a class without
                    // that public constructor yields the default for a static field too.
                    if (constructorTypes != null && constructorTypes.length > 0) {
                        Constructor cst = cls.getConstructor(constructorTypes);
                        if (!isStatic) {
                            instance = cst.newInstance(constructorArgs);
                        }
                    } else if (!isStatic) {
                        instance = cls.newInstance();
                    }

                    // getDeclaredField sees only fields declared by this class itself, not
                    // inherited ones. For a static field, field.get ignores the null instance.
                    Field field = cls.getDeclaredField(fld);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }

                    result = field.get(instance);
                } catch (Exception e) {
                }

                // A field holding null is reported as defaultValue, so callers cannot tell a null
                // field from a failed lookup.
                return result != null ? result : defaultValue;
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static Object getStaticField(ClassLoader parent, String clsName, String fld, Object defaultValue) {
        return getField(parent, clsName, (Class[])null, (Object[])null, fld, true, defaultValue);
    }

    public static Object getStaticField(String clsName, String fld, Object defaultValue) {
        return getField((ClassLoader)null, clsName, (Class[])null, (Object[])null, fld, true, defaultValue);
    }

    /**
     * Creates the class with its no-argument constructor, calls the public no-argument method1 on
     * it, then calls the public no-argument method2 on what that returns, and returns method2's
     * result. A null result from method2 is returned as null, while any exception keeps
     * defaultValue.
     */
    public static Object invokeInstanceClassMethod(String className,
                                                   String method1,
                                                   String method2,
                                                   Object defaultValue){
        try {
            Class ServiceFactory = Class.forName(className);
            Object instance = ServiceFactory.newInstance();
            Method method_1 = ServiceFactory.getMethod(method1, new Class[0]);
            Object TDataTracking = method_1.invoke
                    (instance);

            Method method_2 = TDataTracking.getClass().getMethod(method2, new Class[0]);
            TDataTracking =  method_2.invoke(TDataTracking);
            defaultValue = TDataTracking;
        }catch (Exception e){
        }
        return defaultValue;
    }

    public static Object invokeMethod(ClassLoader parent,
            String mainClassName,
            Class<?>[] mainConstructorParamTypes,
            Object[] mainConstructorParamObjs,
            String methodName,
            boolean isStaticMethod,
            Object defaultValue,
            Class<?>[] methodParamTypes,
            Object...methodParamObjs) {

        boolean constructorInputValid = mainConstructorParamTypes != null && mainConstructorParamTypes.length > 0;
        boolean constructorTypeLenEqualTolen = constructorInputValid && mainConstructorParamObjs != null && mainConstructorParamObjs.length == mainConstructorParamTypes.length;

        if ( constructorInputValid && ! constructorTypeLenEqualTolen) {
            return defaultValue;
        }

        // Method parameter types and arguments follow the same rule as the constructor: if types
        // are given, the arguments must match them in count. For example, types {int.class,
        // String.class} with one argument returns the default.
        boolean isMethodParamsValid = methodParamTypes != null && methodParamTypes.length > 0;
        boolean isParamsMatch = isMethodParamsValid && methodParamTypes != null
                && methodParamObjs != null
                && methodParamTypes.length == methodParamObjs.length;

        if (isMethodParamsValid && ! isParamsMatch) {
            return defaultValue;
        }

        if (StringUtils.isStringEmpty(mainClassName) || StringUtils.isStringEmpty(methodName)) {
            return defaultValue;
        }

        Object result = defaultValue;
        try {
            Class cls;
            if (parent != null) {
                cls = Class.forName(mainClassName, true, parent);
            } else {
                cls = Class.forName(mainClassName);
            }

            Object instance = null;

            if (constructorInputValid) {
                Constructor cst = cls.getConstructor(mainConstructorParamTypes);
                if (! isStaticMethod) {
                    instance = cst.newInstance(mainConstructorParamObjs);
                }
            } else if (! isStaticMethod) {
                instance = cls.newInstance();
            }

            Method mtd;
            if (isMethodParamsValid) {
                // getDeclaredMethod finds private methods of this class but none inherited from
                // superclasses.
                mtd = cls.getDeclaredMethod(methodName, methodParamTypes);
            } else {
                mtd = cls.getDeclaredMethod(methodName);
            }


            if (!mtd.isAccessible()) {
                mtd.setAccessible(true);
            }

            if (instance != null) {
                if (isMethodParamsValid) {
                    result = mtd.invoke(instance, methodParamObjs);
                } else {
                    result = mtd.invoke(instance);
                }
            } else {
                // Without an instance, the Class object is passed as receiver, which Method.invoke
                // ignores for static methods. If the method is not static the call throws and the
                // default is returned.
                if (isMethodParamsValid) {
                    result = mtd.invoke(cls, methodParamObjs);
                } else {
                    result = mtd.invoke(cls);
                }
            }
        } catch (Exception e)
        { }

        // Void methods and methods returning null both come back as defaultValue.
        return result != null ? result : defaultValue;

    }

    public static Object invokeMethod(String mainClassName,
            Class<?>[] mainConstructorParamTypes,
            Object[] mainConstructorParamObjs,
            String methodName,
            boolean isStaticMethod,
            Object defaultValue,
            Class<?>[] methodParamTypes,
            Object...methodParamObjs) {
        return invokeMethod(null,
                mainClassName,
                mainConstructorParamTypes,
                mainConstructorParamObjs,methodName,
                isStaticMethod,
                defaultValue,
                methodParamTypes,
                methodParamObjs);
    }

    /**
     * Calls a static method named by fld with no arguments, passing an empty parameter-type array.
     */
    public static Object invokeStaticMethod(ClassLoader parent, String clsName, String fld, Object defaultValue)
    {
        return  invokeMethod(parent, clsName, null, null, fld, true, defaultValue, new Class[0]);
    }

    public static Object invokeStaticMethod(ClassLoader parent, String clsName, String fld, Object defaultValue,
            Class<?>[] methodParamTypes,
            Object...methodParamObjs){
        return invokeMethod(parent, clsName, null, null, fld, true, defaultValue, methodParamTypes, methodParamObjs);
    }
    public static Object invokeStaticMethod(String clsName, String fld, Object defaultValue) {
        return invokeMethod(null, clsName, null, null, fld, true, defaultValue, new Class[0]);
    }

    public static Object invokeStaticMethod(String clsName, String fld, Object defaultValue,
            Class<?>[] methodParamTypes,
            Object...methodParamObjs){
        return invokeMethod(null, clsName, null, null, fld, true, defaultValue, methodParamTypes, methodParamObjs);
    }
}
