/*
 * Checks behaviour that the mod's mixins add to vanilla game code: blast furnace output, ice
 * melting and the Aya crossbow. Each JUnit test only passes a method name to inGame. inGame loads
 * the nested InGame class by name through the TransformingClassLoader and calls that static method
 * by reflection, so the job runs in the classes that loader defines. The InGame jobs share one
 * pattern for config overrides. withChance sets a chance to 1.0 and posts a reload event, runs the
 * body, then restores the old value and reloads again. The server and the players come from
 * TestHost.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import cpw.mods.modlauncher.TransformingClassLoader;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

/** J12 melt, J14 blast furnace, J17 crossbow: the game run in the start's class loader, where Mixin applied the mod's mixins. */
class MixinsTest {
    /**
     * InGame is loaded by name rather than referenced directly, so its code runs in the classes of
     * the loader returned by TransformingClassLoader.get and not in those of the test's own
     * loader. The job string must name a public static no-argument method of InGame, or getMethod
     * throws NoSuchMethodException.
     */
    private static void inGame(String job) throws Throwable {
        ClassLoader loader = TransformingClassLoader.get(MixinsTest.class.getClassLoader());
        try {
            loader.loadClass(InGame.class.getName()).getMethod(job).invoke(null);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper, so an assertion that fails inside the job reaches
            // JUnit as its own AssertionError and not as an InvocationTargetException.
            throw e.getCause();
        }
    }

    /**
     * Each test only names its InGame job, and the string must match the method name exactly.
     */
    @Test void litBlastFurnaceMakesAKogasaIngotForAChestOrAbove() throws Throwable { inGame("blastFurnace"); }
    @Test void meltingFrostedIceDropsACirnoIngotAndPlainIceDoesNot() throws Throwable { inGame("melt"); }
    @Test void grownCrossbowShotPiercesAndFiresAFireworkVolley() throws Throwable { inGame("pierceAndVolley"); }
    @Test void crossbowReloadsAndKeepsItsArrowsOnceGrowthUnlocksIt() throws Throwable { inGame("reloadAndNoConsume"); }

    /** Loaded by the transforming loader: each line goes through the game's own methods, with the mixins in them. */
    public static class InGame {
        /**
         * The item the crossbow jobs load as ammo. holding gives 4 of it, and reloadAndNoConsume
         * counts how many are left.
         */
        private static final Item ARROW = Items.f_42412_;

        /**
         * A chance of 1.0 makes the chance-driven outcome expected on every run. The finally block
         * restores the old value and reloads even when an assertion in the body throws, so later
         * jobs see the original setting.
         */
        private static void withChance(ForgeConfigSpec.DoubleValue value, Runnable body) {
            double old = value.get();
            try {
                value.set(1.0);
                reload();
                body.run();
            } finally {
                value.set(old);
                reload();
            }
        }

