/*
 * Mutable settings holder whose field defaults equal the fallbacks AllFontsConfigManager.load uses
 * when a key is missing.
 */
package com.nortezo.allfonts.config;

public final class AllFontsConfig {
    public boolean enabled = true;
    public String font = "";
    public int sizeScale = 5;
    public int size = 64;
    public int offsetScale = 5;
    public int offsetPixels = 0;
    public float drawScale = 0.125f;
    public boolean antiAlias = true;
    public boolean linearFiltering = true;
}
