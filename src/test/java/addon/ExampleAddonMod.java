/*
 * An example addon that calls the JAFS API from outside, as another mod would. The constructor
 * probes the API before JAFS is bound. preInit registers one property with its applier and two
 * rate-modifier providers, one of which throws. loadComplete tries a late registration that is
 * expected to be refused. The server-start handler adds the /addon command, whose subcommands
 * reach the food service. The static hideHud flag is the one piece of shared state: the command
 * writes it and the HUD event handler reads it.
 */
package addon;

import com.veldemex.jafs.api.ActiveFoodView;
import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.api.IRateModifierProvider;
import com.veldemex.jafs.api.JafsApi;
import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.api.client.ClientFoodApi;
import com.veldemex.jafs.api.client.FoodHudRenderEvent;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Test helper: an addon that calls the JAFS API as another mod would. Load it with
 * --mod addon.ExampleAddonMod; its /addon command reaches the food service.
 */
@Mod(modid = "jafsaddon", name = "JAFS example addon", dependencies = "required-after:jafs")
public class ExampleAddonMod {

    /**
     * A logger of its own, so the addon's lines are told apart from the JAFS logger's.
     */
    static final Logger LOG = LogManager.getLogger("jafsaddon");

    /**
     * Set by "/addon hidehud"; any second argument other than exactly "on" clears it.
     */
    private static boolean hideHud;

    public ExampleAddonMod() {
        // Constructed before JAFS's pre-init, so the API is not bound yet.
        try {
            // Expected to throw IllegalStateException here; if it returned instead, nothing would
            // be logged.
            JafsApi.getFoodService();
        } catch (IllegalStateException e) {
            LOG.info("before loading: bound={} getFoodService threw: {}", JafsApi.isBound(), e.getMessage());
        }
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The property takes flat amounts from -10 to 10 and percent amounts from -100 to 100;
        // registering in preInit keeps it ahead of the freeze that loadComplete probes.
        JafsApi.registerProperty(PropertySpec.builder("jafsaddon:speed").unit("m/s").color("aqua")
            .operation(PropertyOperation.FLAT, -10, 10).operation(PropertyOperation.PERCENT, -100, 100).build(),
            new IPropertyApplier() {
                @Override
                public void apply(EntityPlayerMP player, double flat, double percent) {
                    // Only logs the flat and percent totals it is handed; the player is left
                    // unchanged.
                    LOG.info("speed applier: {} flat={} percent={}", player.func_70005_c_(), flat, percent);
                }
            });
        // A fixed answer for every player: recovery +20 percent, depletion -50 percent.
        JafsApi.registerRateModifierProvider("jafsaddon:steady", new IRateModifierProvider() {
            @Override
            public double recoveryRatePercent(EntityPlayerMP player) {
                return 20;
            }

            @Override
            public double depletionRatePercent(EntityPlayerMP player) {
                return -50;
            }
        });
        // Throws from both rates, so a run can show how the service copes with a failing provider;
        // "/addon unregister jafsaddon:broken" removes it.
        JafsApi.registerRateModifierProvider("jafsaddon:broken", new IRateModifierProvider() {
            @Override
            public double recoveryRatePercent(EntityPlayerMP player) {
                throw new IllegalStateException("broken provider");
            }

            @Override
            public double depletionRatePercent(EntityPlayerMP player) {
                throw new IllegalStateException("broken provider");
            }
        });
        // Registers this instance so onFoodHud receives FoodHudRenderEvent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Mod.EventHandler
    public void loadComplete(FMLLoadCompleteEvent event) {
        try {
            // Runs after loading has completed, so the registration is expected to be refused; the
            // catch logs whether registration reports itself frozen.
            JafsApi.registerProperty(PropertySpec.builder("jafsaddon:late").operation(PropertyOperation.FLAT, 0, 1).build(),
                new IPropertyApplier() {
                    @Override
                    public void apply(EntityPlayerMP player, double flat, double percent) {
                    }
                });
        } catch (IllegalStateException e) {
            LOG.info("after loading: frozen={} late registration refused: {}", JafsApi.isRegistrationFrozen(), e.getMessage());
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new AddonCommand());
    }

    @SubscribeEvent
    public void onFoodHud(FoodHudRenderEvent event) {
        if (hideHud) {
            // Cancelling the event is how the addon hides the food HUD while the flag is on.
            event.setCanceled(true);
        }
    }

    static final class AddonCommand extends CommandBase {
        @Override
        public String func_71517_b() {
            return "addon";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            // The words listed here are the ones handled below; "dirty" has no case of its own and
            // reaches the default branch of serve.
            return "/addon foods|value|canpay|pay|thread|clear|dirty|unregister|client|hidehud ...";
        }

        @Override
        public int func_82362_a() {
            return 0;
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            String reply;
            // "client", "hidehud" and "unregister" need no target player; every other first word
            // goes to serve.
            switch (args[0]) {
                case "client":
                    reply = "client snapshot " + ClientFoodApi.getSnapshot();
                    break;
                case "hidehud":
                    hideHud = "on".equals(args[1]);
                    reply = "hide hud " + hideHud;
                    break;
                case "unregister":
                    JafsApi.unregisterRateModifierProvider(args[1]);
                    reply = "unregistered " + args[1];
                    break;
                default:
                    // The second argument names the target player, which is resolved before serve
                    // runs.
                    reply = serve(func_184888_a(server, sender, args[1]), args);
            }
            sender.func_145747_a(new TextComponentString("addon: " + reply));
        }

        private static String serve(final EntityPlayerMP player, final String[] args) {
            // Switches on the first word again; any word not listed here, "dirty" included, marks
            // the player dirty.
            switch (args[0]) {
                case "foods":
                    StringBuilder text = new StringBuilder("foods");
                    // Each active food is written as its own text followed by its modifiers.
                    for (ActiveFoodView food : JafsApi.getFoodService().getActiveFoods(player)) {
                        text.append(' ').append(food).append(' ').append(food.modifiers());
                    }
                    return text.toString();
                case "value":
                    return "value " + JafsApi.getFoodService().getPropertyValue(player, args[2]);
                case "canpay":
                    // The amount comes from the third argument; a non-numeric value makes
                    // Integer.parseInt throw NumberFormatException.
                    return "canPay " + JafsApi.getFoodService().canPay(player, Integer.parseInt(args[2]));
                case "pay":
                    return "pay " + JafsApi.getFoodService().pay(player, Integer.parseInt(args[2]), "jafsaddon");
                case "thread":
                    // Makes the same pay call from a new thread. If pay throws on that thread, the
                    // result stays null and the reply shows "null".
                    final AtomicReference<Object> result = new AtomicReference<Object>();
                    Thread other = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            result.set(JafsApi.getFoodService().pay(player, Integer.parseInt(args[2]), "jafsaddon"));
                        }
                    });
                    other.start();
                    try {
                        // Waits for the other thread so the reply reports its result; if
                        // interrupted, the flag is restored and the result may still be null.
                        other.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return "pay from another thread " + result.get();
                case "clear":
                    // Uses "jafsaddon" as the source, the same as pay.
                    return "cleared " + JafsApi.getFoodService().clearAll(player, "jafsaddon");
                default:
                    JafsApi.markDirty(player);
                    return "marked dirty";
            }
        }
    }
}
