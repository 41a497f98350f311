/*
 * A Bukkit plugin that splits players into red and blue teams, kept as player-name lists under the
 * config keys "redteam" and "blueteam", with one spawn point per team stored under spawn.red.* and
 * spawn.blue.*. The /sbr command edits teams, spawns and the PeaceTime flag, /respawn teleports to
 * a team spawn, and signs let players join or leave. Event handlers send dead team members to
 * their spawn, put a coloured team tag in chat, and cancel hits between teammates or, during peace
 * time, between teams. All shared state lives in getConfig(): each handler re-reads it on every
 * call, and each change is written straight back with saveConfig(). The only in-memory state is
 * the colour map, refilled on every chat message.
 */
package pl.cytaro;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.MetricsLite;

public class Main extends JavaPlugin implements Listener {

    /**
     * Maps the short colour names that config values ColorNameRed and ColorNameBlue may hold (for
     * example "dblue") to ChatColor values. It is empty until the first chat event runs PutColors.
     * A name with no entry yields null, and string concatenation then prints the word "null" in
     * the chat format.
     */
    Map<String, ChatColor> color = new HashMap<>();

    @Override
    public void onEnable() {

        try {
            // The IOException catch below lets the plugin keep enabling when metrics cannot start.
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
            // Failed to submit the stats :-(
        }

        // Bukkit copies the bundled config.yml only when no config file exists yet. The message
        // texts, prefixes and colour names read later come from it.
        saveDefaultConfig();
        System.out.println(getName() + " zostal wlaczony");
        // Registers this same object as the listener, so none of the @EventHandler methods below
        // run until enable has finished.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Console senders get a message and false. Bukkit then shows the command's usage. The only
        // paths that return true are a successful teleport, setspawn, add or remove; every other
        // path falls through to the final return false.
        if (!(sender instanceof Player)) {
            sender.sendMessage("NOT PLAYER!");
            return false;
        }
        Player player = (Player) sender;
        // The "" default stands in for a red spawn that was never set, so the isEmpty test below
        // can reject it.
        String spawnred = getConfig().getString("spawn.red.W", "");
        String world = player.getWorld().getName();
        Main plugin = this;
        // commandLabel is the label as typed, so only the exact names "respawn" and "sbr" are
        // handled here.
        if (commandLabel.equalsIgnoreCase("respawn")) {
                // This is a substring test on the world name of the sender's team spawn (the red
                // one for a sender outside the blue team). It passes when the current world name
                // occurs anywhere in it.
                String spawn = getConfig().getStringList("blueteam").contains(player.getName()) ? getConfig().getString("spawn.blue.W", "") : spawnred;
                // Example: spawn.blue.W is "world_nether" and the player stands in "world".
                // "world_nether".contains("world") is true, so the teleport is attempted toward
                // the nether spawn.
                if (!spawn.isEmpty() && spawn.contains(world)) {
                    List<String> GraczeRed = getConfig().getStringList("redteam");
                    List<String> GraczeBlue = getConfig().getStringList("blueteam");
                    // A player on neither team, or without sbr.respawn, matches neither branch.
                    // They get no message, and the method ends at return false.
                    if (GraczeBlue.contains(player.getName()) && player.hasPermission("sbr.respawn")) {
                        /* BLUETEAM /RESPAWN TP*/
                        String w = getConfig().getString("spawn.blue.W");
                        double x = getConfig().getDouble("spawn.blue.X");
                        double y = getConfig().getDouble("spawn.blue.Y");
                        double z = getConfig().getDouble("spawn.blue.Z");
                        float p = (float) getConfig().getDouble("spawn.blue.P");
                        float a = (float) getConfig().getDouble("spawn.blue.A");
                        // The Location constructor takes yaw before pitch, so a (saved from getYaw
                        // as .A) comes before p (saved from getPitch as .P). Bukkit.getWorld
                        // returns null when no loaded world has that name.
                        Location tpto = new Location(Bukkit.getWorld(w), x, y, z, a, p);
                        player.teleport(tpto);
                        return true;
                    } else if (GraczeRed.contains(player.getName()) && player.hasPermission("sbr.respawn")) {
                        /* REDTEAM /RESPAWN TP*/
                        String w = getConfig().getString("spawn.red.W");
                        double x = getConfig().getDouble("spawn.red.X");
                        double y = getConfig().getDouble("spawn.red.Y");
                        double z = getConfig().getDouble("spawn.red.Z");
                        float p = (float) getConfig().getDouble("spawn.red.P");
                        float a = (float) getConfig().getDouble("spawn.red.A");
                        Location tpto = new Location(Bukkit.getWorld(w), x, y, z, a, p);
                        player.teleport(tpto);
                        return true;
                    }
                }else{
                    // This is reached when that spawn is unset or its world does not match the
                    // current world.
                    System.out.println("ERROR - Spawns aren't set!");
                    String SpawnNotExists = "This spawn not exist";
                    // The text shown is the config value of SpawnNotExists; no default is passed
                    // to getString here.
                    SpawnNotExists = getConfig().getString("SpawnNotExists");
                    player.sendMessage(SpawnNotExists);
                }
        }
        if (commandLabel.equalsIgnoreCase("sbr")) {
            // The help list is printed, but the method still returns false, so Bukkit also prints
            // the usage text.
            if (args.length == 0) {
                player.sendMessage(ChatColor.RED + "-----------List of commands!------------------");
                player.sendMessage(ChatColor.GREEN + "/sbr pvp true/false - turns off or on pvp for teams");
                player.sendMessage(ChatColor.GREEN + "/sbr setspawn red/blue - sets spawn for team");
                player.sendMessage(ChatColor.GREEN + "/sbr add red/blue - adds player to team");
                player.sendMessage(ChatColor.GREEN + "/sbr remove player [PlayerName] - removes player from team");
                player.sendMessage(ChatColor.GREEN + "/sbr - for help :) ");
                player.sendMessage(ChatColor.RED + "-----------------------------------------------");
            }
            if (args.length == 2) {
                // /sbr pvp true stores PeaceTime=false, and /sbr pvp false stores PeaceTime=true.
                // przyAtaku reads this flag and cancels hits between teams only while it is true.
                // Neither branch returns, so both end at return false.
                if (args[0].equalsIgnoreCase("pvp") && player.hasPermission("sbr.peacepvp")) {
                    if (args[1].equalsIgnoreCase("true")) {
                        Boolean PeaceTime = false;
                        plugin.getConfig().set("PeaceTime", PeaceTime);
                        player.sendMessage("Peace for teams is on!");
                        saveConfig();
                    }
                    if (args[1].equalsIgnoreCase("false")) {
                        Boolean PeaceTime = true;
                        plugin.getConfig().set("PeaceTime", PeaceTime);
                        player.sendMessage("Pvp for teams is off!");
                        saveConfig();
                    }
                }
                /* if reached sbr setspawn then adds spawns for teams*/
                if (args[0].equalsIgnoreCase("setspawn") && player.hasPermission("sbr.setspawn")) {
                    if (args[1].equalsIgnoreCase("red")) {
                        // Example: standing in "arena" at 10.5, 64, -3 sets spawn.red.W=arena and
                        // X/Y/Z to those numbers. Respawn and chat then match any world whose name
                        // occurs inside "arena".
                        plugin.getConfig().set("spawn.red.W", player.getWorld().getName());
                        plugin.getConfig().set("spawn.red.X", player.getLocation().getX());
                        plugin.getConfig().set("spawn.red.Y", player.getLocation().getY());
                        plugin.getConfig().set("spawn.red.Z", player.getLocation().getZ());
                        plugin.getConfig().set("spawn.red.P", player.getLocation().getPitch());
                        plugin.getConfig().set("spawn.red.A", player.getLocation().getYaw());
                        String SetSpawnRedMsg = "Spawn for red team is set";
                        // The config key overrides the message, and the literal is kept as the
                        // default when the key is absent.
                        SetSpawnRedMsg = getConfig().getString("SetSpawnRedMsg", SetSpawnRedMsg);
                        player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + SetSpawnRedMsg);
                        saveConfig();
                        return true;
                    } else if (args[1].equalsIgnoreCase("blue")) {
                        plugin.getConfig().set("spawn.blue.W", player.getWorld().getName());
                        plugin.getConfig().set("spawn.blue.X", player.getLocation().getX());
                        plugin.getConfig().set("spawn.blue.Y", player.getLocation().getY());
                        plugin.getConfig().set("spawn.blue.Z", player.getLocation().getZ());
                        plugin.getConfig().set("spawn.blue.P", player.getLocation().getPitch());
                        plugin.getConfig().set("spawn.blue.A", player.getLocation().getYaw());
                        String SetSpawnBlueMsg = "Spawn for blue team is set";
                        SetSpawnBlueMsg = getConfig().getString("SetSpawnBlueMsg", SetSpawnBlueMsg);
                        player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + SetSpawnBlueMsg);
                        saveConfig();
                        return true;
                    }

                }
            }
            if (args.length == 3) {
                // The name in args[2] is stored exactly as typed and need not belong to an online
                // player. contains is case-sensitive, so "Steve" and "steve" count as different
                // members.
                if (args[0].equalsIgnoreCase("add") && player.hasPermission("sbr.addmember")) {
                    List<String> GraczeBlue = getConfig().getStringList("blueteam");
                    List<String> GraczeRed = getConfig().getStringList("redteam");
                    if (args[1].equalsIgnoreCase("red")) {
                        String Gracz = args[2];
                        // Checking both lists keeps each name in at most one team, which the
                        // damage and respawn checks rely on.
                        if (!GraczeRed.contains(Gracz) && !GraczeBlue.contains(Gracz)) {
                            GraczeRed.add(Gracz);
                            String AddMemberRedMsg = "Added new member to red team: ";
                            AddMemberRedMsg = getConfig().getString("AddMemberRedMsg", AddMemberRedMsg);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + AddMemberRedMsg + Gracz);
                            // getStringList's result is edited locally, so it must be set back
                            // into the config before saveConfig writes it to disk.
                            getConfig().set("redteam", GraczeRed);
                            plugin.saveConfig();
                            return true;
                        } else {
                            player.sendMessage("This player is already in  team");
                        }
                    } else if (args[1].equalsIgnoreCase("blue")) {
                        String Gracz = args[2];
                        if (!GraczeRed.contains(Gracz) && !GraczeBlue.contains(Gracz)) {
                            GraczeBlue.add(Gracz);
                            String AddMemberBlueMsg = "Added new member to blue team: ";
                            AddMemberBlueMsg = getConfig().getString("AddMemberBlueMsg", AddMemberBlueMsg);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + AddMemberBlueMsg + Gracz);
                            getConfig().set("blueteam", GraczeBlue);
                            plugin.saveConfig();
                            return true;
                        } else {
                            player.sendMessage("This player is already in  team");
                        }
                    }
                }

                // args[1] must be the word "player". The red list is searched first. A name in
                // neither list gets no message and ends at return false. The "not exists" reply
                // below is sent only when args[1] is something other than "player".
                if (args[0].equalsIgnoreCase("remove") && player.hasPermission("sbr.removemember")) {
                    List<String> GraczeBlue = getConfig().getStringList("blueteam");
                    List<String> GraczeRed = getConfig().getStringList("redteam");
                    if (args[1].equalsIgnoreCase("player")) {
                        String Gracz = args[2];
                        if (GraczeRed.contains(Gracz)) {
                            // List.remove(Object) drops only the first matching entry.
                            GraczeRed.remove(Gracz);
                            String RemoveMemberMsg = "Removed member from team ";
                            RemoveMemberMsg = getConfig().getString("RemoveMemberMsg", RemoveMemberMsg);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + RemoveMemberMsg + Gracz);
                            getConfig().set("redteam", GraczeRed);
                            plugin.saveConfig();
                            return true;
                        } else
                        if (GraczeBlue.contains(Gracz)) {
                            GraczeBlue.remove(Gracz);
                                 String RemoveMemberRedMsg = "Removed member from team ";
                                 RemoveMemberRedMsg = getConfig().getString("RemoveMemberRedMsg", RemoveMemberRedMsg);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + RemoveMemberRedMsg  + Gracz);
                            getConfig().set("blueteam", GraczeBlue);
                            plugin.saveConfig();
                            return true;
                        }
                    } else {
                        player.sendMessage("This player not exists");
                    }
                }
            }
        }
        return false;
    }


    /**
     * HIGHEST priority runs after lower-priority listeners, so the location set here replaces
     * theirs. The world tested is the one the player is in when the event fires. If both blocks
     * match, blue runs second and wins. A player on no team keeps the server's default respawn
     * location.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerDead(PlayerRespawnEvent evt) {
        Player player = evt.getPlayer();
        String spawnred = getConfig().getString("spawn.red.W", "");
        String spawnblue = getConfig().getString("spawn.blue.W", "");
        String world = player.getWorld().getName();
        List<String> GraczeRed = getConfig().getStringList("redteam");
        List<String> GraczeBlue = getConfig().getStringList("blueteam");
        try {
            // A spawn that has never been set reads as "", so only its own team is skipped.
            if (!spawnred.isEmpty() && spawnred.contains(world)) {
                if (GraczeRed.contains(player.getName())) {
                    /* REDTEAM /RESPAWN TP*/
                    String w = getConfig().getString("spawn.red.W");
                    double x = getConfig().getDouble("spawn.red.X");
                    double y = getConfig().getDouble("spawn.red.Y");
                    double z = getConfig().getDouble("spawn.red.Z");
                    float p = (float) getConfig().getDouble("spawn.red.P");
                    float a = (float) getConfig().getDouble("spawn.red.A");
                    Location tpto = new Location(Bukkit.getWorld(w), x, y, z, a, p);
                    // A NullPointerException in either block is caught below and only logged. The
                    // respawn location then stays as it was before that block.
                    evt.setRespawnLocation(tpto);
                }
            }
            if (!spawnblue.isEmpty() && spawnblue.contains(world)) {
                if (GraczeBlue.contains(player.getName())) {
                    /* BLUETEAM /RESPAWN TP*/
                    String w = getConfig().getString("spawn.blue.W");
                    double x = getConfig().getDouble("spawn.blue.X");
                    double y = getConfig().getDouble("spawn.blue.Y");
                    double z = getConfig().getDouble("spawn.blue.Z");
                    float p = (float) getConfig().getDouble("spawn.blue.P");
                    float a = (float) getConfig().getDouble("spawn.blue.A");
                    Location tpto = new Location(Bukkit.getWorld(w), x, y, z, a, p);
                    evt.setRespawnLocation(tpto);
                }
            }
        } catch (NullPointerException e) {
            System.out.println("ERROR - SET SPAWNS FIRST");
        }
    }


    /**
     * This event can fire off the main server thread, and each call refills the colour map and
     * re-reads the whole config. Putting the same 19 keys again leaves the map's contents
     * unchanged.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnChatEvent(AsyncPlayerChatEvent evt) {
        // The map must be filled before the color.get lookups below, or every tag colour would be
        // null.
        PutColors();

        Player player = evt.getPlayer();
        String prefixred = "[red]";
        String prefixblue = "[blue]";
        String ColorNameRed = "red";
        String ColorNameBlue = "blue";

        // The literal defaults above are replaced by whatever these config keys hold.
        ColorNameBlue = getConfig().getString("ColorNameBlue");
        ColorNameRed = getConfig().getString("ColorNameRed");
        List<String> GraczeBlue = getConfig().getStringList("blueteam");
        List<String> GraczeRed = getConfig().getStringList("redteam");
        prefixred = getConfig().getString("prefixred");
        prefixblue = getConfig().getString("prefixblue");
        String world = player.getWorld().getName();
        String spawnred = getConfig().getString("spawn.red.W", "");
        String spawnblue = getConfig().getString("spawn.blue.W", "");

        try {
            // As on respawn, an unset spawn world reads as "", so only its own team gets no prefix.
            if (!spawnblue.isEmpty() && spawnblue.contains(world)) {
                if (GraczeBlue.contains(player.getName())) {
                    // The tag is prepended, so the original format and its placeholders stay
                    // intact. Example: ColorNameBlue "blue" and prefixblue "B" produce
                    // "§9[B]§r<%1$s> %2$s" from the default "<%1$s> %2$s".
                    evt.setFormat(color.get(ColorNameBlue) + "[" + prefixblue + "]" + ChatColor.RESET + evt.getFormat());
                }
            }
            // The red check runs after blue, and each match prepends its own tag to the current
            // format.
            if (!spawnred.isEmpty() && spawnred.contains(world)) {
                if (GraczeRed.contains(player.getName())) {
                    evt.setFormat(color.get(ColorNameRed) + "[" + prefixred + "]" + ChatColor.RESET + evt.getFormat());
                }
            }
        } catch (NullPointerException e) {
            System.out.println("ERROR- Set spawn firt !!!");
        }
    }

    @EventHandler
    public void onClick(PlayerInteractEvent event) {
        String Gracz;
        Player player = event.getPlayer();
        // For left-click actions the clicked block is never null. Players without sbr.createsign
        // have the interaction cancelled on the two kinds of plugin sign, matched
        // case-insensitively on the first line.
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            Block leftClickedBlock = event.getClickedBlock();
            if (leftClickedBlock.getState() instanceof Sign) {
                BlockState stateBlock = leftClickedBlock.getState();
                Sign sign = (Sign) stateBlock;
                if (sign.getLine(0).equalsIgnoreCase("[sbr]")) {
                    if (!event.getPlayer().hasPermission("sbr.createsign")) {
                        event.setCancelled(true);
                    }
                }
                if (sign.getLine(0).equalsIgnoreCase("[sbrleave]")) {
                    if (!event.getPlayer().hasPermission("sbr.createsign")) {
                        event.setCancelled(true);
                    }
                }
            }
        }
        // A join sign reads "[sbr]" / "add" / "red" or "blue" on its first three lines. A leave
        // sign reads "[sbrleave]" / "remove". Both kinds act only on the clicking player's own
        // name.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block rightClickedBlock = event.getClickedBlock();
            if (rightClickedBlock.getState() instanceof Sign) {
                BlockState stateBlock = rightClickedBlock.getState();
                Sign sign = (Sign) stateBlock;
                if (sign.getLine(0).equalsIgnoreCase("[sbr]")) {
                    List<String> GraczeBlue = getConfig().getStringList("blueteam");
                    List<String> GraczeRed = getConfig().getStringList("redteam");
                    if (sign.getLine(1).equalsIgnoreCase("add") && event.getPlayer().hasPermission("sbr.addsign")) {
                        Gracz = event.getPlayer().getName();
                        // The player joins only if their name is in neither list, so clicking
                        // again, or clicking the other team's sign, does nothing.
                        if (sign.getLine(2).equalsIgnoreCase("red") && !GraczeRed.contains(Gracz) && !GraczeBlue.contains(Gracz)) {
                            GraczeRed.add(Gracz);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + "You have been added to team red");
                            getConfig().set("redteam",GraczeRed);
                            saveConfig();
                        }
                        if (sign.getLine(2).equalsIgnoreCase("blue") && event.getPlayer().hasPermission("sbr.addsign")){
                            if (!GraczeBlue.contains(Gracz) && !GraczeRed.contains(Gracz)) {
                                GraczeBlue.add(Gracz);
                                player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + "You have been added to team blue");
                                getConfig().set("blueteam",GraczeBlue);
                                saveConfig();
                            }
                        }

                    }
                }
                // The red and blue removals are independent ifs, so a name listed in both teams
                // leaves both in one click. A player on no team gets only the "test" line.
                if (sign.getLine(0).equalsIgnoreCase("[sbrleave]")){
                    List<String> GraczeBlue = getConfig().getStringList("blueteam");
                    List<String> GraczeRed = getConfig().getStringList("redteam");
                    if (sign.getLine(1).equalsIgnoreCase("remove") && event.getPlayer().hasPermission("sbr.leavesign")){
                        player.sendMessage("test");
                        Gracz = event.getPlayer().getName();
                        if (GraczeRed.contains(Gracz)) {
                            GraczeRed.remove(Gracz);
                            String RemoveMemberMsg = "Removed member from team ";
                            RemoveMemberMsg = getConfig().getString("RemoveMemberMsg", RemoveMemberMsg);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + RemoveMemberMsg + Gracz);
                            getConfig().set("redteam", GraczeRed);
                            saveConfig();
                        }
                        if (GraczeBlue.contains(Gracz)) {
                            GraczeBlue.remove(Gracz);
                            String RemoveMemberRedMsg = "Removed member from team ";
                            RemoveMemberRedMsg = getConfig().getString("RemoveMemberRedMsg",RemoveMemberRedMsg);
                            player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + RemoveMemberRedMsg + Gracz);
                            getConfig().set("blueteam", GraczeBlue);
                            saveConfig();
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are the short names that ColorNameRed and ColorNameBlue may hold. "magic",
     * "strikethrough" and "underline" map to formatting codes rather than colours. Any other name,
     * such as "bold", finds no entry.
     */
    public void PutColors() {
        color.put("red", ChatColor.RED);
        color.put("aqua", ChatColor.AQUA);
        color.put("black", ChatColor.BLACK);
        color.put("blue", ChatColor.BLUE);
        color.put("daqua", ChatColor.DARK_AQUA);
        color.put("dblue", ChatColor.DARK_BLUE);
        color.put("dgray", ChatColor.DARK_GRAY);
        color.put("dgreen", ChatColor.DARK_GREEN);
        color.put("dpurple", ChatColor.DARK_PURPLE);
        color.put("dred", ChatColor.DARK_RED);
        color.put("gold", ChatColor.GOLD);
        color.put("gray", ChatColor.GRAY);
        color.put("green", ChatColor.GREEN);
        color.put("lpurple", ChatColor.LIGHT_PURPLE);
        color.put("magic", ChatColor.MAGIC);
        color.put("strikethrough", ChatColor.STRIKETHROUGH);
        color.put("yellow", ChatColor.YELLOW);
        color.put("white", ChatColor.WHITE);
        color.put("underline", ChatColor.UNDERLINE);
    }

    /**
     * Handles only direct player-on-player damage. A projectile's damager is the projectile
     * entity, not a Player, so ranged hits skip both checks.
     */
    @EventHandler
    public void przyAtaku(EntityDamageByEntityEvent e) {
        Object damager = e.getDamager();
        Object entity = e.getEntity();

        if (damager instanceof Player && entity instanceof Player) {
            List<String> GraczeBlue = getConfig().getStringList("blueteam");
            List<String> GraczeRed = getConfig().getStringList("redteam");
            // team lists hold player names
            String damagerName = ((Player) damager).getName();
            String entityName = ((Player) entity).getName();
            // && binds tighter than ||, so this reads as "both on blue, or both on red". A player
            // with no team never matches.
            if (GraczeBlue.contains(damagerName) && GraczeBlue.contains(entityName) || GraczeRed.contains(damagerName) && GraczeRed.contains(entityName)) {
                String AttackedTeamMate = "This is your TeamMate! Don't attack him !";
                // The message comes only from the AttackedTeamMate config key; the literal above
                // is replaced.
                AttackedTeamMate = getConfig().getString("AttackedTeamMate");
                ((Player) damager).sendMessage(ChatColor.DARK_RED + AttackedTeamMate);
                e.setCancelled(true);
            }
            // This applies to a player of one team hitting a player of the other.
            if (GraczeBlue.contains(damagerName) && GraczeRed.contains(entityName) || GraczeRed.contains(damagerName) && GraczeBlue.contains(entityName)) {
                // getBoolean returns false when the key is absent, so combat between teams is
                // allowed until /sbr pvp false sets the flag.
                boolean PeaceTime = getConfig().getBoolean("PeaceTime");
                if (PeaceTime == false) {
                    // Passing false actively un-cancels the event, so a cancellation made by an
                    // earlier listener at lower priority is reversed for hits between teams.
                    e.setCancelled(PeaceTime);
                } else if (PeaceTime == true) {
                    String AttackOnPeace = "It's peace time!, Now is pvp off for teams";
                    AttackOnPeace = getConfig().getString("AttackOnPeace");
                    ((Player) damager).sendMessage(ChatColor.DARK_RED + AttackOnPeace);
                    // Here PeaceTime is true, so the hit is cancelled after the attacker has been
                    // warned.
                    e.setCancelled(PeaceTime);
                }
            }
        }
    }
}
