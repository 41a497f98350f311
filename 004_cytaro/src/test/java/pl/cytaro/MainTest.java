/*
 * Checks a two-team plug-in. /sbr sets team spawns, members and a PeaceTime flag in config.yml,
 * /respawn teleports a member to their team's spawn, and chat, sign clicks and player hits are
 * expected to follow the saved teams. Several tests call run twice on the same folder: the second
 * server starts with new players but reads the config the first one saved.
 */
package pl.cytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * This lists the pvp subcommand as well and is shown whenever /sbr returns false.
     */
    private static final String USAGE =
            "/sbr pvp true|false, /sbr setspawn red|blue, /sbr add red|blue NAME, /sbr remove player NAME";
    /** Red spawn at world 10 64 20 yaw 90 pitch 15, blue at arena 1 2 3 yaw 45 pitch 10; Bob, Eve red, Cid blue. */
    private static final String[] TEAMS = {"cmd Ann sbr setspawn red", "player Ann arena 1 2 3 45 10",
        "cmd Ann sbr setspawn blue", "cmd Ann sbr add red Bob", "cmd Ann sbr add red Eve", "cmd Ann sbr add blue Cid"};

    @TempDir
    Path folder;

    /** Starts the stand-in server with this plug-in, an op Ann at world 10 64 20 yaw 90 pitch 15, then the lines. */
    private List<String> run(String... lines) throws Exception {
        return Server.run(folder.toFile(), Main.class.getClassLoader(),
                "op Ann\nplayer Ann world 10 64 20 90 15\n" + String.join("\n", lines));
    }

    private FileConfiguration saved() {
        return FileConfiguration.load(folder.resolve("plugins/004_cytaro/config.yml").toFile());
    }

    @Test
    void sbrAloneListsTheCommands() throws Exception {
        List<String> out = run("cmd Ann sbr");
        // Only the first and seventh lines are checked; the five lines between them are not.
        assertEquals("[Ann] §c-----------List of commands!------------------", out.get(0));
        assertEquals("[Ann] §c-----------------------------------------------", out.get(6));
    }

    @Test
    void pvpSavesPeaceTime() throws Exception {
        assertEquals("[Ann] Peace for teams is on!", run("cmd Ann sbr pvp true").get(0));
        // The stored flag is the opposite of the argument: pvp true saves PeaceTime false, and pvp
        // false saves true.
        assertFalse(saved().getBoolean("PeaceTime"));
        assertEquals("[Ann] Pvp for teams is off!", run("cmd Ann sbr pvp false").get(0));
        assertTrue(saved().getBoolean("PeaceTime"));
    }

    @Test
    void setspawnAddAndRemoveSaveTheTeams() throws Exception {
        assertEquals(List.of("[Ann] §6[sbr] §aSpawn for red team is set", "[Ann] §6[sbr] §aAdded new member to red team: Bob",
                "[Ann] §6[sbr] §aRemoved member from team Bob"),
                run("cmd Ann sbr setspawn red", "cmd Ann sbr add red Bob", "cmd Ann sbr remove player Bob"));
        FileConfiguration config = saved();
        assertEquals(List.of("world", 10.0, 64.0, 20.0, 15.0, 90.0), List.of(config.getString("spawn.red.W"),
                config.getDouble("spawn.red.X"), config.getDouble("spawn.red.Y"), config.getDouble("spawn.red.Z"),
                config.getDouble("spawn.red.P"), config.getDouble("spawn.red.A")));
        // Remove leaves redteam as an empty list and keeps the stored red spawn checked above.
        assertEquals(List.of(), config.getStringList("redteam"));
    }

    @Test
    void addRefusesANameThatIsInEitherTeam() throws Exception {
        assertEquals(List.of("[Ann] This player is already in  team", "[Ann] " + USAGE),
                run("cmd Ann sbr add blue Bob", "cmd Ann sbr add red Bob").subList(1, 3));
        assertEquals(List.of(), saved().getStringList("redteam"));
    }

    @Test
    void theConsoleAndPlayersWithoutPermissionChangeNothing() throws Exception {
        // The console gets NOT PLAYER! before the usage, so three commands yield four lines; Dan,
        // without op or permission, gets only the usage.
        assertEquals(List.of("[console] NOT PLAYER!", "[console] " + USAGE, "[Dan] " + USAGE, "[Dan] " + USAGE),
                run("cmd console sbr add red Bob", "cmd Dan sbr add red Dan", "cmd Dan sbr pvp false"));
        assertEquals(List.of(), saved().getStringList("redteam"));
        // getBoolean is also false for a missing key, so this holds whether or not PeaceTime was
        // written.
        assertFalse(saved().getBoolean("PeaceTime"));
    }

    @Test
    void respawnCommandTeleportsToTheTeamSpawn() throws Exception {
        // This run saves the spawns and teams; the next run starts new players but reads both from
        // the same config.yml.
        run(TEAMS);
        // These lines come from Player.teleport, which prints each move, not from a respawn event.
        assertEquals(List.of("Bob teleported to world 10.0 64.0 20.0 90.0 15.0", "Cid teleported to arena 1.0 2.0 3.0 45.0 10.0"),
                run("perm Bob sbr.respawn", "perm Cid sbr.respawn", "player Cid arena 0 0 0 0 0", "cmd Bob respawn", "cmd Cid respawn"));
    }

    @Test
    void aSpawnMissingFromTheConfigLeavesTheOtherTeamsSpawnWorking() throws Exception {
        Files.createDirectories(folder.resolve("plugins/004_cytaro"));
        // Red has a member but no spawn here, and SpawnNotExists supplies the text Bob is shown
        // for that.
        Files.writeString(folder.resolve("plugins/004_cytaro/config.yml"), "SpawnNotExists: none\nredteam: [Bob]\nblueteam: [Cid]\n");
        // subList(1, 4) skips the setspawn confirmation; Bob gets the configured none and then
        // /respawn's usage, while Cid still lands on the blue spawn.
        assertEquals(List.of("[Bob] none", "[Bob] /respawn", "Cid respawns at world 10.0 64.0 20.0 90.0 15.0"),
                run("cmd Ann sbr setspawn blue", "perm Bob sbr.respawn", "cmd Bob respawn", "respawn Cid").subList(1, 4));
    }

    @Test
    void respawnCommandBeforeAnySpawnIsSet() throws Exception {
        // With no config value, the default text is This spawn not exist.
        assertEquals("[Bob] This spawn not exist", run("perm Bob sbr.respawn", "cmd Bob respawn").get(0));
    }

    @Test
    void aTeamMemberRespawnsAtTheTeamSpawn() throws Exception {
        run(TEAMS);
        // Zed, in no team, keeps the server's default spot of 0 64 0 in world.
        assertEquals(List.of("Bob respawns at world 10.0 64.0 20.0 90.0 15.0", "Cid respawns at arena 1.0 2.0 3.0 45.0 10.0",
                "Zed respawns at world 0.0 64.0 0.0 0.0 0.0"), run("respawn Bob", "player Cid arena 0 0 0 0 0", "respawn Cid", "respawn Zed"));
    }

    @Test
    void chatShowsTheTeamPrefix() throws Exception {
        run(TEAMS);
        assertEquals(List.of("chat: §c[RED]§r<Bob> hi", "chat: <Zed> hi"), run("chat Bob hi", "chat Zed hi"));
    }

    @Test
    void signsJoinAndLeaveATeam() throws Exception {
        // Left clicks on either kind of sign are cancelled; only the right clicks act, and each
        // prints click allowed.
        assertEquals(List.of("[Dan] §6[sbr] §aYou have been added to team red", "click allowed", "[Dan] test",
                "[Dan] §6[sbr] §aRemoved member from team Dan", "click allowed", "click cancelled", "click cancelled"),
                run("perm Dan sbr.addsign", "click Dan right [sbr]|add|red|", "perm Dan sbr.leavesign",
                        "click Dan right [sbrleave]|remove||", "click Dan left [sbr]|add|red|", "click Dan left [sbrleave]|remove||"));
        assertEquals(List.of(), saved().getStringList("redteam"));
    }

    @Test
    void teamMatesCannotHitEachOtherAndPeaceTimeStopsHitsBetweenTeams() throws Exception {
        run(TEAMS);
        // Bob and Eve are teammates, so that hit is cancelled and the attacker Bob is told; hits
        // from Cid on blue and Zed in no team land while PeaceTime is off.
        assertEquals(List.of("[Bob] §4This is your TeamMate! Don't attack him !", "hit cancelled", "hit lands", "hit lands"),
                run("hit Bob Eve", "hit Cid Bob", "hit Zed Bob"));
        // After pvp false sets PeaceTime, hits between the teams are cancelled in both directions;
        // subList(2, 6) skips the first two lines printed.
        assertEquals(List.of("[Cid] §4It's peace time!, Now is pvp off for teams", "hit cancelled",
                "[Bob] §4It's peace time!, Now is pvp off for teams", "hit cancelled"),
                run("cmd Ann sbr pvp false", "hit Cid Bob", "hit Bob Cid").subList(2, 6));
    }
}
