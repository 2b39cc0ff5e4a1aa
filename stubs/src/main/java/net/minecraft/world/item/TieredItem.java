// Stand-in for Minecraft 1.20.1 (host game): an item made of a tier (durability, enchantability, repair).
package net.minecraft.world.item;

/**
 * Unlike Minecraft, the tier's repair ingredient is not used for repair here.
 */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier m_43314_() { return tier; }
    @Override public int m_6473_() { return tier.m_6601_(); }
}
