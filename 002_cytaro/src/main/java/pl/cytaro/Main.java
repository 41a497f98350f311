/*
 * Runs a two-team plugin that keeps red and blue member lists and one spawn point per team in the
 * plugin config. Players join and leave teams through the sbr command or by clicking signs. The
 * respawn and chat handlers then read the same config to send members to their team spawn and tag
 * their chat lines. No state is held in fields: every handler rereads the lists and spawn keys
 * from the config, and each change is written back with set and then persisted with saveConfig.
 */
package pl.cytaro;

import java.io.IOException;
import java.util.List;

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
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.MetricsLite;

public class Main extends JavaPlugin implements Listener {
	
	  /**
	   * A Metrics startup failure is caught and ignored, so the config setup and listener
	   * registration below still run.
	   */
	  public void onEnable() {
		    try {
		        MetricsLite metrics = new MetricsLite(this);
		        metrics.start();
		    } catch (IOException e) {
		        // Failed to start Metrics :(
		    }
		    
		        // saveDefaultConfig writes the bundled config.yml only when none exists yet.
		        // registerEvents is what makes the three annotated handlers below receive events
		        // at all.
		        saveDefaultConfig();
		        System.out.println(this.getName() + " zostal wlaczony");      
		        getServer().getPluginManager().registerEvents(this, this);	
		        
	  }

	  
	  
