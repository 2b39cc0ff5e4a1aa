/*
 * Checks the Tenshi and Sakuya ability behaviour and the held-key tracking on a shared in-process
 * server. The test reads results from both the server player and the client player's persistent
 * data. Each test logs in a fresh player through TestHost and equips stacks that carry an ability
 * via KogasaAbilityData. It then triggers damage, key presses, block placement or day changes, and
 * calls server.tick() so the handlers run. Key state, the open screen and the timestop are global,
 * so a hook resets them around every test. Config values that a test changes are put back in
 * finally blocks.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.event.common.TimestopHandler;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.network.KeyStateTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J15, J16, J22 (key state): Tenshi charge, burst and ingot; Sakuya hits, ingot and the timestop key; ctrl to the server. */
class TenshiSakuyaTest {
    /**
     * The server is started only once by TestHost and shared with other test classes, so anything
     * left on it carries into later tests.
     */
    private final MinecraftServer server = TestHost.server();

    /**
     * Runs both before and after each test. Keys are released and the screen cleared first, then
     * one tick lets that released state reach the server, and only then is the timestop ended.
     * This stops a leftover X press or held Ctrl from starting or keeping effects in the next
     * test.
     */
    @BeforeEach
    @AfterEach
    void releaseKeysAndEndTimestop() {
        InputConstants.releaseAll();
        Minecraft.getInstance().f_91080_ = null;
        server.tick();
        TimestopHandler.stopTimestop();
    }

    /**
     * Builds a one-item stack with the ability written onto the stack itself.
     */
    private static ItemStack with(Item item, KogasaAbility ability) {
        ItemStack stack = new ItemStack(item);
        KogasaAbilityData.addAbility(stack, ability);
        return stack;
    }

    /**
     * Each call logs in a new player, so tests never share charge, inventory or messages;
     * ItemStack.EMPTY leaves the main hand bare.
     */
    private static ServerPlayer player(ItemStack mainHand) {
        ServerPlayer player = TestHost.newPlayer();
        player.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
        return player;
    }

    /**
     * Places the mob two blocks along +X from the player, in the player's level, so the player's
     * hits and the timestop reach it.
     */
    private static <T extends LivingEntity> T spawn(EntityType<T> type, ServerPlayer near) {
        T mob = type.create(near.m_9236_());
        mob.setPos(near.getX() + 2, near.getY(), near.getZ());
        near.m_9236_().addFreshEntity(mob);
        return mob;
    }

    /**
     * Zeroes f_19802_ and restores full health before the hit, so repeated calls on one target
     * each start from the same state.
     */
    private static void hurt(LivingEntity target, float amount) {
        target.f_19802_ = 0;
        target.setHealth(target.getMaxHealth());
        target.hurt(target.damageSources().generic(), amount);
    }

    /**
     * Press and release happen within one call; the tests tick once afterwards and still expect
     * the press to be acted on.
     */
    private static void press(int key) {
        InputConstants.setKeyDown(key, true);
        InputConstants.setKeyDown(key, false);
    }

    /**
     * The newest message is the last entry of messages().
     */
    private static String lastMessage(ServerPlayer player) {
        return player.messages().get(player.messages().size() - 1);
    }

    @Test
    void tenshiArmourChargesFromHitsAndBurstsOnTheNextHit() {
        ServerPlayer player = player(ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, with(ModItems.TENSHI_HELMET.get(), KogasaAbility.TENSHI));
        // Charge and the burst flag are read from the client player's persistent data, which also
        // checks that the server copied them across.
        CompoundTag client = Minecraft.getInstance().player.getPersistentData();

        hurt(player, 12);
        assertEquals(12.0, client.getDouble("KogasaTenshiCharge"));
        assertFalse(client.getBoolean("KogasaTenshiBurstReady"));
        hurt(player, 12);
        // The second hit would bring the charge to 12 + 12 = 24, but it stops at the threshold of
        // 20, and reaching it sets the burst flag.
        assertEquals(20.0, client.getDouble("KogasaTenshiCharge"), "charge is capped at the threshold");
        assertTrue(client.getBoolean("KogasaTenshiBurstReady"));
        assertEquals("Burst charged: your next hit deals extra damage", lastMessage(player));

        Mob pig = spawn(EntityType.PIG, player);
        // A player attack of 1 spends the stored burst: the pig loses 1 + 1 from its 10 health,
        // gets f_19597_, and charge and flag reset.
        pig.hurt(player.damageSources().playerAttack(player), 1);
        assertEquals(8.0F, pig.getHealth(), 1e-4, "1 damage plus 10% of the pig's 10 max health");
        assertTrue(pig.hasEffect(MobEffects.f_19597_));
        assertEquals(0.0, client.getDouble("KogasaTenshiCharge"));
        assertFalse(player.getPersistentData().getBoolean("KogasaTenshiBurstReady"));
    }

