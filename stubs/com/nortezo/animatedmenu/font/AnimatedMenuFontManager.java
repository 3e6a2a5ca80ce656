package com.nortezo.animatedmenu.font;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the other mod's font manager, not its code: its own font list holds one built-in
 * id, which also stands for a null or blank id.
 */
public final class AnimatedMenuFontManager {
    public static final String BUILT_IN_FONT_ID = "default";

    private AnimatedMenuFontManager() {
    }

    public static List<String> getAvailableFontIds() {
        return new ArrayList<>(List.of(BUILT_IN_FONT_ID));
    }

    public static String normalizeFontId(String id) {
        return id == null || id.isBlank() ? BUILT_IN_FONT_ID : id.trim();
    }
}
