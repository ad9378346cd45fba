// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerList {
    private final List<Player> players = new ArrayList<>();

    /**
     * Only the list and level change here; Minecraft's version also takes a connection.
     */
    public void placeNewPlayer(Player player) {
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public void remove(Player player) {
        players.remove(player);
        player.discard();
    }

    @Nullable
    public Player getPlayer(UUID uuid) {
        return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }
}
