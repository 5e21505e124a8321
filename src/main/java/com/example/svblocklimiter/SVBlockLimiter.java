/*
 * Mod entry point: its constructor registers a common-setup listener on the mod bus, and registers
 * the placement limiter and this object on the Forge event bus so the command registration event
 * reaches onRegisterCommands.
 */
package com.example.svblocklimiter;

import com.example.svblocklimiter.commands.SVBLCommands;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SVBlockLimiter.MODID)
public class SVBlockLimiter {
    public static final String MODID = "sv_blocklimiter";

    public SVBlockLimiter() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(new PlacementLimiter());
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // no-op
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Passes the dispatcher and build context on to SVBLCommands.register.
        SVBLCommands.register(event.getDispatcher(), event.getBuildContext());
    }
}
