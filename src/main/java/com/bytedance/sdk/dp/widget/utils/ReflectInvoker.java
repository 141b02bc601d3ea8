package com.bytedance.sdk.dp.widget.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Finds a class by name, then one constructor or method of it by parameter types, and calls it.
 * Every step throws when the class, constructor or method is missing.
 */
public class ReflectInvoker {

    private final Class<?> clazz;
    private Constructor<?> constructor;
    private Method method;

    private ReflectInvoker(Class<?> clazz) {
        this.clazz = clazz;
    }

    public static ReflectInvoker forClass(String className) throws ClassNotFoundException {
        return new ReflectInvoker(Class.forName(className));
    }

    public ReflectInvoker constructor(Class<?>... paramTypes) throws NoSuchMethodException {
        constructor = clazz.getConstructor(paramTypes);
        return this;
    }

    public Object newInstance(Object... args) throws Exception {
        return constructor.newInstance(args);
    }

    public ReflectInvoker method(String name, Class<?>... paramTypes) throws NoSuchMethodException {
        method = clazz.getMethod(name, paramTypes);
        return this;
    }

    public Object invoke(Object target, Object... args) throws Exception {
        return method.invoke(target, args);
    }
}
