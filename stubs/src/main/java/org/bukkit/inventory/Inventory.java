/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
