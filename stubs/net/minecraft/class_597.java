package net.minecraft;

/**
 * Stand-in for the game's slider, not the game's code: field_2591 is the position 0..1 and
 * field_2592 is set while the slider is held.
 */
public class class_597 extends class_33 {
    public float field_2591;
    public boolean field_2592;

    public class_597(int id, int x, int y, Object option, String label, float value) {
        super(id, x, y, 150, 20, label);
        this.field_2591 = value;
    }
}
