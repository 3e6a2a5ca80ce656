package net.minecraft;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the game's button, not the game's code: its bounds, label, id and the calls the
 * screen makes on it.
 */
public class class_33 {
    public int field_1368;
    public int field_1369;
    public int field_1370;
    public int field_1371;
    public String field_1372;
    public int field_1373;
    public boolean field_1374 = true;
    public boolean field_1375 = true;

    public class_33(int id, int x, int y, int width, int height, String label) {
        this.field_1373 = id;
        this.field_1370 = x;
        this.field_1371 = y;
        this.field_1368 = width;
        this.field_1369 = height;
        this.field_1372 = label;
    }

    /** Whether a press at this point hits the button while it is active and visible. */
    public boolean method_1189(Minecraft minecraft, int mouseX, int mouseY) {
        return this.field_1374 && this.field_1375 && mouseX >= this.field_1370 && mouseY >= this.field_1371
                && mouseX < this.field_1370 + this.field_1368 && mouseY < this.field_1371 + this.field_1369;
    }

    /** Called each time the button draws itself, before its label goes on top. */
    protected void method_1188(Minecraft minecraft, int mouseX, int mouseY) {
    }

    /** The mouse was released after a press on this button. */
    public void method_1185(int mouseX, int mouseY) {
    }

    /** A region of the widget texture: drawn here as a plain quad. */
    public void method_1936(int x, int y, int u, int v, int width, int height) {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2i(x, y);
        GL11.glVertex2i(x, y + height);
        GL11.glVertex2i(x + width, y + height);
        GL11.glVertex2i(x + width, y);
        GL11.glEnd();
    }

    public void render(Minecraft minecraft, int mouseX, int mouseY) {
        if (!this.field_1375) {
            return;
        }
        method_1188(minecraft, mouseX, mouseY);
        minecraft.textRenderer.draw(this.field_1372);
    }
}
