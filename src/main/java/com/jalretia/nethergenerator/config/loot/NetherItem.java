/*
 * A loot entry for a plain item described in config: a material name, optional enchantments,
 * stored book enchantments, lore lines, a display name and a flag that hides enchantments. Bukkit
 * serializes it under the alias SNetherItem, and the map constructor reads the same keys back,
 * leaving absent ones null or false. Each time loot is generated, createItem turns these strings
 * into an ItemStack. It applies enchantments first, then book enchantments, the hide flag, lore
 * and name.
 */
package com.jalretia.nethergenerator.config.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

@SerializableAs("SNetherItem")
public class NetherItem extends LootItem implements ConfigurationSerializable {

    /**
     * Matched exactly by Material.valueOf, so the name must be a Material constant in upper case.
     */
    private String material;
    /**
     * Each entry is written as NAME:LEVEL, and NAME is looked up with Enchantment.getByName.
     */
    private List<String> enchants;
    /**
     * Uses the same NAME:LEVEL format, but these are stored on the item's meta instead of being
     * applied to the item.
     */
    private List<String> bookEnchants;
    private String name;
    private List<String> lores;
    private boolean hideEnchants;

    public NetherItem(int minamount, int maxamount, double probability, String material, List<String> enchants, List<String> lores, List<String> bookEnchants, String name, boolean hideEnchants) {
        super(minamount, maxamount, probability);
        this.material = material;
        this.enchants = enchants;
        this.lores = lores;
        this.bookEnchants = bookEnchants;
        this.name = name;
        this.hideEnchants = hideEnchants;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("material", material);
        se.put("probability", probability);
        se.put("amount_min", amountMin);
        se.put("amount_max", amountMax);
        se.put("enchants", enchants);
        se.put("book_enchants", bookEnchants);
        se.put("lores", lores);
        se.put("name", name);
        se.put("hide_enchants", hideEnchants);
        return se;
    }

    public NetherItem(Map<String, Object> se) {
        super(se);
        if(se.containsKey("material")) {
            this.material = (String) se.get("material");
        }
        if(se.containsKey("enchants")) {
            this.enchants = (List<String>) se.get("enchants");
        }
        if(se.containsKey("book_enchants")) {
            this.bookEnchants = (List<String>) se.get("book_enchants");
        }
        if(se.containsKey("lores")) {
            this.lores = (List<String>) se.get("lores");
        }
        if(se.containsKey("name")){
            this.name = (String) se.get("name");
        }
        if(se.containsKey("hide_enchants")) {
            // The cast unboxes a Boolean, so the YAML value must be true or false.
            this.hideEnchants = (boolean)se.get("hide_enchants");
        }
    }

    @Override
    protected ItemStack createItem() {
        ItemStack item = new ItemStack(Material.valueOf(material));
        if(enchants != null) {
            if (enchants.size() > 0) {
                for (String enchant : enchants) {
                    // es[0] is the name and es[1] the level, so "NAME:3" gives level 3. Any text
                    // after a second colon is ignored.
                    String[] es = enchant.split(":");
                    String ename = es[0];
                    int elevel = Integer.valueOf(es[1]);
                    Enchantment enc = Enchantment.getByName(ename);
                    // Unknown names are reported and skipped so the rest of the list still
                    // applies.
                    if (enc == null) {
                        System.err.println("Error - the enchant " + ename + "does not exist");
                        continue;
                    }
                    // The unsafe variant allows levels above the normal maximum and enchantments
                    // that do not usually fit the material.
                    item.addUnsafeEnchantment(enc, elevel);
                }
            }
        }

        if (bookEnchants != null) {
            if(bookEnchants.size() > 0) {
                for (String enchant : bookEnchants) {
                    String[] es = enchant.split(":");
                    String ename = es[0];
                    int elevel = Integer.valueOf(es[1]);
                    Enchantment enc = Enchantment.getByName(ename);
                    if (enc == null) {
                        System.err.println("Error - the enchant " + ename + "does not exist");
                        continue;
                    }
                    // The meta is fetched and written back for each entry. The cast needs a
                    // material whose meta is EnchantmentStorageMeta, such as an enchanted book.
                    // Passing true lets the level go past the normal limit.
                    EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
                    meta.addStoredEnchant(enc, elevel, true);
                    item.setItemMeta(meta);
                }
            }
        }

        // Every meta change is written back with setItemMeta, because getItemMeta returns a copy
        // that the stack does not follow.
        if(this.hideEnchants) {
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(meta);
        }

        // Empty lore lists and empty names are skipped, so they leave the item's defaults in place
        // instead of clearing them.
        if(lores != null) {
            if(lores.size() > 0) {
                ItemMeta meta = item.getItemMeta();
                meta.setLore(lores);
                item.setItemMeta(meta);
            }
        }
        if(name != null) {
            if(name.length() > 0) {
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(name);
                item.setItemMeta(meta);
            }
        }

        return item;
    }
}
