/*
 * Registers the "all_fonts" mod id with Mod Menu, whose config factory builds an
 * AllFontsConfigScreen from the supplied class_32 value.
 */
package com.nortezo.allfonts.modmenu;

import com.nortezo.allfonts.gui.AllFontsConfigScreen;

import io.github.prospector.modmenu.api.ModMenuApi;

import java.util.function.Function;

import net.minecraft.class_32;

public class AllFontsModMenuCompat implements ModMenuApi {
    @Override
    public String getModId() {
        return "all_fonts";
    }

    @Override
    public Function<class_32, ? extends class_32> getConfigScreenFactory() {
        return AllFontsConfigScreen::new;
    }
}
