/*
 * Immutable per-character glyph data: integer offsets, width, height and advance, the texture
 * coordinate corners (u0, v0) and (u1, v1), and integer pixelX and pixelY; every field is final
 * and set once by the constructor.
 */
package com.nortezo.allfonts.font;

public final class Glyph {
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;
    public final int advance;
    public final double u0;
    public final double v0;
    public final double u1;
    public final double v1;
    public final int pixelX;
    public final int pixelY;

    public Glyph(int xOffset, int yOffset, int width, int height, int advance,
                 double u0, double v0, double u1, double v1, int pixelX, int pixelY) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.width = width;
        this.height = height;
        this.advance = advance;
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }
}
