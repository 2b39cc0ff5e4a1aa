// Stand-in for Minecraft 1.20.1 (host game): the enchanting table menu: item and lapis slots, the three level costs.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.enchanting.EnchantmentLevelSetEvent;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };
    private final ContainerLevelAccess access;
    /**
     * Never reseeded, so costs change on every recalculation, unlike vanilla, which reseeds from
     * the player's enchantment seed first.
     */
    private final RandomSource random = RandomSource.create();
    public final int[] costs = new int[3];

    // Slot 0 the item, slot 1 the lapis, then the player's 36 main slots.
    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.access = access;
        addSlot(new Slot(enchantSlots, 0, 15, 47));
        // Takes any item in this stub; in vanilla this slot accepts only lapis lazuli.
        addSlot(new Slot(enchantSlots, 1, 35, 47));
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
    }

    // Vanilla: power counts bookshelves two blocks around the table (with air between); each row's cost comes from
    // EnchantmentHelper.getEnchantmentCost and then EnchantmentLevelSetEvent (rows numbered 0 to 2 in the event).
    @Override
    public void slotsChanged(Container container) {
        if (container != enchantSlots) return;
        ItemStack stack = container.getItem(0);
        if (stack.isEmpty() || !stack.isEnchantable()) {
            java.util.Arrays.fill(costs, 0);
            return;
        }
        access.execute((level, pos) -> {
            int power = 0;
            // Only plain bookshelves count here, one each, whereas Forge adds each block's
            // enchanting power bonus.
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    for (int dy = 0; dy <= 1; dy++)
                        if ((Math.abs(dx) == 2 || Math.abs(dz) == 2) && level.getBlockState(pos.offset(dx, dy, dz)).is(Blocks.BOOKSHELF)
                                && level.getBlockState(pos.offset(dx / 2, dy, dz / 2)).isAir()) power++;
            for (int row = 0; row < 3; row++) {
                int cost = cost(row, power, stack);
                costs[row] = cost < row + 1 ? 0 : cost;
                costs[row] = levelSet(level, pos, row, power, stack, costs[row]);
            }
        });
    }

    private int cost(int row, int power, ItemStack stack) {
        if (stack.getItem().getEnchantmentValue(stack) <= 0) return 0;
        power = Math.min(power, 15);
        int j = random.nextInt(8) + 1 + (power >> 1) + random.nextInt(power + 1);
        return row == 0 ? Math.max(j / 3, 1) : row == 1 ? j * 2 / 3 + 1 : Math.max(j, power * 2);
    }

    private static int levelSet(Level level, BlockPos pos, int row, int power, ItemStack stack, int cost) {
        EnchantmentLevelSetEvent event = new EnchantmentLevelSetEvent(level, pos, row, power, stack, cost);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getEnchantLevel();
    }
}
