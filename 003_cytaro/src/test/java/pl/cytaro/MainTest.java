package pl.cytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(folder.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(Main.class.getClassLoader());
        server.run(new StringReader(String.join("\n", lines)));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void znakiListsTheNinePolishLetters() throws Exception {
        assertEquals("ęąćłńóśźż".chars().mapToObj(letter -> "[Ann] Polskie znaki " + (char) letter).toList(),
                run("cmd Ann znaki"));
    }

    @Test
    void chatTurnsSlashLettersIntoLowerCasePolishLetters() throws Exception {
        assertEquals(List.of("chat: <Ann> żaba i łodka"), run("chat Ann /zaba i /Lodka"));
    }
}
