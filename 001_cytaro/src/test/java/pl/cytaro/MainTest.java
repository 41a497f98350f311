/*
 * Checks a chat plug-in that rewrites messages according to the language key in its config.yml.
 * Each test gets a fresh temporary folder, so a config written by language() before run() is the
 * one the plug-in finds on enable, and the assertions compare the lines the server prints.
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
    @TempDir
    Path folder;

    /** Starts the stand-in server with this plug-in, feeds it the lines and returns what it printed. */
    private List<String> run(String... lines) throws Exception {
        return Server.run(folder.toFile(), Main.class.getClassLoader(), String.join("\n", lines));
    }

    private Path config() {
        return folder.resolve("plugins/001_cytaro/config.yml");
    }

    private void language(String language) throws Exception {
        Files.createDirectories(config().getParent());
        // The file written here already exists when the plug-in enables, and the first test
        // expects the plug-in to keep it.
        Files.writeString(config(), "language: " + language + "\n");
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenThereIsNone() throws Exception {
        run();
        // Index 1 is used because the bundled file has a line before the language key; on a first
        // run with no file, the default it writes is pl.
        assertEquals("language: pl", Files.readAllLines(config()).get(1));
        language("LTU");
        run();
        assertEquals(List.of("language: LTU"), Files.readAllLines(config()));
    }

    @Test
    void polishTurnsBacktickLettersIntoLowerCasePolishLetters() throws Exception {
        // Worked example: `l becomes ł and `Z becomes the lower-case ż, while the plain Z that
        // starts Zo`lw stays upper-case.
        assertEquals(List.of("chat: <Ann> Zołw i żaba"), run("chat Ann Zo`lw i `Zaba"));
    }

    @Test
    void lithuanianDropsTheSpaceBeforeALithuanianLetter() throws Exception {
        language("LTU");
        assertEquals(List.of("chat: <Ann> laša"), run("chat Ann la ša"));
    }

    @Test
    void anotherLanguageLeavesTheMessageAsTyped() throws Exception {
        language("en");
        assertEquals(List.of("chat: <Ann> la ša `a"), run("chat Ann la ša `a"));
    }
}
