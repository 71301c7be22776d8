// Stand-in for NeoForge's InputEvent, part of the stand-in host (see README).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
