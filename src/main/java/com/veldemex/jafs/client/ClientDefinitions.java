/*
 * Keeps the client's copy of the food definitions and property specs that the server sends. accept
 * queues a task on the client main thread, and that task rebuilds the id-to-spec map and then
 * swaps both volatile fields. Readers always get the set published last. clear resets both fields
 * to empty, and ClientLifecycle calls it on disconnect.
 */
package com.veldemex.jafs.client;

import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.network.DefinitionsSyncMessage;
import com.veldemex.jafs.network.JafsNetwork;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ClientDefinitions implements JafsNetwork.DefinitionsSink {

    private static volatile DefinitionSet definitions = DefinitionSet.empty();

    private static volatile Map<String, PropertySpec> properties = Collections.emptyMap();

    public static DefinitionSet definitions() {
        return definitions;
    }

    public static PropertySpec property(String id) {
        return properties.get(id);
    }

    @Override
    public void accept(final DefinitionsSyncMessage message) {
        // The fields are replaced only inside the queued Runnable, so the swap runs on the client
        // thread and not where accept was called.
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                Map<String, PropertySpec> map = new HashMap<String, PropertySpec>();
                for (PropertySpec spec : message.properties()) {
                    // If two specs share an id, the later one in message order wins.
                    map.put(spec.id(), spec);
                }
                // properties is written before definitions, so a reader that sees the new
                // definitions also sees their properties; a reader between the two writes can pair
                // the new properties with the old definitions.
                properties = Collections.unmodifiableMap(map);
                definitions = message.definitions();
                Diag.event("client received definitions={} revision={} properties={}",
                    definitions.size(), definitions.revision(), map.size());
            }
        });
    }

    public static void clear() {
        definitions = DefinitionSet.empty();
        properties = Collections.<String, PropertySpec>emptyMap();
    }
}
