/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this.type = type;
        this.amount = 1;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Enchantments are kept in a map of their own here, not in the meta as in Bukkit, so
     * getItemMeta never shows them.
     */
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        enchantments.put(ench, level);
    }

    /**
     * A copy: changes reach the item only through setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (enchantments.isEmpty() ? "" : ", enchants=" + enchantments) + (meta == null ? "" : ", " + meta) + "}";
    }
}
