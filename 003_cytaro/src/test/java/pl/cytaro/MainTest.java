/*
 * Checks that the znaki command sends one message per Polish letter and that chat turns a
 * slash-prefixed letter into its lower-case Polish form, each test on a fresh server in a
 * temporary folder.
 */
package pl.cytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

    @Test
    void znakiListsTheNinePolishLetters() throws Exception {
        // One line is expected per letter, in the order ę ą ć ł ń ó ś ź ż.
        assertEquals("ęąćłńóśźż".chars().mapToObj(letter -> "[Ann] Polskie znaki " + (char) letter).toList(),
                run("cmd Ann znaki"));
    }

    @Test
    void chatTurnsSlashLettersIntoLowerCasePolishLetters() throws Exception {
        assertEquals(List.of("chat: <Ann> żaba i łodka"), run("chat Ann /zaba i /Lodka"));
    }
}
