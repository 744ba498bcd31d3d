// Stand-in of Minecraft 1.12.2's EntityPlayer: profile, food stats, game mode, and the chat and
// action-bar lines the player reads (printed by the launcher).
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import launcher.Output;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final GameProfile profile;
    private final FoodStats foodStats = new FoodStats();
    private GameType gameType = GameType.SURVIVAL;
    public int dimension;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public GameProfile func_146103_bH() { return profile; }

    @Override public String func_70005_c_() { return profile.getName(); }

    @Override public UUID func_110124_au() { return profile.getId(); }

    public FoodStats func_71024_bL() { return foodStats; }

    public boolean func_175149_v() { return gameType == GameType.SPECTATOR; }

    public GameType gameType() { return gameType; }

    /**
     * Only creative mode and invulnerability follow the game type here; in vanilla the game type
     * also sets flight and edit permission.
     */
    public void func_71033_a(GameType type) {
        gameType = type;
        field_71075_bZ.field_75098_d = type == GameType.CREATIVE;
        field_71075_bZ.field_75102_a = type == GameType.CREATIVE || type == GameType.SPECTATOR;
    }

    /** canEat: hungry (or the food ignores hunger) and not invulnerable. */
    public boolean func_71043_e(boolean ignoreHunger) {
        return (ignoreHunger || foodStats.func_75116_a() < 20) && !field_71075_bZ.field_75102_a;
    }

    public void func_145747_a(ITextComponent component) {
        Output.line("[" + func_70005_c_() + " chat] " + component.func_150260_c());
    }

    public void func_146105_b(ITextComponent component, boolean actionBar) {
        Output.line("[" + func_70005_c_() + (actionBar ? " action bar] " : " chat] ") + component.func_150260_c());
    }
}
