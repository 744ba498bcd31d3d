// Stand-in of Minecraft 1.12.2's Entity, with Forge's capabilities: gathered through
// AttachCapabilitiesEvent when the entity is created, as Forge does.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public World field_70170_p;
    /**
     * Ids start at 1 here; vanilla's first entity gets 0.
     */
    private final int entityId = NEXT_ID.incrementAndGet();
    private final EntityDataManager dataManager = new EntityDataManager();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    /**
     * A plain field here; vanilla keeps sneaking as a data-manager flag synced to clients.
     */
    private boolean sneaking;

    public Entity(World world) {
        this.field_70170_p = world;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<Entity>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = new LinkedHashMap<ResourceLocation, ICapabilityProvider>(event.getCapabilities());
    }

    public abstract String func_70005_c_();

    public abstract UUID func_110124_au();

    public int func_145782_y() { return entityId; }

    public EntityDataManager func_184212_Q() { return dataManager; }

    public boolean func_70093_af() { return sneaking; }

    public void func_70095_a(boolean sneak) { sneaking = sneak; }

    public MinecraftServer func_184102_h() { return field_70170_p.func_73046_m(); }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            if (provider.hasCapability(capability, facing)) return true;
        }
        return false;
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            T value = provider.getCapability(capability, facing);
            if (value != null) return value;
        }
        return null;
    }

    /** The saved form of the attached capabilities, as Forge writes them under "ForgeCaps". */
    @SuppressWarnings("unchecked")
    public NBTTagCompound writeCapabilities() {
        NBTTagCompound tag = new NBTTagCompound();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : capabilities.entrySet()) {
            if (entry.getValue() instanceof INBTSerializable) {
                tag.func_74782_a(entry.getKey().toString(), ((INBTSerializable<NBTBase>) entry.getValue()).serializeNBT());
            }
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void readCapabilities(NBTTagCompound tag) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : capabilities.entrySet()) {
            NBTBase saved = tag.func_74781_a(entry.getKey().toString());
            if (saved != null && entry.getValue() instanceof INBTSerializable) {
                ((INBTSerializable<NBTBase>) entry.getValue()).deserializeNBT(saved);
            }
        }
    }
}
