// Stand-in for Minecraft 1.20.1 (host game): a player's abilities (creative building, flying, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, f_35937_, mayBuild = true;
    private boolean synced;

    // instabuild is public under both names; each read through Player.getAbilities() carries a change of either to the other.
    Abilities sync() {
        if (instabuild != synced) f_35937_ = instabuild;
        else instabuild = f_35937_;
        synced = instabuild;
        return this;
    }
}
