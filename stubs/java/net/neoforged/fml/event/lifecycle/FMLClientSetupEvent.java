// Stand-in for NeoForge's FMLClientSetupEvent, part of the stand-in host (see README).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    // The stand-in host runs on one thread, so queued work runs at once.
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