	  /**
	   * Returning false makes Bukkit show the command's usage text. That happens for console
	   * senders, wrong argument counts, missing permissions, unknown words, failed add checks and
	   * removing a name found in neither team.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	        if (!(sender instanceof Player)) {
	            return false;
	        }
	        Player player = (Player) sender;
	        Main plugin = this;
	        // commandLabel is the alias the sender actually typed, compared ignoring case, so any
	        // other label falls straight to the final return false.
	        if (commandLabel.equalsIgnoreCase("sbr")) {

	        	if ((args.length == 2) && (args[0].equalsIgnoreCase("setspawn"))){
	        		if (player.hasPermission("sbr.setspawn")) {
	        			// Stores the world name under W, the coordinates under X/Y/Z, the pitch
	        			// under P and the yaw under A. For example, standing at 10.5, 64.0, -3.2
	        			// writes spawn.red.X=10.5, spawn.red.Y=64.0 and spawn.red.Z=-3.2, which
	        			// the respawn handler reads back.
	        			if (args[1].equalsIgnoreCase("red")) {
	        				//Ustawianie koordynacji spawna dla red
	        				plugin.getConfig().set("spawn.red." + "W", player.getWorld().getName());
	        				plugin.getConfig().set("spawn.red." + "X", player.getLocation().getX());
	        				plugin.getConfig().set("spawn.red." + "Y", player.getLocation().getY());
	        				plugin.getConfig().set("spawn.red." + "Z", player.getLocation().getZ());
	        				plugin.getConfig().set("spawn.red." + "P", player.getLocation().getPitch());
	        				plugin.getConfig().set("spawn.red." + "A", player.getLocation().getYaw());
	        				String SetSpawnRedMsg ="Spawn for red team is set";
	        				// The SetSpawnRedMsg config key overrides the message text; the
	        				// literal is used only when the key is absent.
	        				SetSpawnRedMsg = getConfig().getString("SetSpawnRedMsg", SetSpawnRedMsg);
	        				player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + SetSpawnRedMsg);
	        				
	        				// Without this call the new spawn lives only in memory and is not
	        				// written to the config file.
	        				saveConfig();
	        				return true;
	        				
	        			} else if (args[1].equalsIgnoreCase("blue")) {
	        				//Ustawianie koordynacji spawna dla blue
	        				plugin.getConfig().set("spawn.blue." + "W", player.getWorld().getName());
	        				// Same key layout as red, under spawn.blue.
	        				plugin.getConfig().set("spawn.blue." + "X", player.getLocation().getX());
	        				plugin.getConfig().set("spawn.blue." + "Y", player.getLocation().getY());
	        				plugin.getConfig().set("spawn.blue." + "Z", player.getLocation().getZ());
	        				plugin.getConfig().set("spawn.blue." + "P", player.getLocation().getPitch());
	        				plugin.getConfig().set("spawn.blue." + "A", player.getLocation().getYaw());
	        				String SetSpawnBlueMsg ="Spawn for blue team is set";
	        				SetSpawnBlueMsg = getConfig().getString("SetSpawnBlueMsg", SetSpawnBlueMsg);
	        				player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + SetSpawnBlueMsg);
	        				
	        				saveConfig();
	        				return true;
	        			}
	        		}
	        	} else if (args.length == 3) {
	        		// If the permission check fails, control moves on to the remove test, which
	        		// cannot match "add", and the method ends at return false.
	        		if ((args[0].equalsIgnoreCase("add")) && (player.hasPermission("sbr.addmember"))){
			            // getStringList yields an empty list when the key is missing. Each list is
			            // edited locally and must be written back with set before saving.
			            List<String> GraczeBlue = this.getConfig().getStringList("blueteam"); 
			            List<String> GraczeRed = this.getConfig().getStringList("redteam");
			            if (args[1].equalsIgnoreCase("red")) {
		        			String Gracz = args[2];
		        				// A name already in either list is refused, so this path never
		        				// puts a name in both teams. Matching uses equals, so "Alex" and
		        				// "alex" count as different players.
		        				if ((GraczeRed.contains(Gracz)) || (GraczeBlue.contains(Gracz))) {
		        					player.sendMessage("This player is already in  team");

		        				} else {
		        					GraczeRed.add(Gracz);
		        					String AddMemberRedMsg = "Added new member to red team: ";
		        					AddMemberRedMsg = getConfig().getString("AddMemberRedMsg", AddMemberRedMsg);
			        				player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + AddMemberRedMsg + Gracz);
			        				// The list is stored back before saveConfig so the saved file
			        				// holds the added name.
			        				getConfig().set("redteam", GraczeRed);
			        			    plugin.saveConfig();
		        					return true;
		        				}
		        			}
			            // Mirrors the red branch with the two lists swapped.
			            if (args[1].equalsIgnoreCase("blue")) {
			    			String Gracz = args[2];
			    				if ((GraczeRed.contains(Gracz)) || (GraczeBlue.contains(Gracz))) {
			    					player.sendMessage("This player is already in  team");

			    				} else {
			    					GraczeBlue.add(Gracz);
			    					String AddMemberBlueMsg = "Added new member to blue team: ";
			    					AddMemberBlueMsg = getConfig().getString("AddMemberBlueMsg", AddMemberBlueMsg);
			    					player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + AddMemberBlueMsg + Gracz);
			        				getConfig().set("blueteam", GraczeBlue);
			        			    plugin.saveConfig();
			    					return true;
			    					}
			    				}
			            	} 
	        		
    				if ((args[0].equalsIgnoreCase("remove")) && (player.hasPermission("sbr.removemember"))){
			            List<String> GraczeBlue = this.getConfig().getStringList("blueteam"); 
			            List<String> GraczeRed = this.getConfig().getStringList("redteam");
			            // Only the word "player" is accepted here. Red is checked first, and the
			            // name is removed from whichever list holds it.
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

		        				} else if (GraczeBlue.contains(Gracz)) {
			        					GraczeBlue.remove(Gracz);
					        			String RemoveMemberRedMsg = "Removed member from team ";
					        			// Blue removals take their message text from the
					        			// RemoveMemberRedMsg key, while red removals use
					        			// RemoveMemberMsg.
					        			RemoveMemberRedMsg = getConfig().getString("RemoveMemberRedMsg", RemoveMemberRedMsg);
					        			player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + RemoveMemberRedMsg + Gracz);
			        					getConfig().set("blueteam", GraczeBlue);
			        					plugin.saveConfig();
			        					return true;
		        				}
		        			
			            	} else {
			            		// Sent for any second word other than "player"; the method then
			            		// returns false.
			            		player.sendMessage("This player not exists");
			            	}
	        		}				
	        		
    			}
	        	} 
	            

	        return false;
	        
	}
	
	

    /**
     * Leaves the respawn location unchanged unless three things hold: the team spawn world is set,
     * the stored world name contains the player's current world name, and the player's name is in
     * that team's list.
     */
    @EventHandler
    public void OnPlayerDead(PlayerRespawnEvent evt) {
    	Player player = evt.getPlayer();
		String spawnred = getConfig().getString("spawn.red.W", "");
		String spawnblue = getConfig().getString("spawn.blue.W", "");
		String world = player.getWorld().getName();
        List<String> GraczeRed = getConfig().getStringList("redteam");
        List<String> GraczeBlue = getConfig().getStringList("blueteam");
    		// contains is a substring test. A current world "world" matches a stored "world" and
    		// also a stored "world_nether".
    		if ((!(spawnred.isEmpty()) && (spawnred.contains(world)) && (GraczeRed.contains(player.getName())))) {
    			String worldName = getConfig().getString("spawn.red.W");
    			double x = getConfig().getDouble("spawn.red.X");
    	        double y = getConfig().getDouble("spawn.red.Y");
    	        double z = getConfig().getDouble("spawn.red.Z");
    	        final float pitch = (float) getConfig().getDouble("spawn.red.P");
    	        final float yaw = (float) getConfig().getDouble("spawn.red.A");
    			// The Location constructor takes yaw before pitch, so the A value goes in ahead of
    			// the P value. Both were saved as floats and come back through getDouble.
    			Location tpto = new Location(Bukkit.getWorld(worldName), x, y, z, yaw, pitch);
    			evt.setRespawnLocation(tpto);
    		}
    		// Checked after red, so a name listed in both teams with both spawns matching ends up
    		// with the blue location.
    		if ((!(spawnblue.isEmpty()) && (spawnblue.contains(world)) && (GraczeBlue.contains(player.getName())))) {
    			String worldName = getConfig().getString("spawn.blue.W");
    			double x = getConfig().getDouble("spawn.blue.X");
    	        double y = getConfig().getDouble("spawn.blue.Y");
    	        double z = getConfig().getDouble("spawn.blue.Z");
    	        final float pitch = (float) getConfig().getDouble("spawn.blue.P");
    	        final float yaw = (float) getConfig().getDouble("spawn.blue.A");
    			Location tpto = new Location(Bukkit.getWorld(worldName), x, y, z, yaw, pitch);
    			evt.setRespawnLocation(tpto);
    		}
    }
    	