    @Test
    void tenshiChargeGivesResistanceAndDeathOrUnequippingClearsIt() {
        ServerPlayer player = player(ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.FEET, with(ModItems.TENSHI_BOOTS.get(), KogasaAbility.TENSHI));
        // One hit of 11 sets the charge; the loop below waits for a player f_19797_ divisible by
        // 100 at which f_19606_ is present.
        hurt(player, 11);
        while (player.f_19797_ % 100 != 0 || !player.hasEffect(MobEffects.f_19606_)) server.tick();
        assertEquals(1, player.getEffect(MobEffects.f_19606_).getAmplifier(), "11 of 20 is two quarters: level 2");

        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        // The do-while always ticks at least once, even when the count is already a multiple of
        // 100. This lets the next check on that cadence see that no Tenshi armour is worn and drop
        // the charge.
        do server.tick(); while (player.f_19797_ % 100 != 0);
        assertEquals(0.0, player.getPersistentData().getDouble("KogasaTenshiCharge"));

        player.setItemSlot(EquipmentSlot.FEET, with(ModItems.TENSHI_BOOTS.get(), KogasaAbility.TENSHI));
        // A killing blow while wearing the boots checks that death also zeroes the charge on the
        // client copy.
        hurt(player, 1000);
        assertTrue(player.isDeadOrDying());
        assertEquals(0.0, Minecraft.getInstance().player.getPersistentData().getDouble("KogasaTenshiCharge"));
    }

    @Test
    void tenshiWeaponMultipliesDamageToFlyingMobsButNotBosses() {
        ServerPlayer player = player(with(ModItems.KOGASA_SWORD.get(), KogasaAbility.TENSHI));
        LivingEntity allay = spawn(EntityType.f_217014_, player), dragon = spawn(EntityType.ENDER_DRAGON, player);
        // The allay's starting health is read rather than assumed; the dragon is compared with its
        // fixed 200 maximum.
        float allayHealth = allay.getHealth();
        allay.hurt(player.damageSources().playerAttack(player), 2);
        dragon.hurt(player.damageSources().playerAttack(player), 2);
        // The 2 damage is doubled to 4 against the flying allay.
        assertEquals(allayHealth - 4, allay.getHealth(), 1e-4);
        // The dragon takes the plain 2 from 200, so there is no multiplier for it, yet f_19597_ is
        // still applied.
        assertEquals(198, dragon.getHealth(), 1e-4);
        assertTrue(dragon.hasEffect(MobEffects.f_19597_));
    }

