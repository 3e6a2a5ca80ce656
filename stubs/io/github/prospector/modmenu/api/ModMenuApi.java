package io.github.prospector.modmenu.api;

import java.util.function.Function;

import net.minecraft.class_32;

/**
 * Stand-in for Mod Menu's entrypoint interface, not its code: the mod whose id this answers gets
 * the config screen this factory makes over Mod Menu's own screen.
 */
public interface ModMenuApi {
    String getModId();

    Function<class_32, ? extends class_32> getConfigScreenFactory();
}
