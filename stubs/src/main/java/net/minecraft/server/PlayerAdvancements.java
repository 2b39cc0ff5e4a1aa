// Stand-in for Minecraft 1.20.1 (host game): one player's advancement progress; completing one gives its rewards and is announced.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    public boolean award(Advancement advancement, String criterion) {
        AdvancementProgress p = getOrStartProgress(advancement);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        if (!wasDone && p.isDone()) {
            // Only the experience reward is given here; vanilla's reward grant also hands out loot
            // and recipes and runs the reward function.
            int xp = advancement.getRewards().getExperience();
            if (xp > 0) player.giveExperiencePoints(xp);
            player.sendSystemMessage(Component.literal("[Advancement] " + advancement.getId()));
        }
        return true;
    }
}