    @Test
    void placingABeaconBaseBlockHighUpGivesATenshiIngotAndClearsItOnTheClient() {
        ServerPlayer player = player(ItemStack.EMPTY);
        // The saved chance is restored in the finally block, because the config is shared with
        // later tests.
        double chance = Config.TENSHI_INGOT_CHANCE.get();
        try {
            // A chance of 1.0 removes the randomness, so only height and block type decide the
            // outcome.
            Config.TENSHI_INGOT_CHANCE.set(1.0);
            assertTrue(place(player, new BlockPos(3, 140, 3), Blocks.IRON_BLOCK));
            // A cancelled placement must also clear the block from the client level, which place()
            // set first.
            assertTrue(Minecraft.getInstance().level.getBlockState(new BlockPos(3, 140, 3)).isAir());
            assertTrue(player.getInventory().contains(new ItemStack(ModItems.TENSHI_INGOT.get())));
            assertEquals("You found a Tenshi Ingot!", lastMessage(player));

            // A second player is used, so the ingot already in the first player's inventory cannot
            // mask these checks.
            ServerPlayer other = player(ItemStack.EMPTY);
            assertFalse(place(other, new BlockPos(3, 100, 3), Blocks.IRON_BLOCK), "below the minimum Y");
            assertFalse(place(other, new BlockPos(4, 140, 3), Blocks.STONE), "not a beacon base block");
            Config.TENSHI_INGOT_CHANCE.set(0.0);
            // With the chance at 0.0, a valid block at a valid height is not cancelled, and the
            // block stays on the client.
            assertFalse(place(other, new BlockPos(5, 140, 3), Blocks.GOLD_BLOCK));
            assertFalse(other.getInventory().contains(new ItemStack(ModItems.TENSHI_INGOT.get())));
            assertFalse(Minecraft.getInstance().level.getBlockState(new BlockPos(5, 140, 3)).isAir());
        } finally {
            Config.TENSHI_INGOT_CHANCE.set(chance);
        }
    }

