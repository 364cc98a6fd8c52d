/*
 * Each test starts from a fresh temporary server folder, sometimes writes a config.yml first, then
 * drives StandInServer.run with a scripted console and checks the captured output and the saved
 * file. run chains the steps into one SequenceInputStream: strings become console lines, while
 * edit steps rewrite config.yml when the reader reaches them. Console replies and player messages
 * both go to System.out, which run points at a buffer, so they land in one string. keysInConfig
 * counts the settings saved under Config.
 */
package me.selrebex.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs the plug-in on the stand-in server, as its start does, in a fresh server folder. */
class MainTest {
    /**
     * The prefix printed while config.yml keeps the default; the tests that swap &cBetterPing for
     * &aPong in the file expect §7[§aPong§7] instead.
     */
    private static final String PREFIX = "§7[§cBetterPing§7] ";

    @TempDir
    File server;

    private Path config() {
        return server.toPath().resolve("plugins/BetterPing/config.yml");
    }

    private void write(String yaml) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), yaml);
    }

    /** A console step that edits config.yml on disk when the server reaches it. */
    private InputStream edit(String from, String to) {
        return new InputStream() {
            public int read() throws IOException {
                // Returning -1 right after the rewrite ends this step without feeding any bytes,
                // so SequenceInputStream moves straight on to the next step.
                Files.writeString(config(), Files.readString(config()).replace(from, to));
                return -1;
            }
        };
    }

    /** Feeds the console lines and edits to the server in turn; returns all that it printed. */
    private String run(Object... steps) throws Exception {
        List<InputStream> console = new ArrayList<>();
        for (Object step : steps) {
            console.add(step instanceof InputStream edit ? edit : new ByteArrayInputStream((step + "\n").getBytes(UTF_8)));
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            StandInServer.run(server, new SequenceInputStream(Collections.enumeration(console)));
        } finally {
            // Restored in finally so that a failing run does not leave later tests printing into
            // this buffer.
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    private static void assertPrinted(String out, String... lines) {
        for (String line : lines) {
            // Requiring the newline makes each expected text match only at a line's end, so "§c42"
            // cannot match inside "§c420".
            assertTrue(out.contains(line + "\n"), out);
        }
    }

    private int keysInConfig() throws Exception {
        Map<String, Map<String, Map<?, ?>>> file = new Yaml().load(Files.readString(config()));
        // Sums the key counts of the sections under Config, so Config.General.Prefix counts as one
        // setting.
        return file.get("Config").values().stream().mapToInt(Map::size).sum();
    }

    @Test
    void enablingWritesEveryDefaultAndKeepsTheValuesInTheFile() throws Exception {
        write("Config:\n  General:\n    Prefix: '&aPong'\n");
        String out = run("join Alice 42", "Alice: ping");
        // The Enabled line uses the default prefix although the file sets &aPong; the later ping
        // shows the file's value is used and kept, and the count of 11 shows the missing defaults
        // were written beside it.
        assertTrue(out.startsWith(PREFIX + "§aEnabled!\n"), out);
        assertPrinted(out, "[Alice] §aPong §7Your Ping: §c42");
        assertEquals(11, keysInConfig());
    }

    @Test
    void pingShowsTheSendersOwnPingWithNoneOrTwoArguments() throws Exception {
        String out = run("join Alice 42", "join Bob 120", "Alice: ping", "Bob: ping a b");
        assertPrinted(out, "[Alice] " + PREFIX + "§7Your Ping: §c42", "[Bob] " + PREFIX + "§7Your Ping: §c120");
        // PluginCommand sends the usage from plugin.yml whenever the executor returns false; no
        // /ping in the output means the two extra arguments were still handled.
        assertFalse(out.contains("/ping"), out);
    }

    @Test
    void pingNameShowsThatPlayersPing() throws Exception {
        // "bob" still finds Bob, because Bukkit.players is keyed by lower-case names.
        assertPrinted(run("join Alice 42 ping.others", "join Bob 120", "Alice: ping bob"), "[Alice] " + PREFIX + "§7Ping of Bob: §c120");
    }

    @Test
    void pingFromTheConsoleAsksForAPlayer() throws Exception {
        // With no player name in front, the line comes from the console sender, which holds every
        // permission but is still refused.
        assertPrinted(run("ping"), PREFIX + "§7You have to be a §cplayer §7to perform this command!");
    }

    @Test
    void pingrlReadsTheEditedFile() throws Exception {
        // The edit needs &cBetterPing already saved in the file; the reload reply itself already
        // shows the new prefix.
        String out = run("join Alice 42", edit("&cBetterPing", "&aPong"), "pingrl", "Alice: ping");
        assertPrinted(out, "§7[§aPong§7] §7Successfully reloaded plugin data!", "[Alice] §7[§aPong§7] §7Your Ping: §c42");
        assertFalse(out.contains("/ping"), out);
    }

    @Test
    void disablingSavesTheConfig() throws Exception {
        // Renaming Config to Gone on disk before stop, then finding 11 settings under Config
        // again, shows that disabling wrote the loaded config back over the edit.
        String out = run("join Alice 42", edit("Config", "Gone"), "stop");
        assertTrue(out.endsWith(PREFIX + "§cDisabled!\n"), out);
        assertEquals(11, keysInConfig());
    }

    @Test
    void pingNameNeedsThePermissionUnlessTheConfigTurnsItOff() throws Exception {
        // Bob holds no permissions, so this first run refuses him.
        assertPrinted(run("join Alice 42", "join Bob 120", "Bob: ping Alice"), "[Bob] " + PREFIX + "§cNo Permissions.");
        write("Config:\n  Others:\n    UsePermission: false\n");
        String out = run("join Alice 42", "join Bob 120", "Bob: ping Alice");
        assertPrinted(out, "[Bob] " + PREFIX + "§7Ping of Alice: §c42");
    }

    @Test
    void pingNameOfAPlayerWhoIsNotOnline() throws Exception {
        assertPrinted(run("join Alice 42 ping.others", "Alice: ping Carol"), "[Alice] " + PREFIX + "§7This player is not online!");
    }

    @Test
    void pingNeedsTheSelfPermissionWhenTheConfigTurnsItOn() throws Exception {
        write("Config:\n  Self:\n    UsePermission: true\n");
        // Only Alice holds ping.self, so with Self.UsePermission true only Bob is refused.
        String out = run("join Alice 42 ping.self", "join Bob 120", "Alice: ping", "Bob: ping");
        assertPrinted(out, "[Alice] " + PREFIX + "§7Your Ping: §c42", "[Bob] " + PREFIX + "§cNo Permissions.");
    }

    @Test
    void pingrlWithoutThePermissionChangesNothing() throws Exception {
        // Bob holds no permissions; his later ping still shows the default prefix, so the refused
        // pingrl left the config unread.
        String out = run("join Bob 120", edit("&cBetterPing", "&aPong"), "Bob: pingrl", "Bob: ping");
        assertPrinted(out, "[Bob] " + PREFIX + "§cNo Permissions.", "[Bob] " + PREFIX + "§7Your Ping: §c120");
    }
}
