/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a map whose "==" key names a registered alias into an instance of that class, through
 * the class's constructor taking the map.
 */
public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    protected ConfigurationSerialization() {
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        SerializableAs alias = clazz.getAnnotation(SerializableAs.class);
        synchronized (aliases) {
            aliases.put(alias != null ? alias.value() : clazz.getName(), clazz);
        }
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        Class<? extends ConfigurationSerializable> clazz;
        synchronized (aliases) {
            clazz = aliases.get(String.valueOf(alias));
        }
        if (clazz == null) {
            throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        }
        try {
            return clazz.getConstructor(Map.class).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + alias, e.getCause() != null ? e.getCause() : e);
        }
    }
}