    /** As the game places a block: on the client and the server, then the event; true when it was cancelled. */
    private static boolean place(ServerPlayer player, BlockPos pos, net.minecraft.world.level.block.Block block) {
        // The client level is written before the server level; flag 3 both updates neighbours and
        // notifies clients.
        Minecraft.getInstance().level.setBlock(pos, block.defaultBlockState(), 3);
        player.m_9236_().setBlock(pos, block.defaultBlockState(), 3);
        // post returns true when a listener cancelled the event.
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player.m_9236_(), pos, block.defaultBlockState(), player));
    }

    @Test
    void timestopKeyWithSakuyaEquipmentFreezesNearbyMobsUntilItsSecondsRunOut() {
        ServerPlayer player = player(with(ModItems.KOGASA_SWORD.get(), KogasaAbility.SAKUYA));
        // The Sakuya ability sits on both the sword and the chestplate.
        player.setItemSlot(EquipmentSlot.CHEST, with(ModItems.TENSHI_CHESTPLATE.get(), KogasaAbility.SAKUYA));
        Mob pig = spawn(EntityType.PIG, player);
        // The arrow starts five blocks up in open air, so its falling shows whether projectiles
        // are frozen.
        Arrow arrow = new Arrow(player.m_9236_(), player.getX(), player.getY() + 5, player.getZ() + 2);
        player.m_9236_().addFreshEntity(arrow);
        // X is the timestop key; the single tick below delivers the press.
        press(GLFW.GLFW_KEY_X);
        server.tick();
        assertEquals(Component.translatable("message.kogasa_addiction.timestop.start", 10).getString(), lastMessage(player));
        assertTrue(player.messages().contains("[Advancement] kogasa_addiction:perfect_elegant"));
        // The pig's tick count is recorded at the freeze to compare against later.
        int frozenAt = pig.f_19797_;
        // These 199 ticks plus the one after the press make 200, which is 10 seconds at 20 ticks
        // per second, and the pig's count must not move through any of them.
        for (int i = 0; i < 199; i++) server.tick();
        assertEquals(frozenAt, pig.f_19797_, "the pig does not tick for 10 seconds");
        double arrowY = arrow.getY();
        assertTrue(TimestopHandler.IS_FROZEN);

        // A second press while time is frozen is refused with a message.
        press(GLFW.GLFW_KEY_X);
        server.tick();
        assertEquals("Time is already stopped", lastMessage(player));
        // On the next tick the 10 seconds run out and time resumes.
        server.tick();
        assertEquals("Time resumes", lastMessage(player));
        // One more tick lets the pig and the arrow move again.
        server.tick();
        assertTrue(pig.f_19797_ > frozenAt);
        assertTrue(arrow.getY() < arrowY, "the arrow falls again");
    }

    @Test
    void timestopKeyWithoutSakuyaEquipmentIsRefused() {
        // Tenshi on the sword does not count; without any Sakuya item, the press only sends the
        // refusal.
        ServerPlayer player = player(with(ModItems.KOGASA_SWORD.get(), KogasaAbility.TENSHI));
        press(GLFW.GLFW_KEY_X);
        server.tick();
        assertEquals("You need equipment with the Sakuya ability", lastMessage(player));
        assertFalse(TimestopHandler.IS_FROZEN);
    }

    @Test
    void heldCtrlReachesTheServerUntilReleasedOrAScreenOpens() {
        ServerPlayer player = player(ItemStack.EMPTY);
        // The key is held rather than pressed, and the tracker reports it after each tick while it
        // stays down.
        InputConstants.setKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL, true);
        server.tick();
        assertTrue(KeyStateTracker.isCtrlDown(player));
        assertFalse(KeyStateTracker.isAltDown(player));
        // Assigning a Screen to f_91080_ makes the tracker report Ctrl as up although Right
        // Control is still held; clearing it brings the held state back on the next tick.
        Minecraft.getInstance().f_91080_ = new Screen(Component.literal("inventory"));
        server.tick();
        assertFalse(KeyStateTracker.isCtrlDown(player), "an open screen releases the keys");
        Minecraft.getInstance().f_91080_ = null;
        server.tick();
        assertTrue(KeyStateTracker.isCtrlDown(player));
        InputConstants.setKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL, false);
        server.tick();
        assertFalse(KeyStateTracker.isCtrlDown(player));
    }

    @Test
    void sakuyaHitsGiveAnInstantEffectByTargetMaxHealth() {
        ServerPlayer player = player(ItemStack.EMPTY);
        // A Sakuya sword in the off hand still triggers the effect on hits.
        player.setItemSlot(EquipmentSlot.OFFHAND, with(ModItems.KOGASA_SWORD.get(), KogasaAbility.SAKUYA));
        LivingEntity pig = spawn(EntityType.PIG, player), zombie = spawn(EntityType.ZOMBIE, player);
        // The pig and the undead zombie receive different effects, chosen by undead status, with a
        // level set by max health.
        pig.hurt(player.damageSources().playerAttack(player), 1);
        zombie.hurt(player.damageSources().playerAttack(player), 1);
        assertEquals(0, pig.getEffect(MobEffects.f_19602_).getAmplifier(), "10 health: 0 + 10 % 3 = level 1");
        assertEquals(2, zombie.getEffect(MobEffects.f_19601_).getAmplifier(), "undead, 20 health: 1 + 2 = level 3");
    }

    @Test
    void sakuyaIngotHasOneChancePerNewDay() {
        ServerPlayer player = player(ItemStack.EMPTY);
        player.setPos(12, 64, -5);
        double chance = Config.SAKUYA_INGOT_CHANCE.get();
        // The base day time is saved; each day is 24000 ticks.
        long day = server.m_129783_().m_46468_();
        try {
            Config.SAKUYA_INGOT_CHANCE.set(1.0);
            // Jumping five days ahead, then ticking to the next m_129921_ divisible by 100, runs
            // one daily check, which only records the day.
            server.m_129783_().setDayTime(day + 24000L * 5);
            do server.tick(); while (server.m_129921_() % 100 != 0);
            assertFalse(player.getInventory().contains(new ItemStack(ModItems.SAKUYA_INGOT.get())), "first check only marks the day");
            do server.tick(); while (server.m_129921_() % 100 != 0);
            assertFalse(player.getInventory().contains(new ItemStack(ModItems.SAKUYA_INGOT.get())), "same day");
            // A sixth day counts as a new day, so the next check rolls and, at chance 1.0, grants
            // the ingot and the message.
            server.m_129783_().setDayTime(day + 24000L * 6);
            do server.tick(); while (server.m_129921_() % 100 != 0);
            assertTrue(player.getInventory().contains(new ItemStack(ModItems.SAKUYA_INGOT.get())));
            assertTrue(player.messages().contains("You found a Sakuya Ingot!"));
        } finally {
            // The Sakuya chance is restored for the tests that follow.
            Config.SAKUYA_INGOT_CHANCE.set(chance);
        }
    }
}
