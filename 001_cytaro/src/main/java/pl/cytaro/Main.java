/*
 * Rewrites player chat according to the configured "language" value. On enable it starts metrics,
 * writes the default config if absent and registers itself for chat events. Each message then goes
 * through one set of regex substitutions chosen by that value. Any other value leaves the message
 * untouched.
 */
package pl.cytaro;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.MetricsLite;

public class Main extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
    	// An IOException from starting metrics is swallowed, so the plugin still finishes
    	// enabling.
    	try {
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
        }
        saveDefaultConfig();
        // Registering this instance is what lets the chat handler below receive events.
        this.getServer().getPluginManager().registerEvents(this,this);
    }

	@Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        // No command is handled here.
        return false;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void PrzyCzatowaniu(AsyncPlayerChatEvent e) {
        String msg = e.getMessage();
        // The value is read from config on every message, so a changed value applies to later
        // messages.
        String language = getConfig().getString("language");
        if (language.equalsIgnoreCase("pl")) {
            // Because of (?i), both "`A" and "`a" become the lowercase "ą". Every replacement in
            // this block is lowercase.
            msg = msg.replaceAll("(?i)`a", "ą");
            msg = msg.replaceAll("(?i)`c", "ć");
            msg = msg.replaceAll("(?i)`l", "ł");
            msg = msg.replaceAll("(?i)`n", "ń");
            msg = msg.replaceAll("(?i)`o", "ó");
            msg = msg.replaceAll("(?i)`s", "ś");
            msg = msg.replaceAll("(?i)`z", "ż");
            msg = msg.replaceAll("(?i)`x", "ź");
            e.setMessage(msg);
        }
        if (language.equalsIgnoreCase("LTU")){
        	// Each rule deletes one space before the listed letter, so "labas Ą" becomes "labasĄ".
        	msg=msg.replaceAll("(?i) Ą", "Ą");			   
        	msg=msg.replaceAll("(?i) ą", "ą");		     
        	msg=msg.replaceAll("(?i) Č", "Č");           
        	msg=msg.replaceAll("(?i) č", "č");         
        	msg=msg.replaceAll("(?i) Ę", "Ę");          
        	msg=msg.replaceAll("(?i) ę", "ę");        
        	msg=msg.replaceAll("(?i) Ė", "Ė");
        	msg=msg.replaceAll("(?i) ė", "ė");         
        	msg=msg.replaceAll("(?i) Į", "Į"); 
        	msg=msg.replaceAll("(?i) į", "į"); 
        	msg=msg.replaceAll("(?i) Š", "Š");
        	msg=msg.replaceAll("(?i) š", "š");
        	msg=msg.replaceAll("(?i) Ų", "Ų");
        	msg=msg.replaceAll("(?i) ų", "ų");
        	msg=msg.replaceAll("(?i) Ū", "Ū");
        	msg=msg.replaceAll("(?i) ū", "ū");
        	msg=msg.replaceAll("(?i) Ž", "Ž");
        	msg=msg.replaceAll("(?i) ž", "ž");    
        	e.setMessage(msg); 		
        }
       
		
    }
}
