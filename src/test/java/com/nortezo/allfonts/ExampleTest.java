/*
 * Runs the example game end to end: each test feeds commands to standard input, lets
 * Minecraft.main open the settings screen through the Mod Menu entrypoint, and checks the lines
 * the text renderer printed. The game folder is a fresh temporary folder per test, so the settings
 * file and the font folder under its config folder start empty. That file is the only state one
 * run leaves for the next.
 */
package com.nortezo.allfonts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the example in stubs/, fed commands as a user would type them. */
class ExampleTest {
    @TempDir
    Path gameDir;
    Path configDir;

    @BeforeEach
    void pointTheLoaderAtAFreshGameFolder() {
        // The stub loader reads this property on every config lookup, so setting it here sends the
        // settings file into this test's folder instead of the working directory.
        System.setProperty("gameDir", gameDir.toString());
        configDir = gameDir.resolve("config");
    }

    private String run(String... commands) throws Exception {
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Commands are joined by newlines and main reads until end of input, so main returns after
        // the last command instead of waiting.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // Each call builds a new game and screen, which loads the settings file again; between
            // two runs in one test only that file carries state.
            Minecraft.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private Properties settings() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(configDir.resolve("all_fonts.properties"))) {
            properties.load(reader);
        }
        return properties;
    }

    private void fontFiles(String... names) throws IOException {
        Path fonts = Files.createDirectories(configDir.resolve("animated_menu_fonts"));
        for (String name : names) {
            Files.createFile(fonts.resolve(name));
        }
    }

    @Test
    void modMenusEntrypointOpensTheSettingsScreenOverItsParent() throws Exception {
        // One frame draws the title, the size and offset line, then each control's label in list
        // order; the first and last lines are the screen name main prints after opening and after
        // the command.
        assertEquals("screen: AllFontsConfigScreen\nall fonts\nFont size: 64, Offset: 0\nEnabled: ON\n"
                + "Anti-Alias: ON\nLinear Filtering: ON\nSize Scale: 5 (64)\nOffset: 5 (+0)\n"
                + "screen: AllFontsConfigScreen\n", run("frame 0 0"));
    }

    @Test
    void eachToggleFlipsItsLabelAndTheFile() throws Exception {
        // Presses at y 45, 69 and 93 hit the three toggles in order; the fifth command presses
        // Enabled again, so only it ends ON.
        String printed = run("click 100 45", "click 100 69", "click 100 93", "frame 0 0", "click 100 45", "frame 0 0");
        assertTrue(printed.contains("Enabled: OFF\nAnti-Alias: OFF\nLinear Filtering: OFF\n"), printed);
        assertTrue(printed.contains("Enabled: ON\nAnti-Alias: OFF\nLinear Filtering: OFF\n"), printed);
        Properties settings = settings();
        assertEquals("true", settings.getProperty("enabled"));
        assertEquals("false", settings.getProperty("antialias"));
        assertEquals("false", settings.getProperty("linear_filtering"));
    }

    @Test
    void slidersJumpToAPressFollowTheMouseWhileHeldAndSaveEachStep() throws Exception {
        // A press sets a slider from the mouse x: 64 on the size row gives scale 1 (56 px), and
        // 250 on the offset row gives scale 10, which is +5 px.
        String printed = run("click 64 115", "release 64 115", "click 250 139", "release 250 139", "frame 0 0");
        assertTrue(printed.contains("Font size: 56, Offset: 5\n"), printed);
        assertTrue(printed.contains("Size Scale: 1 (56)\nOffset: 10 (+5)\n"), printed);
        assertEquals("1", settings().getProperty("size_scale"));
        assertEquals("5", settings().getProperty("offset"));

        // This run starts from the saved file, so size stays 56; the x 170 frame while held moves
        // the offset to scale 6, and the x 250 frame after the release must change nothing.
        printed = run("click 64 139", "frame 170 139", "release 170 139", "frame 250 139", "frame 0 0");
        assertTrue(printed.contains("Offset: 6 (+1)\n"), printed);
        assertTrue(printed.contains("Font size: 56, Offset: 1\n"), printed);
        assertTrue(!printed.contains("Offset: 10 (+5)"), printed);
        assertEquals("6", settings().getProperty("offset_scale"));
        assertEquals("1", settings().getProperty("offset"));
    }

    @Test
    void escapeReopensTheParentAndTheClosingScreenWritesItsStateKeepingFontAndScale() throws Exception {
        Files.createDirectories(configDir);
        // Size 70 is size scale 8 (56 + 2 × 7), which the closing screen writes back; key code 1
        // is Escape in LWJGL.
        Files.writeString(configDir.resolve("all_fonts.properties"), "font=Roboto\nscale=0.5\nsize=70\nenabled=false\n");
        assertTrue(run("key 1").endsWith("screen: class_32\n"));
        Properties settings = settings();
        assertEquals("8", settings.getProperty("size_scale"));
        assertEquals("false", settings.getProperty("enabled"));
        assertEquals("Roboto", settings.getProperty("font"));
        assertEquals("0.5", settings.getProperty("scale"));
    }

    @Test
    void fontFilesJoinTheOtherModsListOnceEachAndAnswerInTheirOwnSpelling() throws Exception {
        // Only .ttf and .otf files count, matched without case: the two Roboto files give one
        // entry, DEFAULT merges with the built-in id and notes.txt is left out.
        fontFiles("Roboto.ttf", "roboto.OTF", "Inter.otf", "notes.txt", "DEFAULT.ttf");
        // An id is matched to a file ignoring case and extension and answered in the listed
        // spelling; notes has no font file, so the stub's own normalizeFontId answers it.
        String printed = run("fonts", "font roboto.TTF", "font INTER", "font notes");
        assertTrue(printed.contains("fonts: default, Inter, roboto\n"), printed);
        assertTrue(printed.contains("font: roboto\nscreen: AllFontsConfigScreen\nfont: Inter\n"), printed);
        assertTrue(printed.contains("font: notes\n"), printed);
    }

    @Test
    void idsWithoutAMatchingFileGetTheOtherModsOwnAnswer() throws Exception {
        assertTrue(run("fonts", "font Roboto").contains("fonts: default\nscreen: AllFontsConfigScreen\nfont: Roboto\n"));
        fontFiles("Inter.otf");
        // main trims the line, so substring(5) leaves " Comic", which the stub trims; a bare
        // "font" gives an empty id, answered with default.
        String printed = run("font", "font  Comic ");
        assertTrue(printed.contains("font: default\nscreen: AllFontsConfigScreen\nfont: Comic\n"), printed);
    }
}
