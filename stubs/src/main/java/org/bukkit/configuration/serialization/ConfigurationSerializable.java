/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
