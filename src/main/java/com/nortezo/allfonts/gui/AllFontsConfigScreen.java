/*
 * Settings screen that edits the enabled, anti-alias and linear filtering toggles and the size and
 * offset scales, saving after every change. The constructor copies its state from
 * AllFontsConfigManager.load. method_119 builds three toggle buttons and two
 * InstantIntSliderWidget sliders, stacked 24 pixels apart, and syncs their labels. method_120
 * flips a toggle by button id, while the sliders report their changes through callbacks. Each save
 * reloads the file first, so keys the screen does not edit, such as font and scale, are kept.
 * method_118 draws the title and a line showing the current pixel size and offset.
 */
package com.nortezo.allfonts.gui;

import com.nortezo.allfonts.config.AllFontsConfig;
import com.nortezo.allfonts.config.AllFontsConfigManager;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.class_32;
import net.minecraft.class_33;
import net.minecraft.class_34;
import net.minecraft.class_597;
import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class AllFontsConfigScreen extends class_32 {
    /**
     * Ids 0-4 are matched against field_1373 in method_120; the slider ids exist only so those
     * buttons can be ignored there.
     */
    private static final int BUTTON_ENABLED = 0;
    private static final int BUTTON_ANTIALIAS = 1;
    private static final int BUTTON_LINEAR_FILTERING = 2;
    private static final int BUTTON_SIZE_SCALE = 3;
    private static final int BUTTON_OFFSET_SCALE = 4;

    private final class_32 parent;
    private final String title = "all fonts";
    /**
     * Working copies of the edited settings; they are what allFonts$saveConfig writes over the
     * freshly loaded config.
     */
    private boolean enabled;
    private boolean antiAlias;
    private boolean linearFiltering;
    private int sizeScale;
    private int offsetScale;

    private class_33 enabledButton;
    private class_33 antiAliasButton;
    private class_33 linearFilteringButton;
    private InstantIntSliderWidget sizeScaleSlider;
    private InstantIntSliderWidget offsetScaleSlider;

    public AllFontsConfigScreen(class_32 parent) {
        this.parent = parent;
        AllFontsConfig config = AllFontsConfigManager.load();
        this.enabled = config.enabled;
        this.antiAlias = config.antiAlias;
        this.linearFiltering = config.linearFiltering;
        this.sizeScale = AllFontsConfigManager.clampSizeScale(config.sizeScale);
        this.offsetScale = AllFontsConfigManager.clampOffsetScale(config.offsetScale);
    }

    public void method_119() {
        int left = this.field_152 / 2 - 100;
        int y = this.field_153 / 6;
        this.enabledButton = new class_33(BUTTON_ENABLED, left, y, 200, 20, "");
        this.antiAliasButton = new class_33(BUTTON_ANTIALIAS, left, y + 24, 200, 20, "");
        this.linearFilteringButton = new class_33(BUTTON_LINEAR_FILTERING, left, y + 48, 200, 20, "");
        // Both sliders span 1..10, the same range the manager clamps scales to, so slider values
        // map one-to-one onto saved scales.
        this.sizeScaleSlider = new InstantIntSliderWidget(BUTTON_SIZE_SCALE, left, y + 72, 200, 1, 10, this.sizeScale,
                this::allFonts$getSizeScaleLabel, this::allFonts$onSizeScaleChanged);
        this.offsetScaleSlider = new InstantIntSliderWidget(BUTTON_OFFSET_SCALE, left, y + 96, 200, 1, 10, this.offsetScale,
                this::allFonts$getOffsetScaleLabel, this::allFonts$onOffsetScaleChanged);
        this.field_154.add(this.enabledButton);
        this.field_154.add(this.antiAliasButton);
        this.field_154.add(this.linearFilteringButton);
        this.field_154.add(this.sizeScaleSlider);
        this.field_154.add(this.offsetScaleSlider);
        // Labels are filled in here because the toggles are created with empty text.
        allFonts$refreshButtonLabels();
    }

    public void method_120(class_33 button) {
        switch (button.field_1373) {
            case BUTTON_ENABLED:
                this.enabled = !this.enabled;
                break;
            case BUTTON_ANTIALIAS:
                this.antiAlias = !this.antiAlias;
                break;
            case BUTTON_LINEAR_FILTERING:
                this.linearFiltering = !this.linearFiltering;
                break;
            // Slider changes are saved by their own callbacks, so clicks on them need no handling
            // here.
            case BUTTON_SIZE_SCALE:
            case BUTTON_OFFSET_SCALE:
                return;
            default:
                return;
        }
        // Only toggle ids reach this point: the label is refreshed, then the state is persisted.
        allFonts$applyAndRefresh();
    }

    @Override
    protected void method_117(char character, int keyCode) {
        // Escape passes the parent to field_151.method_2112 and skips the superclass key handling.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.field_151.method_2112(this.parent);
            return;
        }
        super.method_117(character, keyCode);
    }

    public void method_133() {
        // Persists the current state again; repeating a save is harmless because it overlays the
        // same fields on freshly loaded values.
        allFonts$saveConfig();
    }

    @Override
    public void method_118(int mouseX, int mouseY, float delta) {
        this.method_134();
        this.method_1934(this.field_156, this.title, this.field_152 / 2, 12, 0xFFFFFF);
        // Shows the derived values; scales 5 and 5 give "Font size: 64, Offset: 0".
        this.method_1934(this.field_156,
                "Font size: " + AllFontsConfigManager.fontSizeForScale(this.sizeScale)
                        + ", Offset: " + AllFontsConfigManager.offsetPixelsForScale(this.offsetScale),
                this.field_152 / 2, 28, 0xC0C0C0);
        super.method_118(mouseX, mouseY, delta);
    }

    private void allFonts$refreshButtonLabels() {
        // The null checks let this run before method_119 has created the widgets.
        if (this.enabledButton != null) {
            this.enabledButton.field_1372 = "Enabled: " + (this.enabled ? "ON" : "OFF");
        }
        if (this.antiAliasButton != null) {
            this.antiAliasButton.field_1372 = "Anti-Alias: " + (this.antiAlias ? "ON" : "OFF");
        }
        if (this.linearFilteringButton != null) {
            this.linearFilteringButton.field_1372 = "Linear Filtering: " + (this.linearFiltering ? "ON" : "OFF");
        }
        if (this.sizeScaleSlider != null) {
            // setIntValue moves the knob and updates the label without calling the change
            // callback, so refreshing never triggers a save.
            this.sizeScaleSlider.setIntValue(this.sizeScale);
        }
        if (this.offsetScaleSlider != null) {
            this.offsetScaleSlider.setIntValue(this.offsetScale);
        }
    }

    private void allFonts$onSizeScaleChanged(int value) {
        this.sizeScale = AllFontsConfigManager.clampSizeScale(value);
        allFonts$saveConfig();
    }

    private void allFonts$onOffsetScaleChanged(int value) {
        this.offsetScale = AllFontsConfigManager.clampOffsetScale(value);
        allFonts$saveConfig();
    }

    private String allFonts$getSizeScaleLabel(int scale) {
        int fontSize = AllFontsConfigManager.fontSizeForScale(scale);
        return "Size Scale: " + scale + " (" + fontSize + ")";
    }

    private String allFonts$getOffsetScaleLabel(int scale) {
        int offsetPixels = AllFontsConfigManager.offsetPixelsForScale(scale);
        // Adds an explicit plus sign for zero and positive offsets, so scale 7 reads "Offset: 7
        // (+2)".
        return "Offset: " + scale + " (" + (offsetPixels >= 0 ? "+" : "") + offsetPixels + ")";
    }

    private void allFonts$applyAndRefresh() {
        allFonts$refreshButtonLabels();
        allFonts$saveConfig();
    }

    private void allFonts$saveConfig() {
        // Starting from the file keeps font and draw scale, which this screen never edits; load
        // may also create the file.
        AllFontsConfig config = AllFontsConfigManager.load();
        config.enabled = this.enabled;
        config.antiAlias = this.antiAlias;
        config.linearFiltering = this.linearFiltering;
        config.sizeScale = AllFontsConfigManager.clampSizeScale(this.sizeScale);
        // size and offsetPixels are kept consistent here, although save recomputes them from the
        // scales anyway.
        config.size = AllFontsConfigManager.fontSizeForScale(config.sizeScale);
        config.offsetScale = AllFontsConfigManager.clampOffsetScale(this.offsetScale);
        config.offsetPixels = AllFontsConfigManager.offsetPixelsForScale(config.offsetScale);
        AllFontsConfigManager.save(config);
    }

    /**
     * Integer slider over minValue..maxValue whose knob position field_2591 is a 0..1 fraction; it
     * fires onValueChanged as soon as a click or drag reaches a new integer, not on release.
     */
    private static final class InstantIntSliderWidget extends class_597 {
        private final int minValue;
        private final int maxValue;
        private final IntFunction<String> labelProvider;
        private final IntConsumer onValueChanged;
        private int intValue;

        private InstantIntSliderWidget(int id, int x, int y, int width, int minValue, int maxValue, int initialValue,
                                       IntFunction<String> labelProvider, IntConsumer onValueChanged) {
            // field_1368 is overwritten after the super call with the requested width, which the
            // hit test and knob math then use.
            super(id, x, y, null, "", 0.0f);
            this.field_1368 = width;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.labelProvider = labelProvider;
            this.onValueChanged = onValueChanged;
            // The initial value is clamped, and the knob and label are set without calling
            // onValueChanged.
            this.intValue = allFonts$clampInt(initialValue);
            this.field_2591 = allFonts$toSliderValue(this.intValue);
            this.field_1372 = this.labelProvider.apply(this.intValue);
        }

        private void setIntValue(int value) {
            int clamped = allFonts$clampInt(value);
            this.intValue = clamped;
            this.field_2591 = allFonts$toSliderValue(clamped);
            this.field_1372 = this.labelProvider.apply(clamped);
        }

        public boolean method_1189(Minecraft minecraft, int mouseX, int mouseY) {
            // When field_1374 is false, the press is not consumed.
            if (!this.field_1374) {
                return false;
            }
            if (mouseX >= this.field_1370 && mouseY >= this.field_1371 && mouseX < this.field_1370 + this.field_1368
                    && mouseY < this.field_1371 + this.field_1369) {
                allFonts$setFromMouseX(mouseX);
                // field_2592 marks an active drag, so method_1188 keeps following the mouse until
                // method_1185 clears it.
                this.field_2592 = true;
                return true;
            }
            return false;
        }

        protected void method_1188(Minecraft minecraft, int mouseX, int mouseY) {
            if (!this.field_1375) {
                return;
            }
            // Dragging updates the value during drawing, so the setting changes live while the
            // mouse moves.
            if (this.field_2592) {
                allFonts$setFromMouseX(mouseX);
            }
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            // The knob is 8 pixels wide and travels width minus 8; with width 200 and fraction 0.5
            // it sits 96 pixels in.
            int knobX = this.field_1370 + Math.round(this.field_2591 * (this.field_1368 - 8));
            this.method_1936(knobX, this.field_1371, 0, 66, 4, 20);
            this.method_1936(knobX + 4, this.field_1371, 196, 66, 4, 20);
        }

        public void method_1185(int mouseX, int mouseY) {
            this.field_2592 = false;
        }

        private void allFonts$setFromMouseX(int mouseX) {
            // The usable track sits between 4-pixel margins: with x 0, width 200 and mouse at 100,
            // (100-4)/192 = 0.5.
            float newValue = (float) (mouseX - (this.field_1370 + 4)) / (this.field_1368 - 8);
            if (newValue < 0.0f) {
                newValue = 0.0f;
            } else if (newValue > 1.0f) {
                newValue = 1.0f;
            }
            this.field_2591 = newValue;
            // A fraction of 0.5 over range 9 gives 1 + round(4.5) = 6.
            int mapped = allFonts$fromSliderValue();
            // The callback, and with it a save, fires only when the integer changes, not on every
            // pixel of movement.
            if (mapped != this.intValue) {
                this.intValue = mapped;
                this.field_1372 = this.labelProvider.apply(mapped);
                this.onValueChanged.accept(mapped);
            } else {
                this.field_1372 = this.labelProvider.apply(this.intValue);
            }
        }

        private int allFonts$fromSliderValue() {
            int range = this.maxValue - this.minValue;
            // This guard keeps a degenerate range at minValue; toSliderValue uses the same guard
            // to avoid dividing by zero.
            if (range <= 0) {
                return this.minValue;
            }
            return allFonts$clampInt(this.minValue + Math.round(this.field_2591 * range));
        }

        private float allFonts$toSliderValue(int value) {
            int range = this.maxValue - this.minValue;
            if (range <= 0) {
                return 0.0f;
            }
            // Value 6 in 1..10 gives 5/9, about 0.556, which maps back to 6 through
            // allFonts$fromSliderValue.
            return (float) (value - this.minValue) / range;
        }

        private int allFonts$clampInt(int value) {
            return Math.max(this.minValue, Math.min(this.maxValue, value));
        }
    }
}
