/* Stand-in server (the host's part only): not the real server. */
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A chest's 27 slots; addItem takes the first empty slot and returns what did not fit.
 */
public class StandInInventory implements Inventory {
    private final ItemStack[] slots = new ItemStack[27];

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each item takes a whole empty slot here, whereas the server first merges an item
            // into matching stacks already in the inventory.
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) {
                left.put(i, items[i]);
            } else {
                slots[free] = items[i];
            }
        }
        return left;
    }

    public synchronized ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public synchronized String toString() {
        StringBuilder text = new StringBuilder();
        for (ItemStack item : slots) {
            if (item != null) {
                text.append(text.length() == 0 ? "" : ", ").append(item);
            }
        }
        return "[" + text + "]";
    }
}
