/*
 * Implements the slocaten command, which searches random chunk positions for a fortress network
 * cell or a structure and teleports the player there. Both searches run as asynchronous Bukkit
 * tasks. Each candidate is first checked against the world border. The first air block above it is
 * then read by a call that blocks until the main thread runs it. The chunk load and the teleport
 * are scheduled back onto the main thread, two seconds apart. Both searches use findFirstAirY for
 * the column scan.
 */
package com.jalretia.nethergenerator.command;

import com.jalretia.nethergenerator.NetherGenerator;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.util.SurfaceFeatures;

import java.util.Random;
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

/**
 * Handles /slocaten structure|fortress. Candidates are sampled off the main thread; their blocks
 * are read, the chunk is loaded and the player teleported on the main thread.
 */
public class LocateCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("slocaten")) {
            if (args.length == 1) {

                if (!(sender instanceof Player)) {
                    sender.sendMessage("This is a player command !");
                    return false;
                }

                Player player = (Player) sender;


                if (!player.hasPermission("stratosng.slocate")) {
                    sender.sendMessage(ChatColor.RED + "You don't have the permission to do that");
                    return false;
                }

                // The command works only in worlds generated by NetherChunkGenerator, because both
                // searches need its BiomeContext.
                ChunkGenerator generator = player.getWorld().getGenerator();
                if (!(generator instanceof NetherChunkGenerator)) {
                    sender.sendMessage(ChatColor.RED + "This command is not available in this world");
                    return false;
                }

                BiomeContext context = ((NetherChunkGenerator) generator).getBiomeContext();


                if (args[0].equalsIgnoreCase("structure") || args[0].equalsIgnoreCase("structures")) {
                    locateStructure(player, context);
                    return true;
                } else if (args[0].equalsIgnoreCase("fortress") || args[0].equalsIgnoreCase("fortresses")) {
                    locateFortress(player, context);
                    return true;
                } else {
                    player.sendMessage(ChatColor.RED + "The type " + args[0] + " does not exist");
                }

            } else {
                sender.sendMessage(ChatColor.RED + "Usage : /locate <type>");
            }

        }
        // Returning false lets Bukkit show the command's usage text.
        return false;
    }

    /**
     * Tries up to 10001 random candidates and stops at the first one that passes every check; if
     * none does, the player is told that no fortress was found.
     */
    private void locateFortress(Player requester, BiomeContext context) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 10000; i++) {
                    // Each attempt draws from the BiomeContext's Random rather than from a local
                    // generator.
                    Random rand = context.getRandom();
                    // Chunk coordinate on a 60-chunk grid offset by 5. nextInt(100) gives 0..99,
                    // so x spans -2995..2945; for example, 52 gives (2 * 60) + 5 = 125, which
                    // becomes block 2000 below.
                    int x = (rand.nextInt(100) - 50) * 60 + 5;
                    int z = (rand.nextInt(100) - 50) * 60 + 5;
                    if (context.getFortressNetwork().isNetworkCell(x, z)) {
                        // Converts chunk coordinates into the block coordinates used for the
                        // border test and the teleport.
                        int finalX = x * 16;
                        int finalZ = z * 16;
                        // Only the column's point at y 0 is tested against the border.
                        WorldBorder border = requester.getWorld().getWorldBorder();

                        // Points outside the world border are skipped.
                        if (!border.isInside(new Location(requester.getWorld(), finalX, 0, finalZ))) {
                            continue;
                        }

                        // Fortress spots need their first air block between configuredOffset + 4
                        // and 125. The structure search checks only the lower bound. The blocks are
                        // read on the main thread while this async task waits.
                        int y;
                        try {
                            // get() blocks this async thread until the main thread has scanned the
                            // column; an interrupt or failure ends the whole search without any
                            // message to the player.
                            y = Bukkit.getScheduler().callSyncMethod(NetherGenerator.getInstance(), () -> findFirstAirY(finalX, finalZ, requester.getWorld())).get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (y < SurfaceFeatures.configuredOffset + 4 || y > 125) {
                            continue;
                        }

                        Location loc = new Location(requester.getWorld(), finalX, y, finalZ);

                        new BukkitRunnable() {

                            @Override
                            public void run() {
                                // Loading runs on the main thread; the sleep below gives it time
                                // before the teleport task is queued.
                                loc.getChunk().load();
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
                                requester.sendMessage(ChatColor.GREEN + "Teleported");
                                // Teleports one block above the first air block found.
                                requester.teleport(new Location(requester.getWorld(), finalX, y + 1, finalZ));
                            }
                        }.runTask(NetherGenerator.getInstance());

                        // Ends the search once the first accepted fortress has been scheduled.
                        return;
                    }
                }

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        requester.sendMessage(ChatColor.RED + "No fortress found");
                    }
                }.runTask(NetherGenerator.getInstance());
            }
        }.runTaskAsynchronously(NetherGenerator.getInstance());

    }

    /**
     * Same flow as locateFortress, but with a different sampling grid, a structure test from the
     * context, no upper bound on y, and a teleport to the first air block itself.
     */
    private void locateStructure(Player requester, BiomeContext context) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 10000; i++) {
                    Random rand = context.getRandom();
                    // A 25-chunk grid with no offset, so x spans -1250..1225 chunks, or
                    // -20000..19600 blocks; for example, nextInt 52 gives chunk 50, which is block
                    // 800.
                    int x = (rand.nextInt(100) - 50) * 25;
                    int z = (rand.nextInt(100) - 50) * 25;
                    if (context.getStructures().hasStructureAt(x, z)) {
                        int finalX = x * 16;
                        int finalZ = z * 16;
                        WorldBorder border = requester.getWorld().getWorldBorder();

                        if (!border.isInside(new Location(requester.getWorld(), finalX, 0, finalZ))) {
                            continue;
                        }

                        int y;
                        try {
                            y = Bukkit.getScheduler().callSyncMethod(NetherGenerator.getInstance(), () -> findFirstAirY(finalX, finalZ, requester.getWorld())).get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (y < SurfaceFeatures.configuredOffset + 4) {
                            continue;
                        }

                        Location loc = new Location(requester.getWorld(), finalX, y, finalZ);

                        new BukkitRunnable() {

                            @Override
                            public void run() {
                                loc.getChunk().load();
                                requester.sendMessage(ChatColor.GREEN + "Loading chunks...");
                            }
                        }.runTask(NetherGenerator.getInstance());

                        // The sleep holds only this async thread; an interrupt is printed and the
                        // teleport is still queued.
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                requester.sendMessage(ChatColor.GREEN + "Teleported");
                                requester.teleport(new Location(requester.getWorld(), finalX, y, finalZ));
                            }
                        }.runTask(NetherGenerator.getInstance());

                        return;
                    }
                }

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        requester.sendMessage(ChatColor.RED + "No structure found");
                    }
                }.runTask(NetherGenerator.getInstance());
            }
        }.runTaskAsynchronously(NetherGenerator.getInstance());

    }

    /**
     * Scans the column upward from y 0, one block at a time, and returns the y of the first block
     * whose type is Material.AIR. It reads world blocks, so the searches call it only through
     * callSyncMethod on the main thread.
     */
    public static int findFirstAirY(int x, int z, World world) {
        Location loc = new Location(world, x, 0, z);
        while (loc.getBlock().getType() != Material.AIR) {
            loc = loc.add(0, 1, 0);
        }
        return loc.getBlockY();
    }

}
