package pl.cytaro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(folder.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(Main.class.getClassLoader());
        server.run(new StringReader(String.join("\n", lines)));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private Path config() {
        return folder.resolve("plugins/001_cytaro/config.yml");
    }

    private void language(String language) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "language: " + language + "\n");
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenThereIsNone() throws Exception {
        run();
        assertEquals("language: pl", Files.readAllLines(config()).get(1));
        language("LTU");
        run();
        assertEquals(List.of("language: LTU"), Files.readAllLines(config()));
    }

    @Test
    void polishTurnsBacktickLettersIntoLowerCasePolishLetters() throws Exception {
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
