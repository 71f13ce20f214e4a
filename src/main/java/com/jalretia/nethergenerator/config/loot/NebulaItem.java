/*
 * A loot entry whose item is built by NebulaAPI from a stored type name, with amounts and
 * probability from LootItem. Bukkit serializes it under the alias SNetherNebulaItem with
 * nebulaType and the shared amount keys. The map constructor restores nebulaType after LootItem
 * has read the shared keys.
 */
package com.jalretia.nethergenerator.config.loot;

import com.jalretia.nebula.NebulaAPI;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;

@SerializableAs("SNetherNebulaItem")
public class NebulaItem extends LootItem implements ConfigurationSerializable {

    private String nebulaType;

    public NebulaItem(int minamount, int maxamount, double probability, String nebulaType) {
        super(minamount, maxamount, probability);
        this.nebulaType = nebulaType;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("nebulaType", nebulaType);
        se.put("probability", probability);
        se.put("amount_min", amountMin);
        se.put("amount_max", amountMax);
        return se;
    }

    public NebulaItem(Map<String, Object> serialized) {
        super(serialized);
        if(serialized.containsKey("nebulaType")) {
            this.nebulaType = (String) serialized.get("nebulaType");
        }
    }

    @Override
    protected ItemStack createItem() {
        // The type name is passed through unchanged. The stack's amount is set afterwards by
        // createStack.
        return NebulaAPI.getInstance().createItemStackFrom(nebulaType);
    }
}
