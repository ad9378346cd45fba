/*
 * Registers the two network messages the server sends to clients, one about a hook's owner and one
 * about retraction, under the mod's namespace. Each registration pairs a payload type with the
 * codec that encodes and decodes it and the handler that runs on arrival.
 */
package net.elmeno.hookshot.network;

import net.elmeno.hookshot.network.packet.HookshotOwnerS2CPacket;
import net.elmeno.hookshot.network.packet.HookshotRetractingS2CPacket;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "hookshot")
public class ModMessages {
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("hookshot");

        // playToClient limits these payloads to the server-to-client direction; the client decodes
        // them with STREAM_CODEC and then calls handle.
        registrar.playToClient(
                HookshotOwnerS2CPacket.TYPE,
                HookshotOwnerS2CPacket.STREAM_CODEC,
                (payload, context) -> HookshotOwnerS2CPacket.handle(payload, context)
        );

        registrar.playToClient(
                HookshotRetractingS2CPacket.TYPE,
                HookshotRetractingS2CPacket.STREAM_CODEC,
                (payload, context) -> HookshotRetractingS2CPacket.handle(payload, context)
        );
    }
}
