package net.minecraft;

/**
 * Stand-in for the game's text drawing, not the game's code: each drawn string goes to standard
 * output as a line, in place of glyphs.
 */
public class class_34 {
    public void draw(String text) {
        System.out.println(text);
    }
}
