/*
 * One static reader, optBoolean, maps a field's value of any JSON type to a boolean, or to the
 * given default.
 */
package com.ss.android.common;

import org.json.JSONObject;

/**
 * JSON reading that takes the server's flags either as booleans or as numbers (0 is false).
 */
public class JsonUtils {

    public static boolean optBoolean(JSONObject json, String name, boolean defaultValue) {
        // A null object or a missing name gives null here, which ends at the default.
        Object value = json == null ? null : json.opt(name);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            // Fractions truncate: 0.5 reads as false and 2 as true.
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String str = (String) value;
            // The words match in any case, so "TRUE" reads as true.
            if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
                return Boolean.parseBoolean(str);
            }
            try {
                // Other strings are read as trimmed integers: " 2 " is true, "0" is false, and
                // "yes" falls to the default.
                return Integer.parseInt(str.trim()) != 0;
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Any other type, such as JSON null or a nested object, gives the default.
        return defaultValue;
    }
}
