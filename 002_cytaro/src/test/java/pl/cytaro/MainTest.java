/*
 * Checks a two-team plug-in driven by /sbr. Setspawn stores the caller's position under spawn.red
 * or spawn.blue, and add and remove edit the redteam and blueteam name lists; saved() reads
 * config.yml back after each run. Respawns, chat lines and sign clicks are expected to follow that
 * saved state. The console and players without op or the needed permission change nothing.
 */
package pl.cytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * This is printed after refusals, since the server echoes a command's usage whenever its
     * handler returns false.
     */
    private static final String USAGE = "/sbr setspawn red|blue, /sbr add red|blue NAME, /sbr remove player NAME";

    @TempDir
    Path folder;

    /** Starts the stand-in server with this plug-in, an op Ann at world 10 64 20 yaw 90 pitch 15, then the lines. */
    private List<String> run(String... lines) throws Exception {
        // Ann is op, and Player.hasPermission answers true to an op for any permission, so her
        // commands pass every check.
        return Server.run(folder.toFile(), Main.class.getClassLoader(),
                "op Ann\nplayer Ann world 10 64 20 90 15\n" + String.join("\n", lines));
    }

    private FileConfiguration saved() {
        return FileConfiguration.load(folder.resolve("plugins/002_cytaro/config.yml").toFile());
    }

    @Test
    void setspawnSavesTheSpawnOfEachTeam() throws Exception {
        assertEquals(List.of("[Ann] §6[sbr] §aSpawn for red team is set", "[Ann] §6[sbr] §aSpawn for blue team is set"),
                run("cmd Ann sbr setspawn red", "player Ann other 1 2 3 4 5", "cmd Ann sbr setspawn blue"));
        FileConfiguration config = saved();
        // Worked example: Ann stands at yaw 90 pitch 15, so P must read 15.0 and A 90.0; pitch is
        // kept under P and yaw under A.
        assertEquals(List.of("world", 10.0, 64.0, 20.0, 15.0, 90.0), List.of(config.getString("spawn.red.W"),
                config.getDouble("spawn.red.X"), config.getDouble("spawn.red.Y"), config.getDouble("spawn.red.Z"),
                config.getDouble("spawn.red.P"), config.getDouble("spawn.red.A")));
        // The second setspawn uses Ann's new place, other 1 2 3 yaw 4 pitch 5, so blue's P is 5.0
        // and A is 4.0.
        assertEquals(List.of("other", 1.0, 5.0, 4.0), List.of(config.getString("spawn.blue.W"),
                config.getDouble("spawn.blue.X"), config.getDouble("spawn.blue.P"), config.getDouble("spawn.blue.A")));
    }

    @Test
    void addSavesTheMember() throws Exception {
        assertEquals(List.of("[Ann] §6[sbr] §aAdded new member to red team: Bob",
                "[Ann] §6[sbr] §aAdded new member to blue team: Eve"),
                run("cmd Ann sbr add red Bob", "cmd Ann sbr add blue Eve"));
        assertEquals(List.of("Bob"), saved().getStringList("redteam"));
        assertEquals(List.of("Eve"), saved().getStringList("blueteam"));
    }

    @Test
    void addRefusesANameThatIsInEitherTeam() throws Exception {
        // subList(1, 3) skips the first add's confirmation; the refusal is followed by the usage
        // line.
        assertEquals(List.of("[Ann] This player is already in  team", "[Ann] " + USAGE),
                run("cmd Ann sbr add red Bob", "cmd Ann sbr add blue Bob").subList(1, 3));
        // getStringList also gives an empty list for a missing key, so this proves only that Bob
        // was not saved to blue.
        assertEquals(List.of(), saved().getStringList("blueteam"));
    }

    @Test
    void removeTakesTheNameOutOfItsTeam() throws Exception {
        assertEquals("[Ann] §6[sbr] §aRemoved member from team Bob",
                run("cmd Ann sbr add blue Bob", "cmd Ann sbr remove player Bob").get(1));
        assertEquals(List.of(), saved().getStringList("blueteam"));
    }

    @Test
    void theConsoleAndPlayersWithoutPermissionChangeNothing() throws Exception {
        assertEquals(List.of("[console] " + USAGE, "[Dan] " + USAGE, "[Dan] " + USAGE),
                run("cmd console sbr add red Bob", "cmd Dan sbr add red Dan", "cmd Dan sbr setspawn red"));
        assertEquals(List.of(), saved().getStringList("redteam"));
        // getString returns null for a missing key, so expecting an empty string means the saved
        // file holds spawn.red.W with an empty value.
        assertEquals("", saved().getString("spawn.red.W"));
    }

    @Test
    void aTeamMemberRespawnsAtTheTeamSpawn() throws Exception {
        // Zed is in no team and keeps the server's default spot of 0 64 0 in world; the printed
        // order is yaw, then pitch.
        assertEquals(List.of("Bob respawns at world 10.0 64.0 20.0 90.0 15.0", "Zed respawns at world 0.0 64.0 0.0 0.0 0.0"),
                run("cmd Ann sbr setspawn red", "cmd Ann sbr add red Bob", "respawn Bob", "respawn Zed").subList(2, 4));
    }

    @Test
    void aRedSpawnMissingFromTheConfigLeavesTheBlueSpawnWorking() throws Exception {
        Files.createDirectories(folder.resolve("plugins/002_cytaro"));
        Files.writeString(folder.resolve("plugins/002_cytaro/config.yml"), "blueteam: [Cid]\n");
        assertEquals("Cid respawns at world 10.0 64.0 20.0 90.0 15.0", run("cmd Ann sbr setspawn blue", "respawn Cid").get(1));
    }

    @Test
    void chatShowsTheTeamTag() throws Exception {
        // The codes follow ChatColor: §c is red, §9 blue and §f white. Zed, in no team, keeps the
        // plain <name> format.
        assertEquals(List.of("chat: [§cRED§f] [Bob] hi", "chat: [§9BLUE§f] [Eve] hey", "chat: <Zed> hi"),
                run("cmd Ann sbr setspawn red", "cmd Ann sbr setspawn blue", "cmd Ann sbr add red Bob",
                        "cmd Ann sbr add blue Eve", "chat Bob hi", "chat Eve hey", "chat Zed hi").subList(4, 7));
    }

    @Test
    void signsJoinAndLeaveATeam() throws Exception {
        // After the click action, the rest of the line is split on | with empty parts kept, giving
        // the sign lines [sbr], add, blue and an empty fourth.
        assertEquals(List.of("[Cid] §6[sbr] §aYou have been added to team blue", "click allowed"),
                run("perm Cid sbr.addsign", "click Cid right [sbr]|add|blue|"));
        assertEquals(List.of("Cid"), saved().getStringList("blueteam"));
        // This run reuses the same folder, so Cid is still in blue from the saved file; the left
        // click on a join sign is cancelled.
        assertEquals(List.of("[Cid] test", "[Cid] §6[sbr] §aRemoved member from team Cid", "click allowed", "click cancelled"),
                run("perm Cid sbr.leavesign", "click Cid right [sbrleave]|remove||", "click Cid left [sbr]|add|blue|"));
        assertEquals(List.of(), saved().getStringList("blueteam"));
    }
}
