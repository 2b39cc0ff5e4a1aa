// Stand-in for Minecraft 1.20.1 (host game): primed TNT; it stays where it is (no physics) and explodes when its fuse runs out.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public int getFuse() { return fuse; }

    // Vanilla: power 4, from a sixteenth of its height up.
    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || --fuse > 0) return;
        discard();
        if (!level().isClientSide) level().explode(this, getX(), getY() + getBbHeight() * 0.0625, getZ(), 4.0F);
    }

    // As in vanilla, loading (as summon does) takes Fuse from the NBT, 0 when absent: it explodes on its first tick.
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        fuse = tag.getInt("Fuse");
    }
}
