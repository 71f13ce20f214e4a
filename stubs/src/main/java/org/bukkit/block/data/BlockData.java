/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {
    Material getMaterial();

    BlockData clone();
}
