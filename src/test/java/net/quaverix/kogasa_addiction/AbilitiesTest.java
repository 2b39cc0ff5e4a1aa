/*
 * Tests the mod's ability features through the paths the game itself uses: packets over
 * PacketHandler, hurt calls, arrow impacts, block break events, server ticks, commands and
 * screenshots. Each test then checks the resulting effects, items, chat messages and stored data.
 * TestHost supplies the server and fresh players. The with helper overrides config values for the
 * length of a block, so random chances can be forced to 0 or 1.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.network.KeyStatePacket;
import net.quaverix.kogasa_addiction.network.KeyStateTracker;
import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.quaverix.kogasa_addiction.network.TenshiAbilityPacket;
import net.quaverix.kogasa_addiction.network.TenshiBeaconBlockReplacementPacket;
import net.quaverix.kogasa_addiction.network.TimestopPacket;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** J1 packets, J11 Aya, J12 Cirno, J13 Koishi, J14 Kogasa streak: through the events the game posts. */
class AbilitiesTest {
    /**
     * Static and shared by every test, so mobs spawned across the whole run never reuse an x
     * coordinate.
     */
    private static int spot;

    private static ItemStack hold(ServerPlayer p, Supplier<Item> item, KogasaAbility ability) {
        ItemStack stack = new ItemStack(item.get());
        // addAbility must report success; otherwise the test would go on with an item that lacks
        // the ability.
        assertTrue(KogasaAbilityData.addAbility(stack, ability));
        p.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    private static <T extends LivingEntity> T spawn(ServerPlayer p, EntityType<T> type) {
        T mob = type.create(p.m_9236_());
        // Each spawn moves 10 blocks further along x: the first lands at x = 1010 and the third at
        // x = 1030, keeping mobs apart.
        mob.setPos(1000 + 10 * ++spot, 64, 0);
        p.m_9236_().addFreshEntity(mob);
        return mob;
    }

    private static void shoot(ServerPlayer p, LivingEntity target) {
        Arrow arrow = new Arrow(p.m_9236_(), p);
        // The arrow gets a speed of 3 along z before impact so the hit has a velocity to base its
        // damage on. With the default base damage of 2, vanilla rounds 2 × 3 up to the 6 that
        // later tests expect. impact is called directly, so the arrow never has to fly.
        arrow.setDeltaMovement(0, 0, 3);
        arrow.impact(new EntityHitResult(target));
    }

    private static int count(ServerPlayer p, Item item) {
        // Sums over the main inventory list, so several partial stacks add up to one total.
        return p.getInventory().items.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::getCount).sum();
    }

    private static List<ItemEntity> drops(ServerLevel level, BlockPos pos) {
        // The box runs from one block below to one block above the position on each axis, and only
        // Cirno ingot entities are counted.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.getX() - 1, pos.getY() - 1, pos.getZ() - 1, pos.getX() + 2, pos.getY() + 2, pos.getZ() + 2))
                .stream().filter(e -> e.getItem().m_41720_() == ModItems.CIRNO_INGOT.get()).toList();
    }

