/*
 * Base for chest loot entries. It holds an amount range and a drop probability, and each subclass
 * supplies the item itself through createItem. A caller uses rollChance to decide whether the
 * entry is included, then createStack to build it with a random amount.
 */
package com.jalretia.nethergenerator.config.loot;

import java.util.Map;
import java.util.Random;

import org.bukkit.inventory.ItemStack;

public abstract class LootItem {

    protected int amountMin, amountMax;
    protected double probability;

    public LootItem(int amountMin, int amountMax, double probability) {
        this.amountMin = amountMin;
        this.amountMax = amountMax;
        this.probability = probability;
    }

    public LootItem(Map<String, Object> serialized) {
        if(serialized.containsKey("amount_min")) {
            this.amountMin = (int) serialized.get("amount_min");
        }
        if(serialized.containsKey("amount_max")) {
            this.amountMax = (int) serialized.get("amount_max");
        }
        if(serialized.containsKey("probability")) {
            // YAML loads 1 as an Integer and 0.5 as a Double, so a whole-number probability is
            // converted explicitly.
            Object prob = serialized.get("probability");
            if(prob instanceof Integer) this.probability = ((Integer) prob).doubleValue();
            else
                this.probability = (double) serialized.get("probability");
        }
    }

    /**
     * Probability is a fraction: 0.25 passes about one roll in four, 0 never passes, and 1 or more
     * always passes.
     */
    public boolean rollChance() {
        Random rand = new Random();
        return rand.nextDouble() < probability;
    }

    public ItemStack createStack() {
        Random rand = new Random();
        ItemStack item = createItem();
        // The amount is uniform over amountMin..amountMax inclusive. With min 2 and max 4,
        // nextInt(3) gives 0..2, and adding 2 gives 2 to 4.
        item.setAmount(rand.nextInt((amountMax - amountMin) + 1) + amountMin);
        return item;
    }

    protected abstract ItemStack createItem();



}
