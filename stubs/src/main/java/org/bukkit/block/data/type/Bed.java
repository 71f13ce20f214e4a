/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public interface Bed extends Directional {
    Part getPart();

    enum Part {
        HEAD, FOOT
    }
}
