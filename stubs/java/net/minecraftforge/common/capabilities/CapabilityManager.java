// Stand-in of Forge 14.23.5's CapabilityManager: register() builds the capability and writes it
// into every @CapabilityInject field the loader found for that type. Those fields are static
// final, which JDK 17 lets only sun.misc.Unsafe (reached by reflection) write.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<String, Capability<?>>();
    private final List<Field> injections = new ArrayList<Field>();

    /** Called by the loader for each @CapabilityInject field of a loaded mod. */
    public void addInjection(Field field) { injections.add(field); }

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName().intern();
        if (providers.containsKey(name)) throw new IllegalArgumentException("Can not register a capability implementation multiple times: " + name);
        Capability<T> capability = new Capability<T>(name, storage, factory);
        providers.put(name, capability);
        for (Field field : injections) {
            if (field.getAnnotation(CapabilityInject.class).value() == type) write(field, capability);
        }
    }

    private static void write(Field field, Object value) {
        try {
            // The class is initialised first, or its own initialiser would reset the field later.
            Class.forName(field.getDeclaringClass().getName(), true, field.getDeclaringClass().getClassLoader());
            Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeType.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method base = unsafeType.getMethod("staticFieldBase", Field.class);
            Method offset = unsafeType.getMethod("staticFieldOffset", Field.class);
            Method put = unsafeType.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
            put.invoke(unsafe, base.invoke(unsafe, field), offset.invoke(unsafe, field), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inject the capability into " + field, e);
        }
    }
}
