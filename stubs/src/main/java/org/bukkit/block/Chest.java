/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
    Inventory getInventory();
}
