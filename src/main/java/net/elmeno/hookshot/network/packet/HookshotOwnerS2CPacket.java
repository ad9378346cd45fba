/*
 * Carries a hook projectile's shooter details from the server to the client. STREAM_CODEC encodes
 * the record field by field. On arrival, handle finds the projectile by its network id in the
 * client level and copies the shooter UUID, hand and pitch onto it.
 */
package net.elmeno.hookshot.network.packet;

import java.util.UUID;

import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record HookshotOwnerS2CPacket(int projectileEntityId, UUID shooterUUID, InteractionHand usedItemHand, float shooterPitch) implements CustomPacketPayload {

    public static final Type<HookshotOwnerS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("hookshot", "hookshot_owner"));

    public static final StreamCodec<FriendlyByteBuf, UUID> UUID_CODEC =
            StreamCodec.of((buf, uuid) -> buf.writeUUID(uuid), buf -> buf.readUUID());

    /**
     * writeEnum sends the hand's ordinal as a VarInt, so MAIN_HAND and OFF_HAND travel as 0 and 1,
     * and both sides must share the enum's constant order.
     */
    public static final StreamCodec<FriendlyByteBuf, InteractionHand> HAND_CODEC =
            StreamCodec.of((buf, hand) -> buf.writeEnum(hand), buf -> buf.readEnum(InteractionHand.class));

    /**
     * Wire order is the argument order here: int id, UUID, hand, float pitch; the decoder rebuilds
     * the record through the canonical constructor in that same order.
     */
    public static final StreamCodec<FriendlyByteBuf, HookshotOwnerS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, HookshotOwnerS2CPacket::projectileEntityId,
            UUID_CODEC,         HookshotOwnerS2CPacket::shooterUUID,
            HAND_CODEC,         HookshotOwnerS2CPacket::usedItemHand,
            ByteBufCodecs.FLOAT, HookshotOwnerS2CPacket::shooterPitch,
            HookshotOwnerS2CPacket::new
    );

    public static void handle(HookshotOwnerS2CPacket packet, IPayloadContext ctx) {
        // Defers the work to the client main thread, since the level and its entities must not be
        // touched from the network thread.
        ctx.enqueueWork(() -> {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null) return;
            // An id the client does not know returns null, which fails the instanceof check below,
            // so the packet changes nothing.
            Entity entity = level.getEntity(packet.projectileEntityId());
            if (entity instanceof HookshotHookProjectileEntity hook) {
                hook.setShootingPlayerUUID(packet.shooterUUID());
                hook.setActiveItemHand(packet.usedItemHand());
                hook.setShooterPitch(packet.shooterPitch());
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
