package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the game's screen, not the game's code: the members this mod calls, and what the
 * game does with any screen (open it at a size, pass on mouse presses and releases).
 */
public class class_32 {
    public Minecraft field_151;
    public int field_152;
    public int field_153;
    protected List<class_33> field_154 = new ArrayList<>();
    protected class_34 field_156;
    private class_33 pressedControl;

    /** Lays out the controls. */
    public void method_119() {
    }

    /** A control was pressed. */
    protected void method_120(class_33 button) {
    }

    /** A key was typed. */
    protected void method_117(char character, int keyCode) {
    }

    /** The screen is being closed. */
    public void method_133() {
    }

    /** Draws a frame: each control draws itself. */
    public void method_118(int mouseX, int mouseY, float delta) {
        for (class_33 control : this.field_154) {
            control.render(this.field_151, mouseX, mouseY);
        }
    }

    /** Background. */
    public void method_134() {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }

    /** Centred text. */
    public void method_1934(class_34 textRenderer, String text, int centerX, int y, int color) {
        textRenderer.draw(text);
    }

    public void open(Minecraft minecraft, int width, int height) {
        this.field_151 = minecraft;
        this.field_156 = minecraft.textRenderer;
        this.field_152 = width;
        this.field_153 = height;
        this.field_154.clear();
        method_119();
    }

    public void keyTyped(char character, int keyCode) {
        method_117(character, keyCode);
    }

    public void mousePressed(int mouseX, int mouseY) {
        for (class_33 control : this.field_154) {
            if (control.method_1189(this.field_151, mouseX, mouseY)) {
                this.pressedControl = control;
                method_120(control);
                return;
            }
        }
    }

    public void mouseReleased(int mouseX, int mouseY) {
        if (this.pressedControl != null) {
            this.pressedControl.method_1185(mouseX, mouseY);
            this.pressedControl = null;
        }
    }
}
