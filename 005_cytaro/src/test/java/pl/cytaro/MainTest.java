/*
 * Checks a letters plug-in: znaki sends the Hebrew letters to the caller and also broadcasts them,
 * chat turns a backtick letter into a Polish one, and an RtoL flag in config.yml reverses the
 * whole converted message.
 */
package pl.cytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    private static final String LETTERS = "א ב ג ד ה ו ז ח ט י כ ל מ נ ס ע פ צ ק ר ש ת";

    @TempDir
    Path folder;

    /** Starts the stand-in server with this plug-in, feeds it the lines and returns what it printed. */
    private List<String> run(String... lines) throws Exception {
        return Server.run(folder.toFile(), Main.class.getClassLoader(), String.join("\n", lines));
    }

    private void config(String text) throws Exception {
        Path config = folder.resolve("plugins/005_cytaro/config.yml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, text);
    }

    @Test
    void znakiSendsAndBroadcastsTheHebrewLetters() throws Exception {
        assertEquals(List.of("[Ann] " + LETTERS, "[broadcast] " + LETTERS), run("cmd Ann znaki"));
    }

    @Test
    void polishTurnsBacktickLettersIntoPolishLetters() throws Exception {
        assertEquals(List.of("chat: <Ann> żaba"), run("chat Ann `zaba"));
    }

    @Test
    void polishIsReversedWhenRtoLIsOn() throws Exception {
        config("language: pl\nRtoL: true\n");
        // Worked example: abc `a converts to abc ą, which reversed character by character gives ą
        // cba.
        assertEquals(List.of("chat: <Ann> ą cba"), run("chat Ann abc `a"));
    }

    @Test
    void lithuanianDropsTheSpaceAndIsReversedOnlyWhenRtoLIsOn() throws Exception {
        config("language: LTU\nRtoL: false\n");
        assertEquals(List.of("chat: <Ann> laša"), run("chat Ann la ša"));
        // config() rewrites the file before each run, so the second server reads RtoL true.
        config("language: LTU\nRtoL: true\n");
        // Reversing laša gives ašal, so the space is dropped before the reversal.
        assertEquals(List.of("chat: <Ann> ašal"), run("chat Ann la ša"));
    }
}
