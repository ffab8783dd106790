/*
 * Runs EventWarden's /ew subcommands through console actions and checks the lines they print and
 * what they write to config.yml. ConsoleTest gives each test a new plugin folder and console, with
 * op Admin and plain Bob already online. run returns only the output of its own actions, with
 * colours stripped, and assertSaw and assertNotSaw match substrings, so a check passes wherever
 * its text appears in that output. config() reads the saved file, so a test can see what a command
 * persisted.
 */
package VelviNor.Logix.eventWarden;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.Console;

class CommandsTest extends ConsoleTest {
    @Test
    void enableWritesConfigOnceAndLogs() throws Exception {
        // out still holds what start() printed, so the enable log is read from there rather than
        // through run.
        assertSaw(String.join("\n", out), "[EventWarden] EventWarden has been enabled (Modular Mode)!");
        Path file = plugins.resolve("EventWarden/config.yml");
        // Editing the saved file and then building a new console over the same folder restarts the
        // plugin; chat: false surviving shows that an existing config.yml is read, not
        // overwritten.
        Files.writeString(file, config().replace("chat: true", "chat: false"));
        console = new Console(out::add, plugins.toFile(), getClass().getClassLoader());
        assertSaw(config(), "chat: false");
        // Bob joins on the new console before chatting, as start() does after building its
        // console.
        assertSaw(run("join Bob", "chat Bob hi"), "Global chat is currently disabled.");
    }

    @Test
    void helpAndPermission() {
        // Bob is not an op, so the command is refused and tab completion offers him nothing.
        assertSaw(run("cmd Bob /ew toggle pvp"), "[Bob] message: You don't have permission to use this command.");
        assertSaw(run("tab Bob ew "), "= completions: []");
        // Both a bare /ew and an unknown subcommand print the admin help.
        assertSaw(run("cmd Admin /ew"), "EVENT WARDEN – ADMIN HELP");
        assertSaw(run("cmd Admin /ew nothing"), "EVENT WARDEN – ADMIN HELP");
    }

    @Test
    void setFallbackSavesLocationAndRefusesConsole() throws Exception {
        // The fallback is Admin's current position, so moving to 10 70 -4 first gives x: 10.0, y:
        // 70.0 and z: -4.0 in the file.
        assertSaw(run("move Admin 10 70 -4", "cmd Admin /ew setfallback"), "Fallback location has been set");
        assertSaw(config(), "fallback-location:", "x: 10.0", "y: 70.0", "z: -4.0");
        assertSaw(run("console ew setfallback"), "[console] message: Only players can set the fallback location.");
    }

    @Test
    void freezeMessageSplitsOnFirstPipe() throws Exception {
        // Only the first pipe splits: "Hold | on | tight" gives title Hold and subtitle "on |
        // tight"; text with no pipe leaves the subtitle empty.
        run("cmd Admin /ew freeze-msg Hold | on | tight");
        assertSaw(config(), "title: Hold", "subtitle: on | tight");
        assertSaw(run("cmd Admin /ew freeze-preview"), "[Admin] title: Hold | subtitle: on | tight");
        run("cmd Admin /ew freeze-msg Only title");
        assertSaw(run("cmd Admin /ew freeze-preview"), "[Admin] title: Only title | subtitle: ");
    }

    @Test
    void freezePreviewShowsTitleToAdminOnly() {
        String output = run("cmd Admin /ew freeze-preview");
        // The preview goes to Admin alone; Bob, also online, gets no title.
        assertSaw(output, "[Admin] title: EVENT FROZEN | subtitle: Please wait for the administrator...");
        assertNotSaw(output, "[Bob] title");
    }

    @Test
    void broadcastSplitsFieldsOnCommas() {
        // In order, the fields are title, subtitle, chat line and action bar, trimmed after each
        // comma. In "Hi,,Go" the empty second field gives an empty subtitle, and the missing
        // fourth field sends no action bar.
        assertSaw(run("cmd Admin /ew broadcast Hello, sub, chat text, bar"), "[Bob] message: chat text",
                "[Bob] title: Hello | subtitle: sub", "[Bob] action bar: bar");
        String output = run("cmd Admin /ew broadcast Hi,,Go");
        assertSaw(output, "[Bob] title: Hi | subtitle: ", "[Bob] message: Go");
        assertNotSaw(output, "action bar");
    }

    @Test
    void countdownTitlesThenStart() {
        // Titles come 20 ticks (a second) apart: 2 on the first tick, nothing for the next 19, 1
        // on tick 21, START! within the following 20, and then none in the 40 after, so the
        // countdown ends by itself.
        assertSaw(run("cmd Admin /ew countdown abc"), "Invalid number of seconds.");
        run("cmd Admin /ew countdown 2");
        assertSaw(run("wait 1"), "[Bob] title: 2 |");
        assertNotSaw(run("wait 19"), "title");
        assertSaw(run("wait 1"), "[Bob] title: 1 |");
        assertSaw(run("wait 20"), "[Bob] title: START! |");
        assertNotSaw(run("wait 40"), "title");
    }

