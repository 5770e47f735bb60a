// Stand-in for FML's mod loading: reads META-INF/neoforge.mods.toml, builds the @Mod and @EventBusSubscriber classes
// beside it, binds registers, reads <game dir>/config, runs client setup on the client. Once per JVM, as in the game.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Set<String> LOADED = new HashSet<>();
    private static boolean started;

    private ModLoader() {}

    public static synchronized void load(Dist dist, Path gameDir) {
        if (started) {
            return;
        }
        started = true;
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                Path toml = Path.of(tomls.nextElement().toURI());
                List<Class<?>> classes = scan(toml.getParent().getParent());
                List<Config> mods = read(toml).get("mods");
                for (Config mod : mods) {
                    loadMod(mod.get("modId"), classes, dist, gameDir);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    public static synchronized boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }

    private static Config read(Path toml) throws IOException {
        try (Reader reader = Files.newBufferedReader(toml)) {
            return new TomlParser().parse(reader);
        }
    }

    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('/', '.');
                if (name.endsWith(".class") && !name.equals("module-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    private static void loadMod(String modId, List<Class<?>> classes, Dist dist, Path gameDir)
            throws IOException, ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a constructor taking exactly (IEventBus, ModContainer) is found here, while
                // FML also accepts other parameter sets, such as none or one with Dist.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                boolean onModBus = false;
                for (Method method : type.getDeclaredMethods()) {
                    onModBus |= method.isAnnotationPresent(SubscribeEvent.class)
                            && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                }
                (onModBus ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        // A single RegisterEvent serves every registry here, while NeoForge posts a separate
        // RegisterEvent for each registry.
        modBus.post(new RegisterEvent());
        for (ModConfig config : container.configs) {
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            // A missing file just leaves the defaults and is not created here, while FML writes a
            // default config file.
            if (Files.exists(file)) {
                config.spec().load(read(file));
            }
        }
        LOADED.add(modId);
        if (dist == Dist.CLIENT) {
            List<Runnable> work = new ArrayList<>();
            modBus.post(new FMLClientSetupEvent(work));
            work.forEach(Runnable::run);
        }
    }
}
