/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> byName = new HashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Named("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = new Named("PROTECTION_FIRE");
    public static final Enchantment THORNS = new Named("THORNS");
    public static final Enchantment DAMAGE_ALL = new Named("DAMAGE_ALL");
    public static final Enchantment KNOCKBACK = new Named("KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = new Named("FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = new Named("LOOT_BONUS_MOBS");
    public static final Enchantment DIG_SPEED = new Named("DIG_SPEED");
    public static final Enchantment SILK_TOUCH = new Named("SILK_TOUCH");
    public static final Enchantment DURABILITY = new Named("DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Named("LOOT_BONUS_BLOCKS");
    public static final Enchantment ARROW_DAMAGE = new Named("ARROW_DAMAGE");
    public static final Enchantment ARROW_INFINITE = new Named("ARROW_INFINITE");
    public static final Enchantment MENDING = new Named("MENDING");

    public abstract String getName();

    public static Enchantment getByName(String name) {
        return name == null ? null : byName.get(name);
    }

    /**
     * Bukkit's Enchantment prints its key and its name in brackets, while this stub prints only
     * the name.
     */
    @Override
    public String toString() {
        return getName();
    }

    private static final class Named extends Enchantment {
        private final String name;

        private Named(String name) {
            this.name = name;
            byName.put(name, this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
