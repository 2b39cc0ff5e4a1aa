/*
 * Checks the Fumo item's behaviours. Sneaking with it strips logs; key states sent from the client
 * make it flatten grass or till dirt. It digs suspicious blocks into loot, and an enchanting table
 * that offers only low-level enchantments can give one out. Blocks are placed in the shared server
 * level, and each test uses its own x position so placements do not meet. Clicks and breaks are
 * Forge events posted directly, and the boolean that post returns is true when a handler cancelled
 * the event; here that means the Fumo took over the action. Key state and the open menu are reset
 * in finally blocks, so they do not carry into other tests.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.IntStream;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.network.KeyStatePacket;
import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.minecraft.client.PlayerActions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

/** J20: the Fumo as a tool, on suspicious blocks, and as the enchanting table's rare gift. */
class FumoTest {

    /**
     * Places the player one block above and two and a half blocks along z from the target, then
     * puts the Fumo in the selected hotbar slot so it is the main-hand item.
     */
    private static ServerPlayer playerWithFumo(BlockPos near) {
        ServerPlayer player = TestHost.newPlayer();
        player.setPos(near.getX() + 0.5, near.getY() + 1, near.getZ() + 2.5);
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(ModItems.FUMO.get()));
        return player;
    }

    private static boolean rightClick(ServerPlayer player, BlockPos pos) {
        // The hit is the centre of the block's top face. The result is true only if a handler
        // cancelled the event.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    private static int count(ServerPlayer player, Item item) {
        // Slots 0 to 40 cover the 36 main slots, the 4 armour slots and the offhand, so a Fumo is
        // counted wherever it lands.
        return IntStream.range(0, 41).map(i -> player.getInventory().getItem(i).is(item) ? player.getInventory().getItem(i).getCount() : 0).sum();
    }

    @Test
    void shiftRightClickWithTheFumoStripsALogAndLeavesStoneAlone() {
        // The stone sits three blocks above the log, so the two clicks hit different blocks.
        BlockPos log = new BlockPos(100, 64, 0), stone = log.above(3);
        ServerPlayer player = playerWithFumo(log);
        ServerLevel level = player.serverLevel();
        level.setBlockAndUpdate(log, Blocks.OAK_LOG.defaultBlockState());
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        player.setShiftKeyDown(true);

        assertTrue(rightClick(player, log));
        assertTrue(level.getBlockState(log).is(Blocks.STRIPPED_OAK_LOG));
        assertEquals(1, player.getMainHandItem().getDamageValue());

        assertFalse(rightClick(player, stone));
        assertTrue(level.getBlockState(stone).is(Blocks.STONE));
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void ctrlFlattensAltTillsAndNoKeyDoesNothing() {
        BlockPos grass = new BlockPos(110, 64, 0), dirt = grass.offset(3, 0, 0), log = grass.offset(-3, 0, 0);
        ServerPlayer player = playerWithFumo(grass);
        ServerLevel level = player.serverLevel();
        level.setBlockAndUpdate(grass, Blocks.GRASS_BLOCK.defaultBlockState());
        level.setBlockAndUpdate(dirt, Blocks.DIRT.defaultBlockState());
        level.setBlockAndUpdate(log, Blocks.OAK_LOG.defaultBlockState());
        try {
            // With no key state and no sneaking, a click on a log is not handled and leaves it as
            // it is.
            assertFalse(rightClick(player, log));
            assertTrue(level.getBlockState(log).is(Blocks.OAK_LOG));

            // The packet is queued for the server; runTasks processes it before the click,
            // otherwise the click would still see the old key state.
            PacketHandler.INSTANCE.sendToServer(new KeyStatePacket(true, false));
            player.server.runTasks();
            rightClick(player, grass);
            assertTrue(level.getBlockState(grass).is(Blocks.DIRT_PATH));

            PacketHandler.INSTANCE.sendToServer(new KeyStatePacket(false, true));
            player.server.runTasks();
            rightClick(player, dirt);
            assertTrue(level.getBlockState(dirt).is(Blocks.FARMLAND));
        } finally {
            // Both keys are released even if an assertion fails, because the key state persists
            // for this player.
            PacketHandler.INSTANCE.sendToServer(new KeyStatePacket(false, false));
            player.server.runTasks();
        }
    }

    @Test
    void suspiciousSandDugWithTheFumoGivesItsLootAndTurnsToSand() throws Exception {
        BlockPos pos = new BlockPos(120, 64, 0);
        ServerPlayer player = playerWithFumo(pos);
        ServerLevel level = player.serverLevel();
        level.setBlockAndUpdate(pos, Blocks.SUSPICIOUS_SAND.defaultBlockState());
        ((BrushableBlockEntity) level.getBlockEntity(pos)).setLootTable(new ResourceLocation("minecraft", "archaeology/desert_pyramid"), 1L);
        // Only the 36 main slots are summed, so exactly one more item must appear there after the
        // dig.
        int before = IntStream.range(0, 36).map(i -> player.getInventory().getItem(i).getCount()).sum();

        assertTrue(rightClick(player, pos));

        assertTrue(level.getBlockState(pos).is(Blocks.SAND));
        assertNull(level.getBlockEntity(pos));
        ItemStack loot = IntStream.range(0, 36).mapToObj(i -> player.getInventory().getItem(i))
                .filter(s -> !s.isEmpty() && !s.is(ModItems.FUMO.get())).reduce((a, b) -> b).orElseThrow();
        assertEquals(before + 1, IntStream.range(0, 36).map(i -> player.getInventory().getItem(i).getCount()).sum());
        try (InputStream in = FumoTest.class.getClassLoader().getResourceAsStream("data/minecraft/loot_tables/archaeology/desert_pyramid.json")) {
            String table = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(table.contains("\"" + net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(loot.getItem()) + "\""), loot.toString());
        }
    }

    @Test
    void suspiciousSandGivenATableBySetblockIsDugOutByUseAndByMining() {
        ServerPlayer player = playerWithFumo(new BlockPos(150, 64, 0));
        String sand = " suspicious_sand{LootTable:\"minecraft:archaeology/desert_well\"}";
        for (String line : new String[]{"setblock 150 64 0" + sand, "use 150 64 0", "setblock 151 64 0" + sand, "mine 151 64 0"})
            if (!PlayerActions.run(player, line, s -> {})) assertEquals(1, player.server.runCommand(player, line), line);
        assertTrue(player.serverLevel().getBlockState(new BlockPos(150, 64, 0)).is(Blocks.SAND));
        List<String> table = List.of("arms_up_pottery_sherd", "brewer_pottery_sherd", "brick", "emerald", "stick", "suspicious_stew");
        // Digging one block by use and one by mining must together add exactly two items whose
        // paths are in the list.
        assertEquals(2, IntStream.range(0, 36).mapToObj(player.getInventory()::getItem)
                .filter(s -> table.contains(ForgeRegistries.ITEMS.getKey(s.getItem()).getPath())).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void breakingSuspiciousGravelWithTheFumoDigsItOutOnlyWithTheFumo() {
        BlockPos pos = new BlockPos(130, 64, 0);
        ServerPlayer player = playerWithFumo(pos);
        ServerLevel level = player.serverLevel();
        level.setBlockAndUpdate(pos, Blocks.SUSPICIOUS_GRAVEL.defaultBlockState());
        ((BrushableBlockEntity) level.getBlockEntity(pos)).setLootTable(new ResourceLocation("minecraft", "archaeology/trail_ruins_common"), 1L);

        // While the player holds some other item, the break event is not cancelled and the
        // suspicious gravel stays in place.
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(Items.f_42398_));
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)));
        assertTrue(level.getBlockState(pos).is(Blocks.SUSPICIOUS_GRAVEL));

        player.getInventory().setItem(player.getInventory().selected, new ItemStack(ModItems.FUMO.get()));
        // With the Fumo, the event is cancelled. The block becomes air, the Fumo takes one
        // durability, and a suspicious gravel item entity is dropped inside the block's space.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)));
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1))
                .stream().anyMatch(e -> e.getItem().is(Items.SUSPICIOUS_GRAVEL)));
    }

    @Test
    void aTableOfferingOnlyLevelsZeroOrOneForABookRollsForAFumo() {
        BlockPos table = new BlockPos(140, 64, 0), shelfTable = table.offset(20, 0, 0);
        ServerPlayer player = playerWithFumo(table);
        ServerLevel level = player.serverLevel();
        level.setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        level.setBlockAndUpdate(shelfTable, Blocks.ENCHANTING_TABLE.defaultBlockState());
        level.setBlockAndUpdate(shelfTable.offset(0, 0, -2), Blocks.BOOKSHELF.defaultBlockState());
        level.setBlockAndUpdate(shelfTable.offset(1, 0, -2), Blocks.BOOKSHELF.defaultBlockState());
        long seed = 0;
        while (RandomSource.create(seed).nextInt(9961) != 0) seed++;
        try {
            // Two bookshelves: the third row offers at least level 4, so no roll and no cooldown.
            player.setPos(shelfTable.getX(), shelfTable.getY(), shelfTable.getZ() + 2);
            // The bookshelves sit two blocks toward negative z, so the third row's cost reaches at
            // least 3 and the seeded tick must give nothing.
            EnchantmentMenu menu = openWithBook(player, shelfTable);
            assertTrue(menu.costs[2] >= 3);
            assertEquals(0, rollOnce(player, seed));

            player.setPos(table.getX(), table.getY(), table.getZ() + 2);
            menu = openWithBook(player, table);
            for (int i = 0; i < 5000 && (menu.costs[0] > 1 || menu.costs[1] > 1 || menu.costs[2] > 1); i++) {
                menu.getSlot(0).set(ItemStack.f_41583_);
                menu.getSlot(0).set(new ItemStack(Items.BOOK));
            }
            assertTrue(menu.costs[0] <= 1 && menu.costs[1] <= 1 && menu.costs[2] <= 1);
            assertEquals(1, rollOnce(player, seed));
        } finally {
            // Clears the open menu and removes both tables so later ticks and tests do not see
            // them.
            player.containerMenu = null;
            level.setBlockAndUpdate(table, Blocks.AIR.defaultBlockState());
            level.setBlockAndUpdate(shelfTable, Blocks.AIR.defaultBlockState());
        }
    }

    private static EnchantmentMenu openWithBook(ServerPlayer player, BlockPos table) {
        // The menu is set as the player's open container so the tick handler can find it. Putting
        // the book into slot 0 makes the menu compute its three costs.
        EnchantmentMenu menu = new EnchantmentMenu(1, player.getInventory(), ContainerLevelAccess.create(player.level(), table));
        player.containerMenu = menu;
        menu.getSlot(0).set(new ItemStack(Items.BOOK));
        return menu;
    }

    /**
     * Reseeds the level's random right before an end-phase server tick, so the roll is repeatable,
     * and returns how many Fumos the tick added.
     */
    private static int rollOnce(ServerPlayer player, long seed) {
        int before = count(player, ModItems.FUMO.get());
        player.level().random.setSeed(seed);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, player.server));
        return count(player, ModItems.FUMO.get()) - before;
    }
}
