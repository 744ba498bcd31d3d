// Part of the host stand-in: the start. It boots the mod (and any mod named with --mod) on the
// stand-in of Minecraft 1.12.2 and Forge, then reads one action a line and fires what the game
// fires for it, printing what the players and the operator see, and the log.
package launcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public final class Launcher {
    /** The single-player owner's name. */
    public static final String LOCAL_PLAYER = "Dev";
    private static final long SEED = 0L;

    private final boolean client;
    private final File directory;
    private final List<Class<?>> mods = new ArrayList<Class<?>>();
    private final Map<String, NBTTagCompound> savedPlayers = new HashMap<String, NBTTagCompound>();
    private MinecraftServer server;
    /** The player the lines act as; null for the server console. */
    private EntityPlayerMP actor;

    public Launcher(String... args) {
        boolean clientSide = true;
        File folder = new File("run");
        try {
            mods.add(Class.forName("com.veldemex.jafs.JustAnotherFoodSystemMod"));
            for (int i = 0; i < args.length; i++) {
                if ("client".equals(args[i])) clientSide = true;
                else if ("server".equals(args[i])) clientSide = false;
                else if ("--dir".equals(args[i])) folder = new File(args[++i]);
                else if ("--mod".equals(args[i])) mods.add(Class.forName(args[++i]));
                else throw new IllegalArgumentException("unknown argument " + args[i]
                    + "; use client|server, --dir DIR, --mod CLASS");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no mod class " + e.getMessage(), e);
        }
        this.client = clientSide;
        this.directory = folder;
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(args);
        launcher.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) launcher.run(line);
        System.exit(0);
    }

    /** Runs an action with everything it prints captured, and returns that text. */
    public String capture(Runnable action) {
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(buffer, true);
        System.setOut(stream);
        Output.use(stream);
        try {
            action.run();
        } finally {
            System.setOut(saved);
            Output.use(saved);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the lines one after another, with their output captured. */
    public String run(String... lines) {
        return capture(() -> {
            for (String line : lines) run(line);
        });
    }

    public void boot() {
        directory.mkdirs();
        Output.line("[launcher] starting " + (client ? "client" : "server") + " in " + directory.getPath());
        Loader.load(mods, client ? Side.CLIENT : Side.SERVER, directory);
        ConfigManager.saveChanged();
        server = new MinecraftServer(client ? LOCAL_PLAYER : null, SEED);
        Loader.serverStarting(server);
        if (client) join(LOCAL_PLAYER, true);
        Output.line("[launcher] ready");
    }

    public void run(String line) {
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("#")) return;
        Output.line("> " + text);
        try {
            dispatch(text, line);
        } catch (RuntimeException e) {
            Output.line("[launcher] " + text + " failed: " + e);
        }
    }

    private void dispatch(String text, String raw) {
        if (text.startsWith("/")) {
            server.func_71187_D().func_71556_a(sender(), text);
            return;
        }
        String[] words = text.split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        switch (words[0]) {
            case "tab": tab(raw.replaceFirst("^\\s*tab\\s?", "")); break;
            case "join": join(args[0], args.length > 1 && "op".equals(args[1])); break;
            case "as": as(args[0]); break;
            case "leave": leave(); break;
            case "tick": tick(args.length > 0 ? Integer.parseInt(args[0]) : 1); break;
            case "eat": eat(args); break;
            case "setblock": setblock(args); break;
            case "use": use(position(args)); break;
            case "break": breakBlock(position(args), args.length > 3 ? args[3] : ""); break;
            case "hurt": hurt(Float.parseFloat(args[0]), args.length > 1 && "starve".equals(args[1])); break;
            case "effect": effect(args); break;
            case "gamemode": gamemode(GameType.valueOf(args[0].toUpperCase(Locale.ROOT))); break;
            case "sneak": sneak("on".equals(args[0])); break;
            case "die": player().func_70606_j(0.0F); die(player()); break;
            case "travel": travel(); break;
            case "leave-end": respawn(player(), true); break;
            case "hud": hud(args.length > 1 ? Integer.parseInt(args[0]) : 427, args.length > 1 ? Integer.parseInt(args[1]) : 240); break;
            case "tooltip": tooltip(args); break;
            case "config-changed": configChanged(); break;
            default: Output.line("[launcher] unknown line: " + text);
        }
    }

    // --- players ---

    private ICommandSender sender() {
        return actor == null ? server : actor;
    }

    private EntityPlayerMP player() {
        if (actor == null) throw new IllegalStateException("no current player; use join NAME or as NAME");
        return actor;
    }

    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private boolean isLocal(EntityPlayer player) {
        return client && player.func_70005_c_().equalsIgnoreCase(LOCAL_PLAYER);
    }

    private void join(String name, boolean op) {
        if (server.func_184103_al().func_152612_a(name) != null) {
            Output.line("[launcher] " + name + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(offlineId(name), name);
        if (op) server.func_184103_al().func_152605_a(profile);
        EntityPlayerMP player = new EntityPlayerMP(server, server.overworld(), profile);
        player.field_71135_a = new NetHandlerPlayServer(isLocal(player));
        NBTTagCompound saved = savedPlayers.get(name.toLowerCase(Locale.ROOT));
        if (saved != null) restore(player, saved);
        if (isLocal(player)) {
            Minecraft minecraft = Minecraft.func_71410_x();
            minecraft.field_71441_e = new WorldClient(server.overworld(), SEED);
            minecraft.field_71439_g = new EntityPlayerSP(minecraft.field_71441_e, profile);
            minecraft.field_71439_g.func_71033_a(player.gameType());
        }
        server.func_184103_al().func_181057_v().add(player);
        actor = player;
        Output.line("[server] " + name + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void as(String name) {
        if ("console".equals(name)) {
            actor = null;
            return;
        }
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        actor = player;
    }

    private void leave() {
        EntityPlayerMP player = player();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedPlayers.put(player.func_70005_c_().toLowerCase(Locale.ROOT), save(player));
        server.func_184103_al().func_181057_v().remove(player);
        actor = null;
        Output.line("[server] " + player.func_70005_c_() + " left the game");
        if (isLocal(player)) {
            MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
            Minecraft.func_71410_x().field_71439_g = null;
            Minecraft.func_71410_x().field_71441_e = null;
        }
    }

    /** What the game saves of a player: capabilities, health, food, saved modifiers, game mode. */
    private static NBTTagCompound save(EntityPlayerMP player) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("ForgeCaps", player.writeCapabilities());
        tag.func_74780_a("Health", player.func_110143_aJ());
        tag.func_74768_a("foodLevel", player.func_71024_bL().func_75116_a());
        tag.func_74778_a("GameType", player.gameType().name());
        NBTTagList modifiers = new NBTTagList();
        for (AttributeModifier modifier : player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111122_c()) {
            if (!modifier.func_111165_e()) continue;
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74778_a("UUID", modifier.func_111167_a().toString());
            entry.func_74778_a("Name", modifier.func_111166_b());
            entry.func_74780_a("Amount", modifier.func_111164_d());
            entry.func_74768_a("Operation", modifier.func_111169_c());
            modifiers.func_74742_a(entry);
        }
        tag.func_74782_a("Modifiers", modifiers);
        NBTTagList effects = new NBTTagList();
        for (PotionEffect effect : player.activeEffects()) {
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74778_a("Id", effect.func_188419_a().getRegistryName().toString());
            entry.func_74768_a("Duration", effect.func_76459_b());
            entry.func_74768_a("Amplifier", effect.func_76458_c());
            effects.func_74742_a(entry);
        }
        tag.func_74782_a("ActiveEffects", effects);
        return tag;
    }

    private static void restore(EntityPlayerMP player, NBTTagCompound tag) {
        IAttributeInstance maxHealth = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        NBTTagList modifiers = tag.func_150295_c("Modifiers", 10);
        for (int i = 0; i < modifiers.func_74745_c(); i++) {
            NBTTagCompound entry = modifiers.func_150305_b(i);
            maxHealth.func_111121_a(new AttributeModifier(UUID.fromString(entry.func_74779_i("UUID")),
                entry.func_74779_i("Name"), entry.func_74769_h("Amount"), entry.func_74762_e("Operation")));
        }
        NBTTagList effects = tag.func_150295_c("ActiveEffects", 10);
        for (int i = 0; i < effects.func_74745_c(); i++) {
            NBTTagCompound entry = effects.func_150305_b(i);
            player.func_70690_d(new PotionEffect(ForgeRegistries.POTIONS.getValue(new ResourceLocation(entry.func_74779_i("Id"))),
                entry.func_74762_e("Duration"), entry.func_74762_e("Amplifier")));
        }
        player.func_70606_j((float) tag.func_74769_h("Health"));
        player.func_71024_bL().func_75114_a(tag.func_74762_e("foodLevel"));
        player.func_71033_a(GameType.valueOf(tag.func_74779_i("GameType")));
        player.readCapabilities(tag.func_74775_l("ForgeCaps"));
    }

    private void gamemode(GameType type) {
        player().func_71033_a(type);
        if (isLocal(player())) Minecraft.func_71410_x().field_71439_g.func_71033_a(type);
        Output.line("[" + player().func_70005_c_() + "] game mode is now " + type.name().toLowerCase(Locale.ROOT));
    }

    private void sneak(boolean on) {
        player().func_70095_a(on);
        if (isLocal(player())) Minecraft.func_71410_x().field_71439_g.func_70095_a(on);
    }

    private void effect(String[] args) {
        Potion potion = ForgeRegistries.POTIONS.getValue(new ResourceLocation(args[0]));
        if (potion == null) throw new IllegalArgumentException("no effect " + args[0]);
        int amplifier = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        player().func_70690_d(new PotionEffect(potion, Integer.parseInt(args[1]) * 20, amplifier));
        Output.line("[" + player().func_70005_c_() + "] effect " + potion.getRegistryName() + " level " + (amplifier + 1)
            + " for " + args[1] + "s");
    }

    // --- time ---

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            for (EntityPlayerMP player : new ArrayList<EntityPlayerMP>(server.func_184103_al().func_181057_v())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.tickEffects();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            server.overworld().advanceTime();
            if (Minecraft.func_71410_x().field_71441_e != null) Minecraft.func_71410_x().field_71441_e.advanceTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    // --- items ---

    private static ItemStack stack(String[] args) {
        String[] spec = args[0].split("@");
        Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(spec[0]));
        if (item == null) throw new IllegalArgumentException("no item " + spec[0]);
        ItemStack stack = new ItemStack(item, 1, spec.length > 1 ? Integer.parseInt(spec[1]) : 0);
        for (int i = 1; i < args.length && args[i].contains("="); i++) {
            if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74778_a(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        return stack;
    }

    private void eat(String[] args) {
        EntityPlayerMP player = player();
        ItemStack stack = stack(args);
        int stopAfter = -1;
        for (int i = 0; i < args.length - 1; i++) {
            if ("--stop".equals(args[i])) stopAfter = Integer.parseInt(args[i + 1]);
        }
        String name = player.func_70005_c_();
        if (player.func_175149_v()) {
            Output.line("[" + name + "] spectators cannot use items");
            return;
        }
        if (isLocal(player)) {
            // The client sends the use to the server before its own events; what it cancels stops
            // only its own use, and the server then decides for itself.
            EntityPlayerSP local = Minecraft.func_71410_x().field_71439_g;
            ItemStack held = stack.func_77946_l();
            local.func_184611_a(EnumHand.MAIN_HAND, held);
            if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(local, EnumHand.MAIN_HAND))) {
                Output.line("[" + name + " client] right click with " + held.func_82833_r() + " cancelled");
            } else if (held.func_77973_b().startsUse(held, local)
                    && MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(local, held, held.func_77988_m()))) {
                Output.line("[" + name + " client] use of " + held.func_82833_r() + " cancelled");
            }
        }
        player.func_184611_a(EnumHand.MAIN_HAND, stack);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, EnumHand.MAIN_HAND))) {
            Output.line("[" + name + "] right click with " + stack.func_82833_r() + " cancelled");
            return;
        }
        if (!stack.func_77973_b().startsUse(stack, player)) {
            Output.line("[" + name + "] " + stack.func_82833_r() + " is not used");
            return;
        }
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(player, stack, stack.func_77988_m());
        if (MinecraftForge.EVENT_BUS.post(start)) {
            Output.line("[" + name + "] use of " + stack.func_82833_r() + " cancelled");
            return;
        }
        int duration = start.getDuration();
        if (stopAfter >= 0 && stopAfter < duration) {
            tick(stopAfter);
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, stack, duration - stopAfter));
            Output.line("[" + name + "] stopped using " + stack.func_82833_r() + " after " + stopAfter + " ticks");
            return;
        }
        // The game posts LivingEntityUseItemEvent.Tick on every tick of a use; here only the
        // server ticks run during the wait.
        tick(duration);
        ItemStack before = stack.func_77946_l();
        ItemStack result = stack.func_77950_b(player.field_70170_p, player);
        // The game puts the Finish event's result stack back into the hand; here that result is
        // discarded.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, before, 0, result));
        Output.line("[" + name + "] finished using " + before.func_82833_r());
    }

    private void tooltip(String[] args) {
        EntityPlayerSP local = clientPlayer();
        if (local == null) return;
        ItemStack stack = stack(args);
        List<String> lines = new ArrayList<String>();
        lines.add(stack.func_82833_r());
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, local, lines));
        for (String line : lines) Output.line("[tooltip] " + readable(line));
    }

    /** Formatting codes shown by name: "\u00a7c" prints as "<red>". */
    private static String readable(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            TextFormatting formatting = text.charAt(i) == '\u00a7' && i + 1 < text.length() ? TextFormatting.byCode(text.charAt(i + 1)) : null;
            if (formatting != null) {
                out.append('<').append(formatting.name().toLowerCase(Locale.ROOT)).append('>');
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }

    // --- blocks ---

    private static BlockPos position(String[] args) {
        return new BlockPos(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
    }

    private static String describe(BlockPos pos, IBlockState state) {
        return pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p() + " is " + state;
    }

    private void setblock(String[] args) {
        BlockPos pos = position(args);
        String[] spec = args[3].split("@");
        ResourceLocation id = new ResourceLocation(spec[0]);
        if (!Block.field_149771_c.func_148741_d(id)) throw new IllegalArgumentException("no block " + spec[0]);
        Block block = Block.field_149771_c.func_82594_a(id);
        int meta = spec.length > 1 ? Integer.parseInt(spec[1]) : 0;
        IBlockState state = block.func_176203_a(meta);
        server.overworld().func_175656_a(pos, state);
        Output.line("[world] " + describe(pos, state));
        if (block == Blocks.field_150398_cm && state.func_177229_b(BlockDoublePlant.field_176492_b) == BlockDoublePlant.EnumBlockHalf.LOWER) {
            // A tall plant is placed whole, its upper half above.
            IBlockState upper = block.func_176203_a(meta + 8);
            server.overworld().func_175656_a(pos.func_177984_a(), upper);
            Output.line("[world] " + describe(pos.func_177984_a(), upper));
        }
    }

    private void use(BlockPos pos) {
        EntityPlayerMP player = player();
        World world = player.field_70170_p;
        if (isLocal(player)) {
            EntityPlayerSP local = Minecraft.func_71410_x().field_71439_g;
            if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(local, EnumHand.MAIN_HAND, pos, EnumFacing.UP))) {
                // A click the client cancels still goes to the server, which decides for itself.
                Output.line("[" + player.func_70005_c_() + " client] click cancelled on the client; sent to the server");
            }
        }
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, EnumHand.MAIN_HAND, pos, EnumFacing.UP);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            Output.line("[" + player.func_70005_c_() + "] click cancelled");
        } else {
            IBlockState state = world.func_180495_p(pos);
            boolean bypass = player.func_184614_ca().doesSneakBypassUse(world, pos, player)
                && player.func_184592_cb().doesSneakBypassUse(world, pos, player);
            boolean mayActivate = !player.func_70093_af() || bypass || event.getUseBlock() == Event.Result.ALLOW;
            // When the block is not activated, the game next tries the held item's own use unless
            // the item use is denied. That step is absent here.
            if (mayActivate && event.getUseBlock() != Event.Result.DENY) state.func_177230_c().func_180639_a(world, pos, state, player);
        }
        tick(1);
        Output.line("[world] " + describe(pos, world.func_180495_p(pos)));
    }

    private void breakBlock(BlockPos pos, String how) {
        EntityPlayerMP player = player();
        World world = player.field_70170_p;
        IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150350_a) {
            Output.line("[world] nothing to break at " + describe(pos, state));
            return;
        }
        ItemStack held = player.func_184614_ca();
        if ("shears".equals(how)) player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151097_aZ));
        try {
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player))) {
                Output.line("[" + player.func_70005_c_() + "] breaking " + state + " cancelled");
                return;
            }
            state.func_177230_c().func_176208_a(world, pos, state, player);
            world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
            // Silk touch follows the line's argument, where the game reads the enchantment on the
            // tool.
            if (!player.field_71075_bZ.field_75098_d) state.func_177230_c().dropAsItems(world, pos, state, player, "silk".equals(how));
            Output.line("[world] " + player.func_70005_c_() + " broke " + state + " at " + pos.func_177958_n() + " "
                + pos.func_177956_o() + " " + pos.func_177952_p());
        } finally {
            player.func_184611_a(EnumHand.MAIN_HAND, held);
        }
    }

    // --- damage, death and travel ---

    private void hurt(float amount, boolean starve) {
        EntityPlayerMP player = player();
        DamageSource source = starve ? DamageSource.field_76366_f : DamageSource.field_76377_j;
        String name = player.func_70005_c_();
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(player, source, amount))) {
            Output.line("[" + name + "] " + source.field_76373_n + " damage cancelled");
            return;
        }
        if (player.field_71075_bZ.field_75102_a) {
            Output.line("[" + name + "] takes no damage in this game mode");
            return;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(player, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        float dealt = hurt.getAmount();
        // In the game, armor and potion reductions come between LivingHurtEvent and absorption,
        // unless the source bypasses them; none are applied here.
        float afterAbsorption = Math.max(dealt - player.func_110139_bj(), 0.0F);
        player.func_110149_m(player.func_110139_bj() - (dealt - afterAbsorption));
        LivingDamageEvent damage = new LivingDamageEvent(player, source, afterAbsorption);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        if (damage.getAmount() != 0.0F) player.func_70606_j(player.func_110143_aJ() - damage.getAmount());
        Output.line("[" + name + "] took " + dealt + " " + source.field_76373_n + " damage; health "
            + player.func_110143_aJ() + "/" + player.func_110138_aP());
        if (player.func_110143_aJ() <= 0.0F) die(player);
    }

    private void die(EntityPlayerMP player) {
        // No LivingDeathEvent is posted, and the respawn follows at once instead of waiting for
        // the player to choose it.
        Output.line("[server] " + player.func_70005_c_() + " died");
        respawn(player, false);
    }

    /** The new player entity of a respawn: a death, or the return from the End. */
    private void respawn(EntityPlayerMP old, boolean conqueredEnd) {
        EntityPlayerMP fresh = new EntityPlayerMP(server, server.overworld(), old.func_146103_bH());
        fresh.field_71135_a = old.field_71135_a;
        fresh.func_71033_a(old.gameType());
        // Only health and food carry over from the End here, while the game's copy also keeps the
        // inventory and experience.
        if (conqueredEnd) {
            fresh.func_70606_j(old.func_110143_aJ());
            fresh.func_71024_bL().func_75114_a(old.func_71024_bL().func_75116_a());
        }
        MinecraftForge.EVENT_BUS.post(new Clone(fresh, old, !conqueredEnd));
        List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
        players.set(players.indexOf(old), fresh);
        if (actor == old) actor = fresh;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, conqueredEnd));
        Output.line("[server] " + fresh.func_70005_c_() + " respawned" + (conqueredEnd ? " from the End" : "")
            + "; health " + fresh.func_110143_aJ() + "/" + fresh.func_110138_aP());
    }

    private void travel() {
        EntityPlayerMP player = player();
        int from = player.dimension;
        // Only the dimension number flips between 0 and -1 and the event fires; the player stays
        // in the same world object.
        player.dimension = from == 0 ? -1 : 0;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, player.dimension));
        Output.line("[server] " + player.func_70005_c_() + " travelled from dimension " + from + " to " + player.dimension);
    }

    // --- the client ---

    private EntityPlayerSP clientPlayer() {
        EntityPlayerSP local = Minecraft.func_71410_x().field_71439_g;
        if (local == null) Output.line("[launcher] no client is connected");
        return local;
    }

    /**
     * GuiIngameForge also posts other element types, such as HELMET, PORTAL, BOSSHEALTH,
     * HEALTHMOUNT and JUMPBAR, which are not posted here.
     */
    private static final RenderGameOverlayEvent.ElementType[] VANILLA_ELEMENTS = {
        RenderGameOverlayEvent.ElementType.HOTBAR, RenderGameOverlayEvent.ElementType.CROSSHAIRS,
        RenderGameOverlayEvent.ElementType.HEALTH, RenderGameOverlayEvent.ElementType.ARMOR,
        RenderGameOverlayEvent.ElementType.FOOD, RenderGameOverlayEvent.ElementType.AIR,
        RenderGameOverlayEvent.ElementType.EXPERIENCE, RenderGameOverlayEvent.ElementType.POTION_ICONS,
        RenderGameOverlayEvent.ElementType.TEXT, RenderGameOverlayEvent.ElementType.CHAT};

    /** One HUD frame as GuiIngameForge draws it. */
    private void hud(int width, int height) {
        if (clientPlayer() == null) return;
        GuiIngameForge.left_height = 39;
        GuiIngameForge.right_height = 39;
        RenderGameOverlayEvent frame = new RenderGameOverlayEvent(0.0F, new ScaledResolution(width, height));
        if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(frame, RenderGameOverlayEvent.ElementType.ALL))) return;
        StringBuilder drawn = new StringBuilder();
        StringBuilder hidden = new StringBuilder();
        for (RenderGameOverlayEvent.ElementType type : VANILLA_ELEMENTS) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(frame, type))) {
                hidden.append(' ').append(type);
                continue;
            }
            drawn.append(' ').append(type);
            // The bars above the hotbar take their rows, as vanilla's do.
            if (type == RenderGameOverlayEvent.ElementType.HEALTH) GuiIngameForge.left_height += 10;
            if (type == RenderGameOverlayEvent.ElementType.FOOD) GuiIngameForge.right_height += 10;
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(frame, type));
        }
        Output.line("[hud] " + width + "x" + height + " vanilla drawn:" + drawn + "; not drawn:" + (hidden.length() == 0 ? " none" : hidden)
            + "; left_height=" + GuiIngameForge.left_height + " right_height=" + GuiIngameForge.right_height);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(frame, RenderGameOverlayEvent.ElementType.ALL));
    }

    /** The config screen works from the main menu too, so a client without a world may close it. */
    private void configChanged() {
        if (!client) {
            Output.line("[launcher] a dedicated server has no config screen");
            return;
        }
        // isWorldRunning is fixed at true here, whereas Forge's config screen passes whether a
        // world is loaded.
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("jafs", null, true, false));
    }

    private void tab(String input) {
        List<String> options = server.func_71187_D().func_180524_a(sender(), input);
        Output.line("[tab] " + (options.isEmpty() ? "(nothing)" : String.join(", ", options)));
    }

    /** For tests and addons: the running server. */
    public MinecraftServer server() {
        return server;
    }
}
