/*
 * Reads and writes all_fonts.properties in the Fabric config directory and turns its text keys
 * into a clamped AllFontsConfig. load parses each key with a fallback and prefers the 1–10
 * size_scale and offset_scale keys over the older pixel keys size and offset. It then derives the
 * pixel values from the scales and writes a default file if none exists. save clamps the scales
 * and stores both each scale and its derived pixel value, so the pixel keys always agree with the
 * scales. Read and write errors are swallowed, which leaves the defaults in effect.
 */
package com.nortezo.allfonts.config;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class AllFontsConfigManager {
    public static final String CONFIG_FILE = "all_fonts.properties";
    private static final int DEFAULT_SIZE_SCALE = 5;
    private static final int DEFAULT_OFFSET_SCALE = 5;
    private static final float DEFAULT_DRAW_SCALE = 0.125f;

    private AllFontsConfigManager() {
    }

    public static AllFontsConfig load() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        Properties properties = new Properties();
        if (Files.exists(configPath)) {
            // A failed read leaves properties empty or partial, so each missing key falls back to
            // its default below.
            try (InputStream input = Files.newInputStream(configPath, StandardOpenOption.READ)) {
                properties.load(input);
            } catch (Exception ignored) {
            }
        }

        AllFontsConfig config = new AllFontsConfig();
        // Only a missing key uses the fallback; any present value other than a case-insensitive
        // true, such as yes, reads as false.
        config.enabled = parseBoolean(properties.getProperty("enabled"), true);
        config.font = properties.getProperty("font", "").trim();
        config.antiAlias = parseBoolean(properties.getProperty("antialias"), true);
        config.linearFiltering = parseBoolean(properties.getProperty("linear_filtering"), true);
        config.drawScale = parseFloat(properties.getProperty("scale"), DEFAULT_DRAW_SCALE, 0.05f, 4.0f);

        // Without a scale key, derive the scale from the plain pixel value
        String sizeScaleRaw = properties.getProperty("size_scale");
        if (sizeScaleRaw != null) {
            config.sizeScale = clampSizeScale(parseInt(sizeScaleRaw, DEFAULT_SIZE_SCALE, 1, 10));
        } else {
            // Older files that have only size: it is clamped to 6..256 (default 64) and converted,
            // so size 70 gives scale 8.
            int legacySize = parseInt(properties.getProperty("size"), fontSizeForScale(DEFAULT_SIZE_SCALE), 6, 256);
            config.sizeScale = sizeScaleForFontSize(legacySize);
        }
        // size is always recomputed from the scale, so a stored size that disagrees with
        // size_scale is ignored.
        config.size = fontSizeForScale(config.sizeScale);

        String offsetScaleRaw = properties.getProperty("offset_scale");
        if (offsetScaleRaw != null) {
            config.offsetScale = clampOffsetScale(parseInt(offsetScaleRaw, DEFAULT_OFFSET_SCALE, 1, 10));
        } else {
            // The legacy offset is clamped to -64..64 (default 0); -2 maps to scale 3, and
            // anything at or below -4 ends at scale 1.
            int legacyOffset = parseInt(properties.getProperty("offset"), offsetPixelsForScale(DEFAULT_OFFSET_SCALE), -64, 64);
            config.offsetScale = offsetScaleForPixels(legacyOffset);
        }
        config.offsetPixels = offsetPixelsForScale(config.offsetScale);

        // Creates the file with defaults on first run; an existing file that could not be read is
        // not overwritten here.
        if (!Files.exists(configPath)) {
            save(config);
        }
        return config;
    }

    public static void save(AllFontsConfig config) {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        Properties properties = new Properties();
        int sizeScale = clampSizeScale(config.sizeScale);
        int fontSize = fontSizeForScale(sizeScale);
        int offsetScale = clampOffsetScale(config.offsetScale);
        int offsetPixels = offsetPixelsForScale(offsetScale);
        properties.setProperty("enabled", Boolean.toString(config.enabled));
        properties.setProperty("font", config.font == null ? "" : config.font.trim());
        properties.setProperty("size_scale", Integer.toString(sizeScale));
        properties.setProperty("size", Integer.toString(fontSize));
        properties.setProperty("offset_scale", Integer.toString(offsetScale));
        properties.setProperty("offset", Integer.toString(offsetPixels));
        // drawScale is written exactly as given; load clamps it to 0.05..4.0 when it is read back.
        properties.setProperty("scale", Float.toString(config.drawScale));
        properties.setProperty("antialias", Boolean.toString(config.antiAlias));
        properties.setProperty("linear_filtering", Boolean.toString(config.linearFiltering));
        try {
            // If creating the directory or writing the file fails, the exception is swallowed and
            // nothing is written.
            Files.createDirectories(configPath.getParent());
            try (OutputStream output = Files.newOutputStream(configPath,
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)) {
                properties.store(output, "all fonts config");
            }
        } catch (Exception ignored) {
        }
    }

    public static int clampSizeScale(int value) {
        return Math.max(1, Math.min(10, value));
    }

    public static int fontSizeForScale(int sizeScale) {
        // Two pixels per step around 64 at scale 5: scale 1 gives 56 and scale 10 gives 74, and
        // out-of-range scales are clamped first.
        return 64 + (clampSizeScale(sizeScale) - DEFAULT_SIZE_SCALE) * 2;
    }

    public static int sizeScaleForFontSize(int fontSize) {
        // Inverse of fontSizeForScale with rounding: 65 gives round(0.5)=1, so scale 6; sizes
        // outside 56..74 land on 1 or 10.
        return clampSizeScale(Math.round((fontSize - 64) / 2f) + DEFAULT_SIZE_SCALE);
    }

    public static int clampOffsetScale(int value) {
        return Math.max(1, Math.min(10, value));
    }

    public static int offsetPixelsForScale(int offsetScale) {
        // Scale 5 means zero offset, so the range runs from -4 at scale 1 to +5 at scale 10.
        return clampOffsetScale(offsetScale) - DEFAULT_OFFSET_SCALE;
    }

    public static int offsetScaleForPixels(int offsetPixels) {
        return clampOffsetScale(offsetPixels + DEFAULT_OFFSET_SCALE);
    }

    private static boolean parseBoolean(String raw, boolean fallback) {
        if (raw == null) {
            return fallback;
        }
        return Boolean.parseBoolean(raw.trim());
    }

    /**
     * Non-numeric text also falls back, while valid numbers are clamped to min..max rather than
     * rejected.
     */
    private static int parseInt(String raw, int fallback, int min, int max) {
        if (raw == null) {
            return fallback;
        }
        try {
            int value = Integer.parseInt(raw.trim());
            return Math.max(min, Math.min(max, value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static float parseFloat(String raw, float fallback, float min, float max) {
        if (raw == null) {
            return fallback;
        }
        try {
            float value = Float.parseFloat(raw.trim());
            return Math.max(min, Math.min(max, value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
