/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

/**
 * Values under dotted paths; missing or mistyped values give 0, 0.0, false or null.
 */
public abstract class FileConfiguration {
    protected Map<String, Object> root;

    public Object get(String path) {
        Object current = root;
        for (String key : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    public int getInt(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).intValue() : 0;
    }

    public double getDouble(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).doubleValue() : 0.0;
    }

    public boolean getBoolean(String path) {
        Object val = get(path);
        return val instanceof Boolean ? (Boolean) val : false;
    }

    public String getString(String path) {
        Object val = get(path);
        return val != null ? val.toString() : null;
    }

    public List<?> getList(String path) {
        Object val = get(path);
        return val instanceof List ? (List<?>) val : null;
    }
}
