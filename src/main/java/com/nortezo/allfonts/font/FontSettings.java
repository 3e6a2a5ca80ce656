/*
 * Mutable bundle of font rendering options, with every field left at its Java default until
 * assigned.
 */
package com.nortezo.allfonts.font;

public final class FontSettings {
    public boolean enabled;
    public String selectedFont;
    public boolean strictSelection;
    public int size;
    public int verticalOffset;
    public float scale;
    public boolean antiAlias;
    public boolean linearFiltering;
}
