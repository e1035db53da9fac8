/*
 * Walks the object's class and then each superclass, stopping before Object, and reads every
 * instance field by reflection. A TreeMap keeps the keys in alphabetical order.
 */
package com.zenrotor.sdkmaster.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns an object's instance fields (its superclasses' included) into a flat map of field name to
 * String.valueOf(value). Null values are left out.
 */
public class MapUtil {

    public static Map<String, String> format(Object obj) {
        // A null object gives an empty map rather than an exception.
        Map<String, String> map = new TreeMap<>();
        if (obj == null) {
            return map;
        }
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields are skipped. The subclass is walked first, so a
                // subclass field with a non-null value hides a superclass field of the same name.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // A field that fails to read is skipped, and the loop goes on to the next
                    // field.
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
