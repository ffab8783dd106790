package VelviNor.Logix.eventWarden;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts EventWarden from its plugin.yml on the stand-in server, as the console does, with an op
 * "Admin" and a player "Bob" online.
 */
abstract class ConsoleTest {
    @TempDir
    Path plugins;
    final List<String> out = new ArrayList<>();
    Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console(out::add, plugins.toFile(), getClass().getClassLoader());
        run("join Admin op", "join Bob");
    }

    /** Runs console actions and returns what they printed, without colours. */
    String run(String... actions) {
        int from = out.size();
        for (String action : actions) {
            console.run(action);
        }
        return ChatColor.stripColor(String.join("\n", out.subList(from, out.size())));
    }

    String config() throws IOException {
        return Files.readString(plugins.resolve("EventWarden/config.yml"));
    }

    static void assertSaw(String output, String... lines) {
        for (String line : lines) {
            assertTrue(output.contains(line), "expected \"" + line + "\" in:\n" + output);
        }
    }

    static void assertNotSaw(String output, String... lines) {
        for (String line : lines) {
            assertFalse(output.contains(line), "did not expect \"" + line + "\" in:\n" + output);
        }
    }
}
