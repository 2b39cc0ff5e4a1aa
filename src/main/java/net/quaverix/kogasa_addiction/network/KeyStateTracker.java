/*
 * Server-side map from player UUID to that player's latest ctrl and alt flags.
 * KeyStatePacket.handle writes it, the two query methods read it, and clear drops an entry. A
 * player with no entry counts as having neither key down.
 */
package net.quaverix.kogasa_addiction.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class KeyStateTracker {

    // [0] = ctrl, [1] = alt
    private static final Map<UUID, boolean[]> STATES = new ConcurrentHashMap<>();

    private KeyStateTracker() {}

    public static void update(UUID uuid, boolean ctrl, boolean alt) {
        // Each update stores a new array instead of changing the old one, so a reader sees either
        // the whole old pair or the whole new pair.
        STATES.put(uuid, new boolean[]{ctrl, alt});
    }

    /**
     * Called when a player leaves (FumoBlockModificationHandler), so their entry does not stay in
     * the map.
     */
    public static void clear(UUID uuid) {
        STATES.remove(uuid);
    }

    public static boolean isCtrlDown(Player player) {
        boolean[] state = STATES.get(player.getUUID());
        // A missing entry, never sent or already cleared, reads as false.
        return state != null && state[0];
    }

    public static boolean isAltDown(Player player) {
        boolean[] state = STATES.get(player.getUUID());
        return state != null && state[1];
    }
}
