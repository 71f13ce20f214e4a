/* Stand-in server (the host's part only): not the real server. */
package standin;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * The one player, with every permission. What it receives is printed and kept.
 */
public class StandInPlayer implements Player {
    private final List<String> messages = new ArrayList<>();
    private Location location;

    StandInPlayer(Location location) {
        this.location = location;
        System.out.println("Player joined " + location.getWorld().getName());
    }

    @Override
    public synchronized void sendMessage(String message) {
        String text = StandInServer.strip(message);
        messages.add(text);
        System.out.println("[Player] " + text);
    }

    @Override
    public boolean hasPermission(String name) {
        // Every permission is granted here, whereas the server checks the player's permissions and
        // operator status.
        return true;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                ClickEvent click = component.getClickEvent();
                StandInPlayer.this.sendMessage(component.toPlainText() + (click == null ? "" : " [click: " + click.getValue() + "]"));
            }
        };
    }

    @Override
    public synchronized World getWorld() {
        return location.getWorld();
    }

    public synchronized Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location target) {
        ((StandInWorld) target.getWorld()).loadAround(target);
        synchronized (this) {
            location = target.clone();
        }
        System.out.println("Teleported Player to " + target.getWorld().getName() + " " + target.getBlockX() + ", " + target.getBlockY() + ", " + target.getBlockZ());
        return true;
    }

    /**
     * Every message received so far, colours stripped.
     */
    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }
}
