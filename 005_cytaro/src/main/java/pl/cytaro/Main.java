/*
 * A Bukkit plugin that rewrites chat messages according to the config key "language". For "pl",
 * backtick-letter pairs become Polish letters. For "LTU", the space before certain Lithuanian
 * letters is removed. In either case, when "RtoL" is true, the text is then reversed. The chat
 * handler works only once onEnable has registered this class as a listener.
 */
package pl.cytaro;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.MetricsLite;

public class Main extends JavaPlugin implements Listener {

	public void onEnable() {
        try {
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
        }
        // Writes the bundled default config only when no config file exists yet, so an edited one
        // is kept.
        saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}

	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (command.getName().equalsIgnoreCase("znaki")) {
			// A player who runs the command gets the line twice: once from sendMessage and once
			// from the broadcast.
			sender.sendMessage("א ב ג ד ה ו ז ח ט י כ ל מ נ ס ע פ צ ק ר ש ת");
			Bukkit.broadcastMessage("א ב ג ד ה ו ז ח ט י כ ל מ נ ס ע פ צ ק ר ש ת");
			return true;
		}

		return false;
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void PrzyCzatowaniu(AsyncPlayerChatEvent e) {
		String msg = e.getMessage();
		String language = this.getConfig().getString("language");
		
		if(language.equalsIgnoreCase("pl")){
			
			// Because of (?i), the uppercase form matches too, but the replacement is always
			// lowercase, so "`Zolw" becomes "żolw".
			msg = msg.replaceAll("(?i)`a", "ą");
			msg = msg.replaceAll("(?i)`c", "ć");
			msg = msg.replaceAll("(?i)`l", "ł");
			msg = msg.replaceAll("(?i)`n", "ń");
			msg = msg.replaceAll("(?i)`o", "ó");
			msg = msg.replaceAll("(?i)`s", "ś");
			msg = msg.replaceAll("(?i)`z", "ż");
			msg = msg.replaceAll("(?i)`x", "ź");
			boolean RtoL = this.getConfig().getBoolean("RtoL");
			if (RtoL) {
				// reverse the message for right-to-left display
				char[] listaPrzed = msg.toCharArray();
				char[] listaPo = msg.toCharArray();
				int lPo = 0;
				// Fills the copy from the end of the original, so "abc" becomes "cba". listaPo
				// starts as a copy of msg, but every slot is overwritten.
				for (int i = listaPrzed.length - 1; i >= 0; i--) {
					listaPo[lPo] = listaPrzed[i];
					lPo++;
				}
				msg = String.copyValueOf(listaPo);
			}
			
			e.setMessage(msg);
		}
		if (language.equalsIgnoreCase("LTU")){
			// Each pattern deletes the single space before the letter and keeps the letter, so "ka
			// ą" becomes "kaą".
			msg = msg.replaceAll("(?i) Ą", "Ą");
			msg = msg.replaceAll("(?i) ą", "ą");
			msg = msg.replaceAll("(?i) Č", "Č");
			msg = msg.replaceAll("(?i) č", "č");
			msg = msg.replaceAll("(?i) Ę", "Ę");
			msg = msg.replaceAll("(?i) ę", "ę");
			msg = msg.replaceAll("(?i) Ė", "Ė");
			msg = msg.replaceAll("(?i) ė", "ė");
			msg = msg.replaceAll("(?i) Į", "Į");
			msg = msg.replaceAll("(?i) į", "į");
			msg = msg.replaceAll("(?i) Š", "Š");
			msg = msg.replaceAll("(?i) š", "š");
			msg = msg.replaceAll("(?i) Ų", "Ų");
			msg = msg.replaceAll("(?i) ų", "ų");
			msg = msg.replaceAll("(?i) Ū", "Ū");
			msg = msg.replaceAll("(?i) ū", "ū");
			msg = msg.replaceAll("(?i) Ž", "Ž");
			msg = msg.replaceAll("(?i) ž", "ž");
			// As in the "pl" branch, the reversed text is used only when RtoL is on.
			char[] listaPrzed = msg.toCharArray();
			char[] listaPo = new char[listaPrzed.length];
			int lPo = 0;
			for (int i = listaPrzed.length - 1; i >= 0; i--) {
				listaPo[lPo] = listaPrzed[i];
				lPo++;
			}
			if (this.getConfig().getBoolean("RtoL")) {
				msg = String.copyValueOf(listaPo);
			}
			e.setMessage(msg);
		}
	}

}
