// Stand-in for Minecraft 1.20.1 (host game): the book (enchantable when single).
package net.minecraft.world.item;

public class BookItem extends Item {
    public BookItem(Properties properties) { super(properties); }

    @Override public boolean isEnchantable(ItemStack stack) { return stack.getCount() == 1; }
    @Override public int m_6473_() { return 1; }
}
