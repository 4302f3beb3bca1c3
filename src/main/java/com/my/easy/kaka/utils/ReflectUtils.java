/*
 * Calls methods by name through reflection, including non-public ones, by looking up the method on
 * the object's class and then on its superclasses. Every failure, lookup or call, comes back to
 * the caller as a RuntimeException.
 */
package com.my.easy.kaka.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * 调用无参数的方法
     */
    public static Object invokeNoArgs(Object object, String methodName) {
        return invokeMethod(object, methodName, new Class[0], new Object[0]);
    }

    /**
     * 根据方法名和参数类型获得要调用的方法，找不到时沿父类查找
     */
    public static Method findMethod(Class c, String formats, Class[] args) throws Exception {
        Method mh = null;
        try {
            mh = c.getDeclaredMethod(formats, args);
        } catch (NoSuchMethodException e) {
            try {
                mh = c.getMethod(formats, args);
            } catch (NoSuchMethodException ex) {
                if (c.getSuperclass() == null) {
                    return mh;
                } else {
                    mh = findMethod(c.getSuperclass(), formats, args);
                }
            }
        }
        return mh;
    }

    /**
     * 调用一个方法
     */
    public static Object invokeMethod(Object object, String methodName, Class[] paramTypes, Object[] params) {
        try {
            // A method that is not found anywhere also fails here and ends up as a
            // RuntimeException, like an exception thrown by the invoked method.
            Method m = findMethod(object.getClass(), methodName, paramTypes);
            m.setAccessible(true);
            return m.invoke(object, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