    	/**
    	 * HIGHEST priority runs after lower-priority listeners, so the format set here replaces
    	 * theirs.
    	 */
    	@EventHandler(priority=EventPriority.HIGHEST)
    	public void OnChatEvent(final AsyncPlayerChatEvent evt) {	
    		Player player = evt.getPlayer();
    		String world = player.getWorld().getName();
    		List<String> GraczeBlue = this.getConfig().getStringList("blueteam"); 
    		List<String> GraczeRed = this.getConfig().getStringList("redteam");
    		String spawnred = getConfig().getString("spawn.red.W", "");
    		String spawnblue = getConfig().getString("spawn.blue.W", "");
    		// %2$s is replaced with the chat message by the server
    		if ((!(spawnblue.isEmpty()) && (spawnblue.contains(world)) && (GraczeBlue.contains(player.getName())))) {
    			// A blue member named Alex typing "hi" is shown as "[BLUE] [Alex] hi", with BLUE
    			// colored and the rest white.
    			evt.setFormat("["+ ChatColor.BLUE + "BLUE" + ChatColor.WHITE + "]" + " ["+ evt.getPlayer().getName() +"] " + "%2$s");
    			}
    		// Applied after blue, so red wins if both tests pass.
    		if ((!(spawnred.isEmpty()) && (spawnred.contains(world)) && (GraczeRed.contains(player.getName())))) {
    			evt.setFormat("["+ ChatColor.RED + "RED" + ChatColor.WHITE + "]" + " ["+ evt.getPlayer().getName() +"] " + "%2$s");
    			}
    		}
				
