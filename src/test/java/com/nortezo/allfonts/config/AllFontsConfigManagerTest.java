/*
 * Checks the settings store against files written straight into a temporary game folder: load
 * fills defaults, clamps numbers and turns pixel keys into the 1–10 scales, save writes the keys
 * back, and the static helpers map scales to pixels. Each size step is 2 px up from 56 at scale 1,
 * and offset pixels are the offset scale minus 5.
 */
package com.nortezo.allfonts.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AllFontsConfigManagerTest {
    @TempDir
    Path gameDir;
    Path file;

    @BeforeEach
    void pointTheLoaderAtAFreshGameFolder() {
        System.setProperty("gameDir", gameDir.toString());
        // This is the same path the manager builds from the stub loader's config folder, so read
        // and write touch the file that load and save use.
        file = gameDir.resolve("config").resolve(AllFontsConfigManager.CONFIG_FILE);
    }

    private void write(String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    private Properties read() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void loadWithoutAFileWritesTheDefaults() throws IOException {
        AllFontsConfig config = AllFontsConfigManager.load();
        assertTrue(config.enabled && config.antiAlias && config.linearFiltering);
        assertEquals(5, config.sizeScale);
        assertEquals(64, config.size);
        assertEquals(0, config.offsetPixels);

        Properties written = read();
        // A missing file makes load write the defaults as nine keys.
        assertEquals(9, written.size());
        assertEquals("5", written.getProperty("size_scale"));
        assertEquals("64", written.getProperty("size"));
        assertEquals("0", written.getProperty("offset"));
        assertEquals("0.125", written.getProperty("scale"));
        assertEquals("true", written.getProperty("linear_filtering"));
    }

    @Test
    void oldPixelKeysTurnIntoScalesOnlyWithoutScaleKeys() throws IOException {
        // Pixel keys alone: size 70 is 56 + 2 × 7, so scale 8; offset 2 is scale 7.
        write("size=70\noffset=2\n");
        AllFontsConfig config = AllFontsConfigManager.load();
        assertEquals(8, config.sizeScale);
        assertEquals(70, config.size);
        assertEquals(7, config.offsetScale);
        assertEquals(2, config.offsetPixels);

        // Out-of-range pixels clamp as scales first, and offset pixels are then recomputed from
        // scale 1, giving -4 rather than -64.
        write("size=300\noffset=-64\n");
        config = AllFontsConfigManager.load();
        assertEquals(10, config.sizeScale);
        assertEquals(1, config.offsetScale);
        assertEquals(-4, config.offsetPixels);

        // With scale keys present the pixel keys are ignored: scale 3 gives 60 px and offset scale
        // 6 gives +1.
        write("size_scale=3\nsize=70\noffset_scale=6\noffset=-3\n");
        config = AllFontsConfigManager.load();
        assertEquals(60, config.size);
        assertEquals(1, config.offsetPixels);
    }

    @Test
    void outOfRangeNumbersAreClampedAndUnreadableOnesFallBackWithoutRewritingTheFile() throws IOException {
        // 42 clamps to 10, abc falls back to 5, 9 clamps to a draw scale of 4.0, yes reads as
        // false, and a missing enabled stays true.
        String text = "size_scale=42\noffset_scale=abc\nscale=9\nantialias=yes\n";
        write(text);
        AllFontsConfig config = AllFontsConfigManager.load();
        assertEquals(10, config.sizeScale);
        assertEquals(5, config.offsetScale);
        assertEquals(4.0f, config.drawScale);
        assertFalse(config.antiAlias);
        assertTrue(config.enabled);
        // Clamping and fallbacks happen only in memory; an existing file is left byte for byte as
        // written.
        assertEquals(text, Files.readString(file));

        write("size=big\nscale=small\n");
        config = AllFontsConfigManager.load();
        assertEquals(5, config.sizeScale);
        assertEquals(0.125f, config.drawScale);
    }

    @Test
    void saveWritesEveryKeyAndALoadKeepsFontAndDrawScale() throws IOException {
        write("font= Roboto \nscale=0.5\n");
        AllFontsConfig config = AllFontsConfigManager.load();
        config.enabled = false;
        config.sizeScale = 7;
        config.offsetScale = 12;
        // Offset scale 12 is saved clamped to 10, so the file says offset 5; size scale 7 is 68
        // px.
        AllFontsConfigManager.save(config);

        Properties written = read();
        assertEquals("68", written.getProperty("size"));
        assertEquals("10", written.getProperty("offset_scale"));
        assertEquals("5", written.getProperty("offset"));
        assertEquals("false", written.getProperty("enabled"));

        config = AllFontsConfigManager.load();
        // The spaces around Roboto are dropped on load.
        assertEquals("Roboto", config.font);
        assertEquals(0.5f, config.drawScale);
        assertEquals(7, config.sizeScale);
        assertFalse(config.enabled);
    }

    @Test
    void scaleHelpersTurnScalesIntoPixelsAndBack() {
        // Scales outside 1–10 clamp, so 0 gives 56 and 11 gives +5 px; 65 and 63 are half a step
        // from 64 and land on 6 and 5; pixels clamp too, 6 to scale 1 and -10 to 1.
        assertEquals(56, AllFontsConfigManager.fontSizeForScale(0));
        assertEquals(74, AllFontsConfigManager.fontSizeForScale(10));
        assertEquals(6, AllFontsConfigManager.sizeScaleForFontSize(65));
        assertEquals(5, AllFontsConfigManager.sizeScaleForFontSize(63));
        assertEquals(1, AllFontsConfigManager.sizeScaleForFontSize(6));
        assertEquals(-4, AllFontsConfigManager.offsetPixelsForScale(1));
        assertEquals(5, AllFontsConfigManager.offsetPixelsForScale(11));
        assertEquals(7, AllFontsConfigManager.offsetScaleForPixels(2));
        assertEquals(1, AllFontsConfigManager.offsetScaleForPixels(-10));
    }
}
