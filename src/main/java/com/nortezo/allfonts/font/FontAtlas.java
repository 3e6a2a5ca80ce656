/*
 * Immutable holder for a built font: glyphs keyed by character plus size, line height, padding and
 * ascent; it keeps the map it is given, not a copy.
 */
package com.nortezo.allfonts.font;

import java.util.Map;

public final class FontAtlas {
    public final Map<Character, Glyph> glyphs;
    public final int size;
    public final int lineHeight;
    public final int padding;
    public final int ascent;

    public FontAtlas(Map<Character, Glyph> glyphs, int size, int lineHeight, int padding, int ascent) {
        this.glyphs = glyphs;
        this.size = size;
        this.lineHeight = lineHeight;
        this.padding = padding;
        this.ascent = ascent;
    }
}
