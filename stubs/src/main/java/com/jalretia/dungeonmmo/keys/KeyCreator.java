/* Stand-in of another plugin's class: builds its item from its argument. Not that plugin. */
package com.jalretia.dungeonmmo.keys;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KeyCreator {
    private static final KeyCreator instance = new KeyCreator();

    public static KeyCreator getInstance() {
        return instance;
    }

    /**
     * A tripwire hook that opens the named dungeon instance.
     */
    public ItemStack createKey(String instanceName) {
        ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK);
        ItemMeta meta = key.getItemMeta();
        meta.setDisplayName("Key of " + instanceName);
        meta.setLore(Collections.singletonList("Opens the dungeon " + instanceName));
        key.setItemMeta(meta);
        return key;
    }
}