			/**
			 * Left clicks on [sbr] signs are cancelled for players without sbr.createsign. Right
			 * clicks let the clicker join a team through an [sbr] sign or leave one through an
			 * [sbrleave] sign.
			 */
			@EventHandler
			public void onClick(final PlayerInteractEvent event) {
				 String Gracz = event.getPlayer().getName();
				 Player player = event.getPlayer();
				 if (event.getAction() == Action.LEFT_CLICK_BLOCK)
			     {
			         final Block block = event.getClickedBlock();
			         // For block actions the clicked block is set; only sign states go further.
			         if(block.getState() instanceof Sign)
			         {      
			             final BlockState stateBlock = block.getState();
			             final Sign sign = (Sign) stateBlock;
			             // The sign's first line is compared ignoring case.
			             if (sign.getLine(0).equalsIgnoreCase("[sbr]")) {
			            	 if(!(event.getPlayer().hasPermission("sbr.createsign"))) {
			            		 event.setCancelled(true);
			            		 }
			             }                       
			         }
			     }
			     if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
			     {    
			         final Block block = event.getClickedBlock();
			         if(block.getState() instanceof Sign)
			         {            	
			        	
			             final BlockState stateBlock = block.getState();
			             final Sign sign = (Sign) stateBlock;
			             if (sign.getLine(0).equalsIgnoreCase("[sbr]"))
			                {		
			            	 List<String> GraczeBlue = this.getConfig().getStringList("blueteam"); 
			            	 List<String> GraczeRed = this.getConfig().getStringList("redteam");
			            	 // Sign layout: line one [sbr], line two add, line three red or blue.
			            	 // The clicker joins that team only when their name is in neither
			            	 // list.
			            	 if ((sign.getLine(1).equalsIgnoreCase("add")) && (event.getPlayer().hasPermission("sbr.addsign"))) {
				        	 	if ((sign.getLine(2).equalsIgnoreCase("red")) && (!(GraczeRed.contains(Gracz)))&& (!(GraczeBlue.contains(Gracz)))) {	 
				        	 		GraczeRed.add(Gracz);
				        	 		player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + "You have been added to team red");
				        	 		getConfig().set("redteam", GraczeRed);
				        	 		saveConfig();
				        	 	}
				        	 	if ((sign.getLine(2).equalsIgnoreCase("blue")) && (event.getPlayer().hasPermission("sbr.addsign"))
				        	 			&& (!(GraczeBlue.contains(Gracz))) && (!(GraczeRed.contains(Gracz)))) {	 
				        	 		GraczeBlue.add(Gracz);
				        	 		player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + "You have been added to team blue");
				        	 		getConfig().set("blueteam", GraczeBlue);
				        	 		saveConfig();
				        	 		}
			             
			                }
			            }
			             
			             // This test sits inside the right-click sign branch, so leave signs react
			             // only to right clicks.
			             if (sign.getLine(0).equalsIgnoreCase("[sbrleave]"))  {
				            	 List<String> GraczeBlue = this.getConfig().getStringList("blueteam"); 
				            	 List<String> GraczeRed = this.getConfig().getStringList("redteam");
					        	 // The clicker's name is tested against both lists independently
					        	 // and removed from each list that holds it, with each list saved
					        	 // separately.
					        	 if ((sign.getLine(1).equalsIgnoreCase("remove")) && (event.getPlayer().hasPermission("sbr.leavesign"))) {
					        		 player.sendMessage("test");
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
						        			RemoveMemberRedMsg = getConfig().getString("RemoveMemberRedMsg", RemoveMemberRedMsg);
						        			player.sendMessage(ChatColor.GOLD + "[sbr] " + ChatColor.GREEN + RemoveMemberRedMsg + Gracz);
				        					getConfig().set("blueteam", GraczeBlue);
				        					saveConfig();
					        		 	}
					        	 }
					       
					     }
			         }
			     }
			 }


}