    @Test
    void glowOnAndOffForNonAdmins() {
        // Admin, an op, is skipped, so only Bob gets or loses GLOWING.
        String output = run("cmd Admin /ew glow on");
        assertSaw(output, "[Bob] effect added: GLOWING");
        assertNotSaw(output, "[Admin] effect");
        assertSaw(run("cmd Admin /ew glow off"), "[Bob] effect removed: GLOWING");
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        // pvp is changed in the file, not by command, so the cancelled hit proves that reload
        // applied it. Carl, a non-op, is the attacker because a hit from Admin on Bob is allowed.
        Files.writeString(plugins.resolve("EventWarden/config.yml"), config().replace("pvp: true", "pvp: false"));
        assertSaw(run("cmd Admin /ew reload"), "Configuration has been reloaded");
        assertSaw(run("join Carl", "damage Bob ENTITY_ATTACK Carl"), "= damage to Bob: cancelled");
    }

    @Test
    void settingsMenuTogglesAndKeepsItems() throws Exception {
        // The menu holds 17 items in 45 slots, counted from the "  slot " lines it prints.
        // Clicking slot 13 flips pvp, redraws that slot and plays a pling. Both clicks, including
        // the one on empty slot 0, are cancelled, so nothing is taken.
        String output = run("cmd Admin /ew menu");
        assertSaw(output, "[Admin] menu opened: EVENT SETTINGS (45 slots)");
        assertEquals(17, output.split("  slot ").length - 1);
        output = run("click Admin 13");
        assertSaw(output, "[Admin]   slot 13: PVP", "[Admin] sound: block.note_block.pling", "= click slot 13: cancelled");
        assertSaw(config(), "pvp: false");
        assertSaw(run("click Admin 0"), "= click slot 0: cancelled");
    }

    @Test
    void menuNamesMapToTheirToggles() throws Exception {
        run("cmd Admin /ew settings");
        // Each of the 17 item slots is clicked once, so each listed setting ends opposite its
        // default: pvp goes from true to false, joinlock from false to true.
        for (int slot : new int[] {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 26, 28, 29}) {
            run("click Admin " + slot);
        }
        assertSaw(config(), "nether: false", "end: false", "chat: false", "commands: false", "chat-slowmode: true",
                "command-slowmode: true", "pvp: false", "pve: false", "falldamage: false", "itemdrop: false",
                "build: false", "joinlock: true", "spectator: true", "freeze: true", "returnportal: true",
                "xray-alerts: false", "anti-xray: false");
    }

    @Test
    void spyShowsNonAdminCommandsUntilOffOrQuit() {
        // The first spy turns spying on and the second turns it off. Turned on a third time, it is
        // lost when Admin quits and rejoins.
        run("cmd Admin /ew spy");
        assertSaw(run("cmd Bob /spawn"), "[Admin] message: [Spy] Bob: /spawn");
        run("cmd Admin /ew spy");
        assertNotSaw(run("cmd Bob /spawn"), "[Spy]");
        run("cmd Admin /ew spy", "quit Admin", "join Admin op");
        assertNotSaw(run("cmd Bob /spawn"), "[Spy]");
    }

    @Test
    void healAllRestoresEveryone() {
        run("cmd Admin /ew glow on");
        // Admin is healed as well, and healing also removes effects such as the GLOWING set just
        // before.
        assertSaw(run("cmd Admin /ew healall"), "[Admin] health 20.0", "[Bob] food 20",
                "[Bob] effect removed: GLOWING", "[Bob] message:      ʜᴇᴀʟ ᴀʟʟ » All players have been restored");
    }

    @Test
    void clearChatSendsHundredBlankLines() {
        String output = run("cmd Admin /ew clearchat");
        // Splitting on the blank-message line and subtracting one counts how often it occurs: 100.
        assertEquals(100, output.split("\\[Bob\\] message: \n").length - 1);
        assertSaw(output, "Chat has been cleared by an administrator");
    }

    @Test
    void tpHereMovesNamedOrAllNonAdmins() {
        // Carl is an op. He can be fetched by name, but tphere all moves only Bob, so the count is
        // 1.
        run("move Admin 5 64 5", "join Carl op", "move Carl 9 64 9");
        assertSaw(run("cmd Admin /ew tphere nobody"), "Player not found: nobody");
        assertSaw(run("cmd Admin /ew tphere Carl"), "[Carl] teleported to world 5.0 64.0 5.0");
        run("move Carl 9 64 9");
        String output = run("cmd Admin /ew tphere all");
        assertSaw(output, "[Bob] teleported to world 5.0 64.0 5.0", "1 players have been teleported to you");
        assertNotSaw(output, "[Carl] teleported");
    }

    @Test
    void alertsTurnOffAndOnForTheAdmin() {
        // The same kind of break, at a fresh spot, alerts again once the toggle is back on.
        assertSaw(run("cmd Admin /ew alerts"), "Xray alerts have been disabled for you.");
        assertNotSaw(run("setblock world 1 1 1 EMERALD_ORE", "break Admin 1 1 1"), "[Admin] message: ALERT");
        assertSaw(run("cmd Admin /ew alerts"), "Xray alerts have been enabled for you.");
        assertSaw(run("setblock world 3 3 3 EMERALD_ORE", "break Admin 3 3 3"), "[Admin] message: ALERT");
    }

    @Test
    void tabCompletes() {
        // tphere offers all, then the online names Admin and Bob. In broadcast, the second comma
        // field prompts <subtitle>.
        assertSaw(run("tab Admin ew to"), "= completions: [toggle]");
        assertSaw(run("tab Admin ew toggle fa"), "= completions: [falldamage]");
        assertSaw(run("tab Admin ew glow "), "= completions: [on, off]");
        assertSaw(run("tab Admin ew tphere "), "= completions: [all, Admin, Bob]");
        assertSaw(run("tab Admin ew broadcast Hi, there"), "= completions: [<subtitle>]");
    }
}
