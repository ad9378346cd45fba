/*
 * Tells a client whether a hook projectile should retract. STREAM_CODEC encodes the entity id as
 * an int and the flag as a boolean, and handle sets that flag on the matching hook in the client
 * level.
 */
package net.elmeno.hookshot.network.packet;

import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record HookshotRetractingS2CPacket(int projectileEntityId, boolean isRetracting) implements CustomPacketPayload {

    public static final Type<HookshotRetractingS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("hookshot", "hookshot_retracting"));

    /**
     * Fields are written and read in declaration order, the id first, then the flag.
     */
    public static final StreamCodec<FriendlyByteBuf, HookshotRetractingS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, HookshotRetractingS2CPacket::projectileEntityId, ByteBufCodecs.BOOL, HookshotRetractingS2CPacket::isRetracting, HookshotRetractingS2CPacket::new
    );

    public static void handle(final HookshotRetractingS2CPacket packet, final IPayloadContext ctx) {
        // Runs on the client main thread; a missing level, an unknown id, or an entity that is not
        // a hook leaves everything unchanged.
        ctx.enqueueWork(() -> {
            final ClientLevel level = Minecraft.getInstance().level;
            if (level == null) return;
            final Entity entity = level.getEntity(packet.projectileEntityId());
            if (entity instanceof HookshotHookProjectileEntity hook) {
                // The hook takes the sent value as is, so the same packet type carries both true
                // and false.
                hook.setShouldRetract(packet.isRetracting());
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
