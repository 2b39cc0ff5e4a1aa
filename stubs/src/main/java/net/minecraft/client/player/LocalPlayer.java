// Stand-in for Minecraft 1.20.1 (host game): the client's own player, mirroring what the server sends about it.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.UUID;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /** What vanilla's packets carry to the client: experience, abilities, inventory and effects (not persistent data). */
    public void syncFrom(Player server) {
        f_36078_ = server.f_36078_;
        totalExperience = server.totalExperience;
        experienceProgress = server.experienceProgress;
        // Fly and walk speeds, which vanilla's abilities packet also carries, are not copied here.
        Abilities from = server.getAbilities(), to = getAbilities();
        to.instabuild = to.f_35937_ = from.instabuild;
        to.invulnerable = from.invulnerable;
        to.flying = from.flying;
        to.mayfly = from.mayfly;
        to.mayBuild = from.mayBuild;
        Inventory inv = getInventory(), src = server.getInventory();
        inv.selected = src.selected;
        for (int i = 0; i < inv.getContainerSize(); i++)
            if (!ItemStack.matches(inv.getItem(i), src.getItem(i))) inv.setItem(i, src.getItem(i).copy());
        for (MobEffectInstance e : new ArrayList<>(getActiveEffects()))
            if (!server.hasEffect(e.getEffect())) removeEffect(e.getEffect());
        for (MobEffectInstance e : server.getActiveEffects()) {
            MobEffectInstance mine = getEffect(e.getEffect());
            if (mine == null || mine.getAmplifier() != e.getAmplifier() || mine.getDuration() != e.getDuration()) {
                removeEffect(e.getEffect());
                addEffect(new MobEffectInstance(e));
            }
        }
    }
}
