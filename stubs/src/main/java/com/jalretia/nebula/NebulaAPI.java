/* Stand-in of another plugin's class: builds its item from its argument. Not that plugin. */
package com.jalretia.nebula;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NebulaAPI {
    private static final NebulaAPI instance = new NebulaAPI();

    public static NebulaAPI getInstance() {
        return instance;
    }

    /**
     * A paper item named after the type, which its lore repeats.
     */
    public ItemStack createItemStackFrom(String type) {
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(String.valueOf(type));
        meta.setLore(Collections.singletonList("Nebula item " + type));
        item.setItemMeta(meta);
        return item;
    }
}
