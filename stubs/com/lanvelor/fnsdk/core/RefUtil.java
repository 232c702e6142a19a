package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the FN SDK core (not served): calls a static method by reflection; null types mean
 * no parameters.
 */
public class RefUtil {
    public static Object invokeStatic(Class<?> cls, String method, Class<?>[] types, Object[] args) throws Exception {
        return cls.getMethod(method, types).invoke(null, args);
    }
}
