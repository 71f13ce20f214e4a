/*
 * Implements the stpn command, which teleports a player to the first sampled point, on rings
 * around the world origin, whose nearest biome has the given name. Permission, argument and
 * generator checks run on the calling thread; the search itself runs as an asynchronous task. Each
 * point inside the world border is matched through BiomeBlender, its first air block is found on
 * the main thread, and the chunk load and the teleport are queued back on the main thread.
 */
package com.jalretia.nethergenerator.command;

import com.jalretia.nethergenerator.NetherGenerator;
import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.util.BiomeBlender;

import java.util.concurrent.ExecutionException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportBiomeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("stpn")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("This is a player command !");
                return false;
            }

            Player requester = (Player) sender;

            if (!requester.hasPermission("stratosng.stp")) {
                sender.sendMessage(ChatColor.RED + "You don't have the permission to do that");
                return false;
            }

            if (args.length != 1) {
                sender.sendMessage(ChatColor.RED + "Usage : /stpn <biome>");
                return false;
            }

            // Only NetherChunkGenerator worlds carry the BiomeContext that the search needs.
            ChunkGenerator generator = requester.getWorld().getGenerator();
            if (!(generator instanceof NetherChunkGenerator)) {
                sender.sendMessage(ChatColor.RED + "This command is not available in this world");
                return false;
            }

            BiomeContext biomeContext = ((NetherChunkGenerator) generator).getBiomeContext();

            // The name is first checked against the context's biome list, ignoring case, so an
            // unknown name is rejected at once instead of walking every ring.
            boolean biomeExist = false;

            for (NetherBiome biome : biomeContext.getBiomes()) {
                if (biome.getName().equalsIgnoreCase(args[0])) {
                    biomeExist = true;
                    break;
                }
            }

            if (!biomeExist) {
                sender.sendMessage(ChatColor.RED + "This biome does not exist in this world");
                return false;
            }


            new BukkitRunnable() {
                @Override
                public void run() {
                    // Eight rings of 50 points give at most 400 samples.
                    double fullCircle = 2 * Math.PI;
                    double steps = 50.0;
                    double angle = 0.0;
                    // Walk rings of growing radius (4^3 up to 4^10 blocks) around the world origin
                    for (int i = 0; i <= 7; i++) {
                        for (int j = 0; j < steps; j++) {

                            // Ring 0 has radius 64, so the first point, at angle 0, is x 64, z 0;
                            // the int cast truncates toward zero.
                            int x = (int) (Math.cos(angle) * Math.pow(4.0, 3 + i));

                            int z = (int) (Math.sin(angle) * Math.pow(4.0, 3 + i));
                            WorldBorder border = requester.getWorld().getWorldBorder();
                            // Points outside the border still advance the angle, so the next step
                            // moves on around the ring.
                            if (!border.isInside(new Location(requester.getWorld(), x, 0, z))) {
                                angle += fullCircle / steps;
                                continue;
                            }
                            // Matching uses BiomeBlender's nearest biome at the point, compared by
                            // name and ignoring case.
                            NetherBiome biome = BiomeBlender.getNearestBiome(x, z, biomeContext);

                            if (biome.getName().equalsIgnoreCase(args[0])) {
                                // y is set inside the main-thread task below, so the same Location
                                // is used later for both the chunk load and the teleport.
                                final Location location = new Location(requester.getWorld(), x, 0, z);
                                Material type;
                                try {
                                    // The blocks are read on the main thread while this async
                                    // task waits.
                                    type = Bukkit.getScheduler().callSyncMethod(NetherGenerator.getInstance(), () -> {
                                        location.setY(findFirstAirY(x, z, requester.getWorld()));
                                        return location.getBlock().getType();
                                    }).get();
                                } catch (InterruptedException | ExecutionException e) {
                                    e.printStackTrace();
                                    return;
                                }

                                // Candidates whose first air block lies above 125 are skipped, and
                                // the search moves on to the next angle.
                                if (type == Material.LAVA || location.getBlockY() > 125) {
                                    angle += fullCircle / steps;
                                    continue;
                                }

                                new BukkitRunnable() {

                                    @Override
                                    public void run() {
                                        // The chunk is loaded on the main thread; the two-second
                                        // sleep on the async thread gives it time before the
                                        // teleport task is queued.
                                        location.getChunk().load();
                                        requester.sendMessage(ChatColor.GREEN + "Loading chunks...");
                                    }
                                }.runTask(NetherGenerator.getInstance());

                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        // The name shown comes from the biome object, so its case
                                        // may differ from what the player typed.
                                        requester.sendMessage(ChatColor.GREEN + "Teleported to biome " + biome.getName());
                                        requester.teleport(location);
                                    }
                                }.runTask(NetherGenerator.getInstance());

                                // Stops at the first match; if every ring is walked without one,
                                // the not-found message below is sent instead.
                                return;
                            } else {
                                // The angle advances at each step that does not teleport, and
                                // it carries over between rings. 2π / 50 is about 7.2 degrees
                                // per step.
                                angle += fullCircle / steps;
                            }
                        }
                    }

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            requester.sendMessage(ChatColor.RED + "This biome wasn't found near you");
                        }
                    }.runTask(NetherGenerator.getInstance());


                }

            }.runTaskAsynchronously(NetherGenerator.getInstance());
            // Returns true as soon as the search is scheduled; the player gets the results later
            // as messages.
            return true;
        }

        return false;
    }

    /**
     * Same column scan as LocateCommand.findFirstAirY: it steps up from y 0 and returns the y of
     * the first AIR block. It reads blocks, so it is called only inside callSyncMethod.
     */
    public static int findFirstAirY(int x, int z, World world) {
        Location loc = new Location(world, x, 0, z);
        while (loc.getBlock().getType() != Material.AIR) {
            loc = loc.add(0, 1, 0);
        }
        return loc.getBlockY();
    }
}
