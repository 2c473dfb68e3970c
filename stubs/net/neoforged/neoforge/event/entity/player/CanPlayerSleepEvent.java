// Plain stand-in of NeoForge / FML for building and testing this mod; not the real library.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Fired when a player tries to lie down in a bed. */
public class CanPlayerSleepEvent extends PlayerEvent {
    private final BlockPos pos;

    public CanPlayerSleepEvent(ServerPlayer player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    @Override
    public ServerPlayer getEntity() {
        return (ServerPlayer) super.getEntity();
    }

    public BlockPos getPos() {
        return pos;
    }
}