        /**
         * Posts a Reloading event for a COMMON ModConfig built on Config.SPEC to the mod event
         * bus, so that listeners there see the value that was just set.
         */
        private static void reload() {
            FMLJavaModLoadingContext.get().getModEventBus()
                    .post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "kogasa_addiction")));
        }

        /**
         * Collects the stacks of item entities inside the one-block cube from pos to pos + 1 on
         * each axis, so drops in neighbouring blocks are not counted.
         */
        private static List<ItemStack> dropsAt(ServerLevel level, BlockPos pos) {
            return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1))
                    .stream().map(ItemEntity::getItem).toList();
        }

        /**
         * The furnace at x = 300 and the chest one block toward negative z sit apart from the
         * other jobs' coordinates. The first tick runs with an empty furnace and checks that the
         * chest stays empty without any input. Then ore goes into slot 0 and 4 coal into slot 1,
         * and two ticks must be enough for an ingot to reach chest slot 0.
         */
        public static void blastFurnace() {
            ServerLevel level = TestHost.newPlayer().serverLevel();
            BlockPos pos = new BlockPos(300, 64, 0), front = pos.offset(0, 0, -1);
            level.setBlockAndUpdate(pos, Blocks.BLAST_FURNACE.defaultBlockState());
            level.setBlockAndUpdate(front, Blocks.CHEST.defaultBlockState());
            AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) level.getBlockEntity(pos);
            ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(front);
            Item ingot = ModItems.KOGASA_INGOT.get();
            withChance(Config.KOGASA_INGOT_CHANCE, () -> {
                TestHost.server().tick();
                assertTrue(chest.getItem(0).isEmpty());
                furnace.setItem(0, new ItemStack(Block.item("minecraft:iron_ore")));
                furnace.setItem(1, new ItemStack(Block.item("minecraft:coal"), 4));
                TestHost.server().tick();
                TestHost.server().tick();
                assertTrue(chest.getItem(0).is(ingot));

                // Stone is set at pos.m_121945_(d) for every Direction value. After the next tick,
                // the ingot is expected as an item entity in the cube two blocks above the
                // furnace.
                for (Direction d : Direction.values()) level.setBlockAndUpdate(pos.m_121945_(d), Blocks.STONE.defaultBlockState());
                TestHost.server().tick();
                assertTrue(dropsAt(level, pos.above(2)).stream().anyMatch(s -> s.is(ingot)));
            });
        }

        /**
         * Frosted ice at x = 310 and plain ice 4 blocks east melt under the same forced chance of
         * 1.0. So the empty result at the plain ice shows that the drop depends on the block and
         * not on the roll. The assertions run after the chance has been restored, because the
         * drops stay in the world as entities.
         */
        public static void melt() {
            ServerLevel level = TestHost.newPlayer().serverLevel();
            BlockPos frosted = new BlockPos(310, 64, 0), ice = frosted.offset(4, 0, 0);
            withChance(Config.CIRNO_INGOT_DROP_CHANCE, () -> {
                ((IceBlock) Blocks.FROSTED_ICE).melt(Blocks.FROSTED_ICE.defaultBlockState(), level, frosted);
                ((IceBlock) Blocks.ICE).melt(Blocks.ICE.defaultBlockState(), level, ice);
            });
            assertTrue(dropsAt(level, frosted).stream().anyMatch(s -> s.is(ModItems.CIRNO_INGOT.get())));
            assertTrue(dropsAt(level, ice).isEmpty());
        }

        /** A player holding a fresh Aya crossbow of that growth, with 4 arrows in slot 8. */
        private static ServerPlayer holding(double growth, int x) {
            // Every caller passes a different x (320, 330, 340 and so on), which keeps the players
            // and their shots apart.
            ServerPlayer player = TestHost.newPlayer();
            player.setPos(x, 64, 0);
            ItemStack crossbow = new ItemStack(ModItems.AYA_CROSSBOW.get());
            // Three reinforcements are set together with the growth value the caller gives.
            KogasaEquipmentData.setReinforcements(crossbow, 3);
            KogasaEquipmentData.setGrowth(crossbow, growth);
            // Putting the crossbow in the selected hotbar slot makes it the main-hand item that
            // shoot reads.
            player.getInventory().setItem(player.getInventory().selected, crossbow);
            player.getInventory().setItem(8, new ItemStack(ARROW, 4));
            return player;
        }

        /** Charges unless charged (held past the charge time, then released) and shoots; returns what the shot spawned. */
        private static List<Entity> shoot(ServerPlayer player) {
            ItemStack crossbow = player.getMainHandItem();
            // When the crossbow is not charged, m_5551_ is called with 0 as its last argument. The
            // assertion that follows fails the test if the crossbow is still not charged
            // afterwards.
            if (!CrossbowItem.isCharged(crossbow)) crossbow.getItem().m_5551_(crossbow, player.level(), player, 0);
            assertTrue(CrossbowItem.isCharged(crossbow));
            AABB around = new AABB(player.getX() - 5, 59, -5, player.getX() + 5, 69, 5);
            // Snapshot of the entities in a box 10 wide around the player (y 59 to 69, z −5 to 5)
            // before firing. Filtering out these entities afterwards leaves only what the shot
            // spawned, although anything spawned outside the box is missed.
            List<Entity> before = player.level().getEntitiesOfClass(Entity.class, around);
            crossbow.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
            return player.level().getEntitiesOfClass(Entity.class, around).stream().filter(e -> !before.contains(e)).toList();
        }

        /**
         * At growth 2.5 one projectile comes out, its m_36796_ is 1 and the crossbow's growth
         * rises above 2.5. A growth-0 crossbow at x = 330 gives 0 for comparison. With firework
         * ammo set, the same growth fires 3 rockets and no other entity.
         */
        public static void pierceAndVolley() {
            ServerPlayer player = holding(2.5, 320);
            ItemStack crossbow = player.getMainHandItem();
            List<Entity> shot = shoot(player);
            assertEquals(1, shot.size());
            assertEquals(1, ((AbstractArrow) shot.get(0)).m_36796_());
            assertTrue(KogasaEquipmentData.getGrowth(crossbow) > 2.5);
            assertEquals(0, ((AbstractArrow) shoot(holding(0.0, 330)).get(0)).m_36796_());

            // Builds the firework ammo tag by hand: a "Fireworks" compound holding a "Flight" byte
            // of 1.
            CompoundTag rocket = new CompoundTag();
            rocket.put("Fireworks", new CompoundTag());
            rocket.getCompound("Fireworks").putByte("Flight", (byte) 1);
            ServerPlayer volley = holding(2.5, 340);
            KogasaAbilityData.setFireworkAmmo(volley.getMainHandItem(), rocket);
            shot = shoot(volley);
            assertEquals(3, shot.size());
            assertTrue(shot.stream().allMatch(e -> e instanceof FireworkRocketEntity));
        }

        /**
         * At growth 1.0, one shot leaves the crossbow uncharged and uses one of the 4 ammo items,
         * so 3 remain. At growth 3.0, the charge duration is 12 against 25 for a plain f_42717_
         * stack. After the shot that crossbow is charged again, all 4 ammo items are kept and the
         * arrow's pickup is DISALLOWED.
         */
        public static void reloadAndNoConsume() {
            ServerPlayer low = holding(1.0, 350);
            shoot(low);
            assertFalse(CrossbowItem.isCharged(low.getMainHandItem()));
            assertEquals(3, low.getInventory().getItem(8).getCount());

            ServerPlayer grown = holding(3.0, 360);
            assertEquals(12, CrossbowItem.getChargeDuration(grown.getMainHandItem()));
            assertEquals(25, CrossbowItem.getChargeDuration(new ItemStack(Items.f_42717_)));
            AbstractArrow arrow = (AbstractArrow) shoot(grown).get(0);
            assertTrue(CrossbowItem.isCharged(grown.getMainHandItem()));
            assertEquals(4, grown.getInventory().getItem(8).getCount());
            assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.f_36705_);
        }
    }
}