    private static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T v, Runnable body) {
        T old = value.get();
        // The old value is restored in finally, so a failing assertion inside body does not carry
        // the override into later tests; nested with calls stack their overrides.
        try { value.set(v); body.run(); } finally { value.set(old); }
    }

    @Test
    void packetsRoundTripThroughTheChannel() {
        ServerPlayer p = TestHost.newPlayer();
        Minecraft mc = Minecraft.getInstance();
        // The server side must record the first flag as ctrl and the second as alt for this
        // player.
        PacketHandler.INSTANCE.sendToServer(new KeyStatePacket(false, true));
        assertFalse(KeyStateTracker.isCtrlDown(p));
        assertTrue(KeyStateTracker.isAltDown(p));

        // Server to client: the charge and the burst flag must end up in the client player's
        // persistent data.
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), new TenshiAbilityPacket(42.5, true));
        assertEquals(42.5, mc.player.getPersistentData().getDouble("KogasaTenshiCharge"));
        assertTrue(mc.player.getPersistentData().getBoolean("KogasaTenshiBurstReady"));

        BlockPos pos = new BlockPos(3, 70, -9);
        // Stone is placed first, so air afterwards shows that the packet removed the block.
        mc.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), new TenshiBeaconBlockReplacementPacket(pos));
        assertTrue(mc.level.getBlockState(pos).isAir());

        // With an empty inventory the player holds no Sakuya equipment. Either refusal message
        // passes, because which one is sent depends on whether a timestop is already running.
        p.getInventory().clearContent();
        PacketHandler.INSTANCE.sendToServer(new TimestopPacket());
        String last = p.messages().get(p.messages().size() - 1);
        assertTrue(last.equals("You need equipment with the Sakuya ability") || last.equals("Time is already stopped"), last);
    }

    @Test
    void ayaSwordGainsNewsValueOnFirstKillOfAKindOnly() {
        ServerPlayer p = TestHost.newPlayer();
        ItemStack sword = hold(p, ModItems.KOGASA_SWORD, KogasaAbility.AYA);
        // 100 damage kills the zombie, so it is recorded as the first kill of its kind.
        spawn(p, EntityType.ZOMBIE).hurt(p.damageSources().playerAttack(p), 100);
        double first = KogasaAbilityData.getNewsValue(sword);
        // The first record is worth one tenth of NEWS_VALUE_PER_RECORD; for example, 0.5 when the
        // setting is 5.
        assertEquals(Config.NEWS_VALUE_PER_RECORD.get() * 0.1, first, 1e-9);
        // A second zombie adds no news value and leaves the killed-mob count at 1.
        spawn(p, EntityType.ZOMBIE).hurt(p.damageSources().playerAttack(p), 100);
        assertEquals(first, KogasaAbilityData.getNewsValue(sword));
        assertEquals(1, KogasaAbilityData.getKilledMobCount(sword));
    }

    @Test
    void screenshotAndBowShotRollTheAyaIngotWithASharedCooldown() {
        ServerPlayer p = TestHost.newPlayer();
        with(Config.SHOOT_INGOT_CHANCE, 1.0, () -> {
            // The screenshot rolls with certain chance and no cooldown, so exactly one ingot
            // arrives.
            with(Config.SHOOT_COOLDOWN_SECONDS, 0, () -> Minecraft.getInstance().takeScreenshot());
            assertEquals(1, count(p, ModItems.AYA_INGOT.get()));
            assertTrue(p.messages().contains("You got an Aya Ingot!"));
            // Drawing and releasing the held item right after the screenshot falls inside the
            // restored cooldown, so the ingot count stays at 1.
            p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
            p.getInventory().add(new ItemStack(Items.f_42412_, 5));
            p.startUsingItem(InteractionHand.MAIN_HAND);
            p.releaseUsingItem();
            assertEquals(1, count(p, ModItems.AYA_INGOT.get()), "still cooling down");
            // With the cooldown zeroed, the same shot rolls and succeeds, raising the count to 2.
            with(Config.SHOOT_COOLDOWN_SECONDS, 0, () -> {
                p.startUsingItem(InteractionHand.MAIN_HAND);
                p.releaseUsingItem();
            });
            assertEquals(2, count(p, ModItems.AYA_INGOT.get()));
        });
        // A zero chance still rolls and reports a failure message, adding no ingot.
        with(Config.SHOOT_INGOT_CHANCE, 0.0, () -> with(Config.SHOOT_COOLDOWN_SECONDS, 0, () -> Minecraft.getInstance().takeScreenshot()));
        assertEquals(2, count(p, ModItems.AYA_INGOT.get()));
        assertEquals("No Aya Ingot this time", p.messages().get(p.messages().size() - 1));
    }

    @Test
    void ayaArrowHitGivesTheShooterSpeedAndHaste() {
        ServerPlayer p = TestHost.newPlayer();
        hold(p, ModItems.AYA_BOW, KogasaAbility.AYA);
        shoot(p, spawn(p, EntityType.ZOMBIE));
        // Durations are in ticks, 20 per second, and amplifiers are one below the level shown,
        // hence the * 20 and the - 1.
        assertEquals(Config.AYA_SPEED_DURATION_SECONDS.get() * 20, p.getEffect(MobEffects.f_19596_).getDuration());
        assertEquals(Config.AYA_HASTE_LEVEL.get() - 1, p.getEffect(MobEffects.f_19598_).getAmplifier());
    }

    @Test
    void cirnoHitsSlowTheTarget() {
        ServerPlayer p = TestHost.newPlayer();
        hold(p, ModItems.KOGASA_SWORD, KogasaAbility.CIRNO);
        LivingEntity zombie = spawn(p, EntityType.ZOMBIE);
        // Forcing the self-slow chance to 0 isolates the slow on the target, so the player must
        // stay unaffected.
        with(Config.CIRNO_SLOW_CHANCE, 1.0, () -> with(Config.CIRNO_SELF_SLOW_CHANCE, 0.0,
                () -> zombie.hurt(p.damageSources().playerAttack(p), 1)));
        MobEffectInstance slow = zombie.getEffect(MobEffects.f_19597_);
        assertEquals(Config.CIRNO_SLOW_LEVEL.get() - 1, slow.getAmplifier());
        assertEquals((int) (Config.CIRNO_SLOW_DURATION.get() * 20), slow.getDuration());
        assertNull(p.getEffect(MobEffects.f_19597_));

        // The main hand is replaced with a fresh bow carrying Cirno. The ranged hit uses the
        // CIRNO_SLOWNESS_LEVEL setting, and even with self-slow forced to 1 the shooter is not
        // slowed.
        hold(p, ModItems.AYA_BOW, KogasaAbility.CIRNO);
        LivingEntity shot = spawn(p, EntityType.ZOMBIE);
        with(Config.CIRNO_SELF_SLOW_CHANCE, 1.0, () -> shoot(p, shot));
        assertEquals(Config.CIRNO_SLOWNESS_LEVEL.get() - 1, shot.getEffect(MobEffects.f_19597_).getAmplifier());
        assertNull(p.getEffect(MobEffects.f_19597_), "the melee self-slow is not for shots");
    }

    @Test
    void cirnoItemAtLastDurabilityIsRevivedAtTheGrowthCost() {
        ServerPlayer p = TestHost.newPlayer();
        ItemStack sword = hold(p, ModItems.KOGASA_SWORD, KogasaAbility.CIRNO);
        // Growth is 0.01 short of the revive cost and damage is one short of the maximum, so the
        // tick must leave the item as it is.
        KogasaEquipmentData.setGrowth(sword, Config.CIRNO_REVIVE_GROWTH_COST.get() - 0.01);
        sword.m_41721_(sword.m_41776_() - 1);
        TestHost.server().tick();
        assertEquals(sword.m_41776_() - 1, sword.m_41773_(), "not enough growth");
        double cost = Config.CIRNO_REVIVE_GROWTH_COST.get();
        // Growth covers two revives plus 0.5, and two ticks run. Only one payment is expected,
        // because the first revive moves the damage away from the last point.
        KogasaEquipmentData.setGrowth(sword, 2 * cost + 0.5);
        sword.m_41721_(sword.m_41776_() - 1);
        TestHost.server().tick();
        TestHost.server().tick();
        assertEquals(cost + 0.5, KogasaEquipmentData.getGrowth(sword), 1e-9, "paid once");
        // Revived damage is 99% of the maximum, truncated; at a maximum of 250 that is 247.
        assertEquals((int) (sword.m_41776_() * 0.99), sword.m_41773_());
        assertTrue(p.messages().stream().anyMatch(m -> m.startsWith("Cirno saved your item")));

        // At a max durability of 100 or less, 99% damage would leave the last point again.
        with(Config.CIRNO_REVIVE_GROWTH_COST, 0.1, () -> {
            // With the cost lowered to 0.1, growth of 0.25 covers two payments, but only one is
            // taken, leaving 0.15.
            KogasaEquipmentData.setGrowth(sword, 0.25);
            sword.m_41721_(sword.m_41776_() - 1);
            TestHost.server().tick();
            TestHost.server().tick();
        });
        assertEquals(0.15, KogasaEquipmentData.getGrowth(sword), 1e-9, "paid once");
        // For example, at a maximum of 60, 99% truncates to 59, which is the last point again, so
        // the expected 58 shows the revive steps one point further back.
        assertEquals(sword.m_41776_() - 2, sword.m_41773_());
    }

    @Test
    void minedIceDropsACirnoIngotByChance() {
        ServerPlayer p = TestHost.newPlayer();
        ServerLevel level = (ServerLevel) p.m_9236_();
        BlockPos pos = new BlockPos(-500, 64, 40);
        Runnable mine = () -> MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, Blocks.ICE.defaultBlockState(), p));
        // Twenty breaks at chance 0 produce no drop, showing the chance is honoured.
        with(Config.CIRNO_INGOT_DROP_CHANCE, 0.0, () -> { for (int i = 0; i < 20; i++) mine.run(); });
        assertEquals(0, drops(level, pos).size());
        with(Config.CIRNO_INGOT_DROP_CHANCE, 1.0, () -> {
            mine.run();
            assertEquals(1, drops(level, pos).size());
            // In the same window, breaking stone and then ice while holding the stack named silk
            // must add no second drop, so the count stays at 1.
            MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, Blocks.STONE.defaultBlockState(), p));
            ItemStack silk = new ItemStack(ModItems.KOGASA_PICKAXE.get());
            silk.enchant(Enchantments.f_44985_, 1);
            p.setItemSlot(EquipmentSlot.MAINHAND, silk);
            mine.run();
        });
        assertEquals(1, drops(level, pos).size());
    }

    @Test
    void iceBlownUpByTntDropsACirnoIngotWhereTheIceWas() {
        ServerPlayer p = TestHost.newPlayer();
        p.setPos(-600, 64, 40);
        with(Config.CIRNO_INGOT_DROP_CHANCE, 1.0, () -> {
            // Commands run relative to the player: ice two blocks along +x, stone two blocks along
            // -x, and TNT with a 2-tick fuse at the player's position.
            for (String line : new String[]{"setblock ~2 ~ ~ ice", "setblock ~-2 ~ ~ stone", "summon tnt ~ ~ ~ {Fuse:2}"})
                p.server.runCommand(p, line);
            // Three ticks let the fuse run out and the explosion happen before the drops are
            // checked.
            for (int i = 0; i < 3; i++) p.server.tick();
        });
        ServerLevel level = (ServerLevel) p.m_9236_();
        // Air where the ice stood shows the blast reached it; the ingot must lie within one block
        // of that spot.
        assertTrue(level.getBlockState(p.blockPosition().offset(2, 0, 0)).isAir());
        assertEquals(1, drops(level, p.blockPosition().offset(2, 0, 0)).size());
        assertEquals(0, drops(level, p.blockPosition().offset(-2, 0, 0)).size(), "stone gives none");
    }

    @Test
    void koishiCritCancelsTheHitAndLandsAStrongerMagicHit() {
        ServerPlayer p = TestHost.newPlayer();
        hold(p, ModItems.KOGASA_SWORD, KogasaAbility.KOISHI);
        LivingEntity zombie = spawn(p, EntityType.ZOMBIE);
        // Chance 1 forces the crit and multiplier 2 fixes its size, so the health left is the same
        // on every run.
        with(Config.KOISHI_CRIT_MULTIPLIER, 2.0, () -> with(Config.KOISHI_CRIT_CHANCE, 1.0,
                () -> zombie.hurt(p.damageSources().playerAttack(p), 4)));
        // the 4 is cancelled; the magic follow-up of 4*2*2, which does not crit again, lands what exceeds the 4 of
        // this hurt cooldown
        assertEquals(20 - 12, zombie.getHealth(), 1e-4);
    }

    @Test
    void invisiblePlayerEarnsAKoishiIngotFromGhastsKilledByFireballsHeHitBack() {
        ServerPlayer p = TestHost.newPlayer();
        p.getInventory().clearContent();
        p.setPos(-700, 64, 40);
        Runnable reflect = () -> {
            // A ghast is summoned 12 blocks out and a slow fireball 3 blocks ahead. The damage
            // command hits the fireball as a player attack by the player, which the test expects
            // to count as hitting it back.
            for (String line : new String[]{"summon ghast ~ ~1 ~12", "summon fireball ~ ~1 ~3 {power:[0.0d,0.0d,-0.1d]}",
                    "damage @e[type=fireball,limit=1] 1 minecraft:player_attack by @s"})
                p.server.runCommand(p, line);
            // Ten ticks give the returned fireball time to reach and kill the ghast.
            for (int i = 0; i < 10; i++) p.server.tick();
        };
        reflect.run();
        // Without invisibility, the kill counter in persistent data stays at 0.
        assertEquals(0, p.getPersistentData().getInt("KoishiGhastKills"), "visible");
        p.server.runCommand(p, "effect give @s invisibility 60");
        // With two kills required, the first kill reports progress 1/2, and the second pays out
        // one ingot and resets the counter to 0.
        with(Config.KOISHI_GHAST_KILLS_REQUIRED, 2, () -> {
            reflect.run();
            assertEquals("Ghasts killed: 1/2", p.messages().get(p.messages().size() - 1));
            reflect.run();
        });
        assertEquals(1, count(p, ModItems.KOISHI_INGOT.get()));
        assertEquals(0, p.getPersistentData().getInt("KoishiGhastKills"));
    }

    @Test
    void koishiArrowsDealKoishiRangedDamage() {
        ServerPlayer shooter = TestHost.newPlayer();
        ServerPlayer target = TestHost.newPlayer();
        // The target holds a sword with Aya, so the source of the damage it takes is recorded
        // under AyaDamagesTaken on that stack.
        ItemStack notebook = hold(target, ModItems.KOGASA_SWORD, KogasaAbility.AYA);
        hold(shooter, ModItems.AYA_BOW, KogasaAbility.KOISHI);
        // With both crit chances at 0 the hit is the plain 6 from the arrow, taking the target
        // from 20 to 14.
        with(Config.KOISHI_RANGED_CRIT_CHANCE, 0.0, () -> with(Config.KOISHI_CRIT_CHANCE, 0.0, () -> shoot(shooter, target)));
        assertEquals(20 - 6, target.getHealth(), 1e-4);
        // 8 is the string tag type, and index 0 is the first damage source recorded.
        assertEquals("kogasa_addiction:koishi_ranged", notebook.getTag().getCompound("KogasaAbilities")
                .getList("AyaDamagesTaken", 8).getString(0));
    }

    @Test
    void kogasaArrowStreakRaisesDamageAndResetsAfterTheWindow() {
        ServerPlayer p = TestHost.newPlayer();
        hold(p, ModItems.AYA_BOW, KogasaAbility.KOGASA);
        MinecraftServer server = TestHost.server();
        with(Config.KOGASA_STREAK_RESET_SECONDS, 1, () -> {
            // The first shot starts a streak. Then 21 ticks pass, just over the 1-second window at
            // 20 ticks per second, so the streak has reset before the measured shots.
            shoot(p, spawn(p, EntityType.PIG));
            for (int i = 0; i < 21; i++) server.tick();
            // Each consecutive hit adds 10% of the base 6: 6, then 6.6, then 7.2.
            float[] expected = {6, 6.6f, 7.2f};
            for (float damage : expected) {
                LivingEntity pig = spawn(p, EntityType.PIG);
                shoot(p, pig);
                // Pigs start at 10 health, so the health left shows the damage dealt.
                assertEquals(10 - damage, pig.getHealth(), 1e-3);
            }
            // After the window lapses again, the next shot is back to the base 6.
            for (int i = 0; i < 21; i++) server.tick();
            LivingEntity pig = spawn(p, EntityType.PIG);
            shoot(p, pig);
            assertEquals(10 - 6, pig.getHealth(), 1e-3);
        });
    }
}
