/*
 * Defines a two-string payload, a channel name plus data text, sent under the mup:mup_data type.
 * STREAM_CODEC writes the channel and then the data as UTF strings and reads them back in the same
 * order, so both sides must keep that field order.
 */
package com.dornelor.myutilitiesplus.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PacketMUPData(String channel, String data) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PacketMUPData> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mup", "mup_data"));

    public static final StreamCodec<FriendlyByteBuf, PacketMUPData> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeUtf(packet.channel);
                buf.writeUtf(packet.data);
            },
            (buf) -> new PacketMUPData(buf.readUtf(), buf.readUtf())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
