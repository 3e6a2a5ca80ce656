/*
 * Adds loose font files to the animated menu's font id handling, and applies only when the
 * targeted class is present because the mixin is marked pseudo. Both injections rescan the config
 * subfolder animated_menu_fonts on every call through collectFontIds, which turns .ttf and .otf
 * file names into ids without their extension. normalizeFontId is cut short at its head when the
 * trimmed id, with or without its extension, matches a listed id ignoring case.
 * getAvailableFontIds has those ids appended to its result. Nothing is cached or shared between
 * calls.
 */
package com.nortezo.allfonts.mixin.compat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.nortezo.animatedmenu.font.AnimatedMenuFontManager", remap = false)
public abstract class AnimatedMenuFontManagerMixin {
    @Inject(
            method = "normalizeFontId",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void allFonts$normalizeTtfFontId(String id, CallbackInfoReturnable<String> cir) {
        // Null or blank ids, like a missing folder below, fall through to the original
        // normalization unchanged.
        if (id == null || id.isBlank()) {
            return;
        }

        Path fontDirectory = FabricLoader.getInstance().getConfigDir().resolve("animated_menu_fonts");
        if (!Files.isDirectory(fontDirectory)) {
            return;
        }

        String normalized = id.trim();
        // Example: input " Roboto.TTF " trims to "Roboto.TTF" with base "Roboto", so a file
        // roboto.ttf yields candidate "roboto" and that spelling is returned.
        String normalizedBase = allFonts$stripSupportedFontExtension(normalized);

        for (String candidate : allFonts$collectFontIds(fontDirectory)) {
            if (candidate.equalsIgnoreCase(normalized) || candidate.equalsIgnoreCase(normalizedBase)) {
                cir.setReturnValue(candidate);
                return;
            }
        }
    }

    @Inject(
            method = "getAvailableFontIds",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void allFonts$appendTtfFontIds(CallbackInfoReturnable<List<String>> cir) {
        List<String> base = cir.getReturnValue();
        if (base == null) {
            return;
        }

        // Copying leaves the returned list unmodified, and the lowercased set lets later checks
        // ignore case.
        List<String> merged = new ArrayList<>(base);
        Set<String> existing = merged.stream()
                .map(fontId -> fontId.toLowerCase(Locale.ROOT))
                .collect(Collectors.toSet());

        Path fontDirectory = FabricLoader.getInstance().getConfigDir().resolve("animated_menu_fonts");
        if (!Files.isDirectory(fontDirectory)) {
            cir.setReturnValue(merged);
            return;
        }

        for (String id : allFonts$collectFontIds(fontDirectory)) {
            String key = id.toLowerCase(Locale.ROOT);
            // add returns false for keys already present, so a base id "Roboto" keeps the file
            // roboto.ttf out, and the listed order is kept.
            if (existing.add(key)) {
                merged.add(id);
            }
        }

        cir.setReturnValue(merged);
    }

    private static List<String> allFonts$collectFontIds(Path fontDirectory) {
        try (Stream<Path> stream = Files.list(fontDirectory)) {
            // Font ids without extension, deduplicated case-insensitively, first one in sorted order wins
            return stream
                    .filter(Files::isRegularFile)
                    .map(path -> path.getFileName().toString())
                    .filter(name -> allFonts$hasSupportedFontExtension(name))
                    .sorted(String::compareToIgnoreCase)
                    .map(name -> allFonts$stripSupportedFontExtension(name))
                    .collect(Collectors.toMap(
                            name -> name.toLowerCase(Locale.ROOT),
                            name -> name,
                            (left, right) -> left,
                            LinkedHashMap::new
                    ))
                    .values()
                    .stream()
                    .collect(Collectors.toList());
        } catch (Exception ignored) {
            // Any listing failure yields no ids, so callers behave as if the folder were empty.
            return List.of();
        }
    }

    private static boolean allFonts$hasSupportedFontExtension(String name) {
        String normalized = name.toLowerCase(Locale.ROOT);
        return normalized.endsWith(".ttf") || normalized.endsWith(".otf");
    }

    private static String allFonts$stripSupportedFontExtension(String name) {
        String normalized = name.toLowerCase(Locale.ROOT);
        if (normalized.endsWith(".ttf") || normalized.endsWith(".otf")) {
            // Both extensions are four characters including the dot, and the original casing is
            // kept, so "Font.OTF" becomes "Font".
            return name.substring(0, name.length() - 4);
        }
        return name;
    }
}
