/*
 * A Bukkit plugin that, on enable, starts metrics, writes the default config, registers itself as
 * a chat listener and appends nine Polish letters to the config's "znaki" list. The znaki command
 * prints that list, and every chat message has slash-letter pairs rewritten into Polish letters.
 */
package pl.cytaro;

import java.io.IOException;
import java.util.List;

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

        try {
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
        }
		// The default config is written first so that PolishChars reads the shipped "znaki" entry.
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
		PolishChars();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("znaki")) {
			List<Character> znaki = getConfig().getCharacterList("znaki");
			for (Character lista : znaki) {
				sender.sendMessage("Polskie znaki " + lista);
			}
			return true;
		}
		return false;
	}

	public void PolishChars() {
		List<Character> znaki = getConfig().getCharacterList("znaki");
		// Letters are appended after any the config already lists, with no duplicate check.
		znaki.add('ę');
		znaki.add('ą');
		znaki.add('ć');
		znaki.add('ł');
		znaki.add('ń');
		znaki.add('ó');
		znaki.add('ś');
		znaki.add('ź');
		znaki.add('ż');
		this.getConfig().set("znaki", znaki);
	}

	/**
	 * At MONITOR priority this listener runs after lower-priority chat listeners, so they see the
	 * unconverted text.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void PrzyCzatowaniu(AsyncPlayerChatEvent e) {
		String msg = e.getMessage();

		// The (?i) flag makes "/E" also yield lowercase "ę"; "dzie/n" becomes "dzień".
		msg = msg.replaceAll("(?i)/e", "ę");
		msg = msg.replaceAll("(?i)/a", "ą");
		msg = msg.replaceAll("(?i)/c", "ć");
		msg = msg.replaceAll("(?i)/l", "ł");
		msg = msg.replaceAll("(?i)/n", "ń");
		msg = msg.replaceAll("(?i)/o", "ó");
		msg = msg.replaceAll("(?i)/s", "ś");
		msg = msg.replaceAll("(?i)/z", "ż");
		// "/z" gives "ż" and "/x" gives "ź".
		msg = msg.replaceAll("(?i)/x", "ź");
		e.setMessage(msg);
	}
}
