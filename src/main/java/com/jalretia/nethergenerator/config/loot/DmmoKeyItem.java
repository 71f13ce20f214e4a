/*
 * A loot entry whose item is a key made by KeyCreator for a named instance, with amounts and
 * probability from LootItem. It serializes under the alias SNetherDMMOKeyItem, writing
 * instanceName plus the shared amount_min, amount_max and probability keys. The map constructor
 * reads the shared keys back through LootItem.
 */
package com.jalretia.nethergenerator.config.loot;

import com.jalretia.dungeonmmo.keys.KeyCreator;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;

@SerializableAs("SNetherDMMOKeyItem")
public class DmmoKeyItem extends LootItem implements ConfigurationSerializable {

    private String instanceName;

    public DmmoKeyItem(int minamount, int maxamount, double probability, String instanceName) {
        super(minamount, maxamount, probability);
        this.instanceName = instanceName;
    }
    public DmmoKeyItem(Map<String, Object> serialized) {
        super(serialized);
        if(serialized.containsKey("instanceName")) {
            this.instanceName = (String) serialized.get("instanceName");
        }
    }
    @Override
    protected ItemStack createItem() {
        // A new key is created on every call, so each rolled stack gets its own ItemStack.
        return KeyCreator.getInstance().createKey(instanceName);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("instanceName", instanceName);
        se.put("probability", probability);
        se.put("amount_min", amountMin);
        se.put("amount_max", amountMax);
        return se;
    }
}
