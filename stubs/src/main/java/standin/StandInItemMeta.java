/* Stand-in server (the host's part only): not the real server. */
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Name, lore and flags of an item; a book's meta also stores enchantments.
 */
public class StandInItemMeta implements ItemMeta {
    protected String displayName;
    protected List<String> lore;
    protected Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) {
            flags.add(flag);
        }
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + ", flags=" + flags + "}";
    }

    public static class BookMeta extends StandInItemMeta implements EnchantmentStorageMeta {
        private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

        @Override
        public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
            // The level restriction flag is ignored here, so any level is stored, and storing an
            // enchantment again at a new level returns false, where Bukkit returns true because
            // the meta changed.
            return stored.put(ench, level) == null;
        }

        @Override
        public BookMeta clone() {
            BookMeta copy = (BookMeta) super.clone();
            copy.stored = new LinkedHashMap<>(stored);
            return copy;
        }

        @Override
        public String toString() {
            return super.toString() + ", stored=" + stored;
        }
    }
}
