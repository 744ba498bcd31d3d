// Stand-in of Forge 14.23.5's ModelLoader: records an item's model and checks that the model
// file and the textures it names are on the classpath, logging what is missing as Forge would.
package net.minecraftforge.client.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;

public class ModelLoader {
    private static final Map<String, ModelResourceLocation> MODELS = new LinkedHashMap<String, ModelResourceLocation>();

    /**
     * Forge only records the location here and reports missing models or textures later, while
     * baking; this stub checks at once, reads only models/item and ignores the model's parent.
     */
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        MODELS.put(item.getRegistryName() + "@" + metadata, model);
        String path = "assets/" + model.func_110624_b() + "/models/item/" + model.func_110623_a() + ".json";
        InputStream stream = ModelLoader.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            LogManager.getLogger("FML").error("Exception loading model for variant {}: {} is missing", model, path);
            return;
        }
        JsonObject json = new JsonParser().parse(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        if (json.has("textures")) {
            for (Map.Entry<String, JsonElement> texture : json.getAsJsonObject("textures").entrySet()) {
                ResourceLocation name = new ResourceLocation(texture.getValue().getAsString());
                String file = "assets/" + name.func_110624_b() + "/textures/" + name.func_110623_a() + ".png";
                if (ModelLoader.class.getClassLoader().getResource(file) == null) {
                    LogManager.getLogger("FML").error("Using missing texture, unable to load {}", file);
                }
            }
        }
    }
}
