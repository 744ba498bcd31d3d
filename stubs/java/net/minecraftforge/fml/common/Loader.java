// Stand-in of FML's Loader: constructs the @Mod classes in dependency order, injects their
// @SidedProxy, loads their @Config classes, registers their @Mod.EventBusSubscriber classes and
// fills @CapabilityInject fields, then runs the lifecycle in Forge's order.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public class Loader {
    private static final Map<String, Object> MODS = new LinkedHashMap<String, Object>();
    private static volatile String activeModId;

    public static boolean isModLoaded(String modid) { return MODS.containsKey(modid); }

    /** The mod whose code is running, for bare registry names; "minecraft" outside any mod. */
    public static String activeModId() { return activeModId == null ? "minecraft" : activeModId; }

    /** Boots the given @Mod classes up to loadComplete, with config files under runDirectory/config. */
    public static void load(List<Class<?>> modClasses, Side side, File runDirectory) {
        Bootstrap.func_151354_b();
        I18n.loadNamespace("minecraft");
        // Forge sends each mod an FMLConstructionEvent before preInit, but this stub sends none.
        for (Class<?> type : ordered(modClasses)) construct(type, side, runDirectory);
        File configDirectory = new File(runDirectory, "config");
        configDirectory.mkdirs();
        fire(new FMLPreInitializationEvent(configDirectory));
        // Only the Item registry event is posted; Forge also posts Register events for blocks,
        // before items, and for its other registries.
        forEachMod(() -> MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Item>(Item.class, ForgeRegistries.ITEMS)));
        if (side == Side.CLIENT) forEachMod(() -> MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent()));
        fire(new FMLInitializationEvent());
        fire(new FMLPostInitializationEvent());
        fire(new FMLLoadCompleteEvent());
    }

    public static void serverStarting(MinecraftServer server) {
        FMLCommonHandler.instance().setMinecraftServer(server);
        fire(new FMLServerStartingEvent(server));
    }

    private static void forEachMod(Runnable action) {
        // Registry and model events go out once; the active mod stays unset, as between mods.
        activeModId = null;
        action.run();
    }

    private static List<Class<?>> ordered(List<Class<?>> modClasses) {
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (Class<?> type : modClasses) place(type, modClasses, result, new ArrayList<Class<?>>());
        return result;
    }

    /** Places a mod after every loaded mod it names with after: or required-after:. */
    private static void place(Class<?> type, List<Class<?>> all, List<Class<?>> result, List<Class<?>> visiting) {
        // A dependency cycle is cut silently here, where Forge stops loading with a sorting error.
        if (result.contains(type) || visiting.contains(type)) return;
        visiting.add(type);
        // Only after: and required-after: affect the order, unlike Forge, which also honours
        // before: and required-before:. Any version after @ is dropped unchecked, and a missing
        // required mod is skipped instead of failing the load as in Forge.
        for (String dependency : type.getAnnotation(Mod.class).dependencies().split(";")) {
            String word = dependency.trim();
            if (!word.startsWith("after:") && !word.startsWith("required-after:")) continue;
            String id = word.substring(word.indexOf(':') + 1).split("@")[0];
            for (Class<?> other : all) {
                if (other.getAnnotation(Mod.class).modid().equals(id)) place(other, all, result, visiting);
            }
        }
        result.add(type);
    }

    private static void construct(Class<?> type, Side side, File runDirectory) {
        Mod mod = type.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(type + " has no @Mod annotation");
        activeModId = mod.modid();
        try {
            I18n.loadNamespace(mod.modid());
            Object instance = type.newInstance();
            MODS.put(mod.modid(), instance);
            // Only the mod class's own fields get proxies here; Forge injects @SidedProxy fields
            // in any class of the mod.
            for (Field field : type.getDeclaredFields()) {
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    field.setAccessible(true);
                    field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
                }
            }
            for (Class<?> scanned : scan(type)) {
                Mod.EventBusSubscriber subscriber = scanned.getAnnotation(Mod.EventBusSubscriber.class);
                // The annotation's modid element is not consulted here, unlike Forge.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                    MinecraftForge.EVENT_BUS.register(scanned);
                }
                Config config = scanned.getAnnotation(Config.class);
                if (config != null) {
                    ConfigManager.register(new File(runDirectory, "config"), scanned);
                }
                for (Field field : scanned.getDeclaredFields()) {
                    if (field.isAnnotationPresent(CapabilityInject.class) && Modifier.isStatic(field.getModifiers())) {
                        CapabilityManager.INSTANCE.addInjection(field);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct mod " + mod.modid(), e);
        } finally {
            activeModId = null;
        }
    }

    /** Every class in the mod class's package and below, loaded without initialising it. */
    private static List<Class<?>> scan(Class<?> modClass) throws ClassNotFoundException {
        // Only the mod class's package and its subpackages are scanned; Forge reads these
        // annotations from every class in the mod's jar or folder.
        String prefix = modClass.getPackage().getName().replace('.', '/') + "/";
        List<String> names = new ArrayList<String>();
        try {
            File source = new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (source.isDirectory()) {
                collect(new File(source, prefix), prefix, names);
            } else {
                JarFile jar = new JarFile(source);
                try {
                    for (Enumeration<java.util.jar.JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(prefix) && name.endsWith(".class")) names.add(name);
                    }
                } finally {
                    jar.close();
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot scan the classes of " + modClass, e);
        }
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (String name : names) {
            classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
        }
        return classes;
    }

    private static void collect(File folder, String path, List<String> names) {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) collect(file, path + file.getName() + "/", names);
            else if (file.getName().endsWith(".class")) names.add(path + file.getName());
        }
    }

    /** Runs the @Mod.EventHandler methods taking this event, mod by mod in load order. */
    private static void fire(Object event) {
        for (Map.Entry<String, Object> mod : MODS.entrySet()) {
            activeModId = mod.getKey();
            try {
                for (Method method : mod.getValue().getClass().getMethods()) {
                    if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0] == event.getClass()) {
                        method.invoke(mod.getValue(), event);
                    }
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                activeModId = null;
            }
        }
    }
}
