/*
 * Unlike the game's own class, whose main starts the client, this stub's main reads
 * fabric.mod.json and its mixin configs from the classpath and opens a plain screen. Over it, main
 * opens the screen from the mod's modmenu entrypoint, then runs one command per line of standard
 * input, prints the open screen's class name after each, and returns at end of input.
 */
package net.minecraft.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortezo.animatedmenu.font.AnimatedMenuFontManager;

import io.github.prospector.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_32;
import net.minecraft.class_34;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stand-in for the game, not its code: it creates the real LWJGL Display, as the game does, and
 * opens screens. Its main is the example: it does the part of the game, Fabric Loader, Mixin and
 * Mod Menu, then drives the open screen with commands typed to standard input, one a line.
 */
public class Minecraft {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    public final class_34 textRenderer = new class_34();
    private class_32 currentScreen;

    public Minecraft() throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(WIDTH, HEIGHT));
        Display.create();
    }

    /** Opens a screen, closing the one it replaces. */
    public void method_2112(class_32 screen) {
        if (this.currentScreen != null) {
            this.currentScreen.method_133();
        }
        this.currentScreen = screen;
        if (screen != null) {
            screen.open(this, WIDTH, HEIGHT);
        }
    }

    public static void main(String[] args) throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        List<Class<?>> mixins = new ArrayList<>();
        for (JsonElement mixinsFile : mod.getAsJsonArray("mixins")) {
            JsonObject config = readJson(mixinsFile.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                mixins.add(Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()));
            }
        }
        Minecraft minecraft = new Minecraft();
        try {
            // Mod Menu: its list is open, and the mod's config button opens the screen of the
            // mod's modmenu entrypoint.
            class_32 parent = new class_32();
            minecraft.method_2112(parent);
            String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
            ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
            if (!api.getModId().equals(mod.get("id").getAsString())) {
                throw new IllegalStateException(entrypoint + " answers mod id " + api.getModId());
            }
            minecraft.method_2112(api.getConfigScreenFactory().apply(parent));
            System.out.println("screen: " + minecraft.currentScreen.getClass().getSimpleName());

            BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = input.readLine(); line != null; line = input.readLine()) {
                try {
                    minecraft.command(line.trim(), mixins);
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    System.out.println("bad command: " + line);
                }
                System.out.println("screen: " + minecraft.currentScreen.getClass().getSimpleName());
            }
        } finally {
            Display.destroy();
        }
    }

    private void command(String line, List<Class<?>> mixins) throws ReflectiveOperationException {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "click":
                this.currentScreen.mousePressed(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "release":
                this.currentScreen.mouseReleased(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "frame":
                this.currentScreen.method_118(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0.0f);
                Display.update();
                break;
            case "key":
                this.currentScreen.keyTyped('\0', Integer.parseInt(words[1]));
                break;
            case "fonts":
                List<String> ids = AnimatedMenuFontManager.getAvailableFontIds();
                System.out.println("fonts: " + String.join(", ",
                        inject(mixins, "getAvailableFontIds", "RETURN", ids).getReturnValue()));
                break;
            case "font":
                String id = line.length() > 5 ? line.substring(5) : "";
                CallbackInfoReturnable<String> head = inject(mixins, "normalizeFontId", "HEAD", null, id);
                System.out.println("font: " + (head.isCancelled() ? head.getReturnValue()
                        : AnimatedMenuFontManager.normalizeFontId(id)));
                break;
            default:
                System.out.println("unknown command: " + line);
        }
    }

    /** Mixin's part: calls each handler that injects into the method at this point. */
    private static <R> CallbackInfoReturnable<R> inject(List<Class<?>> mixins, String method, String at, R value,
                                                        Object... args) throws ReflectiveOperationException {
        // Real Mixin weaves @Inject handlers into the target method's bytecode at class load; this
        // stub instead calls every matching handler by reflection as a static method, matching
        // only the method name and the first At value.
        CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, true, value);
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        handlerArgs[args.length] = callback;
        for (Class<?> mixin : mixins) {
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null && Arrays.asList(inject.method()).contains(method)
                        && inject.at()[0].value().equals(at)) {
                    handler.setAccessible(true);
                    handler.invoke(null, handlerArgs);
                }
            }
        }
        return callback;
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(
                Minecraft.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
