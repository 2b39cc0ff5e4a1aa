package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import org.junit.jupiter.api.Test;

/** Scenes typed at the console: the vanilla commands, then the world ticking (projectiles, TNT, frosted ice, furnaces). */
class WorldConsoleTest {
    private static final MinecraftServer server = TestHost.server();
    private static final ServerLevel level = server.m_129783_();
    private static int nextX = 1000;

    // A player with nothing on him, alone at his own spot far from the other tests' entities.
    private static ServerPlayer player() {
        ServerPlayer p = TestHost.newPlayer();
        p.getInventory().clearContent();
        p.setPos(nextX += 100, 64, 0);
        return p;
    }

    private static List<String> run(ServerPlayer p, String... lines) {
        int before = p.messages().size();
        for (String line : lines) server.runCommand(p, line);
        return List.copyOf(p.messages().subList(before, p.messages().size()));
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    private static <T extends Entity> T near(ServerPlayer p, Class<T> type) {
        return level.getEntitiesOfClass(type, p.getBoundingBox().inflate(10)).get(0);
    }

    @Test
    void zombieSummonedThenHurtByThePlayer() {
        ServerPlayer p = player();
        assertEquals(List.of("Summoned new Zombie", "Applied 5.0 damage to Zombie"),
                run(p, "summon zombie ~2 ~ ~", "damage @e[type=zombie,limit=1] 5 minecraft:player_attack by @s"));
        Zombie zombie = near(p, Zombie.class);
        assertEquals(p.getX() + 2, zombie.getX());
        assertEquals(20 - 5 * (1 - 0.4F / 25), zombie.getHealth(), 1e-4, "armour 2 takes 1.6 %");
    }

    @Test
    void playerHurtByDamageIsThenInvulnerableToAWeakerHit() {
        ServerPlayer p = player();
        assertEquals(List.of("Applied 4.0 damage to " + p.getName().getString()), run(p, "damage @s 4"));
        assertEquals(16, p.getHealth());
        assertEquals(List.of("Target is invulnerable to the given damage type"), run(p, "damage @s 3 minecraft:arrow"));
        assertEquals(List.of("Float must not be less than 0.0, found -1.0", "damage @s -1<--[HERE]"), run(p, "damage @s -1"));
    }

    @Test
    void summonedArrowFliesAndHitsTheMobAfterTheImpactEvent() {
        ServerPlayer p = player();
        run(p, "summon zombie ~5 ~ ~", "summon arrow ~ ~1 ~ {Motion:[1.5d,0.0d,0.0d]}");
        Zombie zombie = near(p, Zombie.class);
        Arrow arrow = near(p, Arrow.class);
        List<Float> healthAtImpact = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, ProjectileImpactEvent.class,
                e -> { if (e.getProjectile() == arrow) healthAtImpact.add(zombie.getHealth()); });
        ticks(2);
        assertTrue(healthAtImpact.isEmpty() && arrow.getX() > p.getX() + 2.9 && arrow.getY() < p.getY() + 1, "flies and falls");
        ticks(2);
        assertEquals(List.of(20.0F), healthAtImpact);
        assertTrue(zombie.getHealth() < 20 && arrow.isRemoved(), "3 damage, then the arrow is gone");
    }

    @Test
    void arrowSticksInABlockAndFallsWhenTheBlockIsGone() {
        ServerPlayer p = player();
        run(p, "setblock ~3 ~1 ~ stone", "summon arrow ~ ~1.5 ~ {Motion:[1.0d,0.0d,0.0d]}");
        Arrow arrow = near(p, Arrow.class);
        ticks(4);
        assertEquals(p.getX() + 2.95, arrow.getX(), 1e-3, "0.05 short of the west face");
        run(p, "setblock ~3 ~1 ~ air");
        ticks(3);
        assertTrue(arrow.getX() < p.getX() + 3 && arrow.getY() < p.getY() + 1.4, "falls again");
    }

    @Test
    void tntBlowsUpTheIceWhenItsFuseRunsOut() {
        ServerPlayer p = player();
        BlockPos ice = p.blockPosition().offset(2, 0, 0);
        run(p, "setblock ~2 ~ ~ ice", "summon tnt ~ ~ ~ {Fuse:40}");
        ticks(39);
        assertTrue(level.getBlockState(ice).is(Blocks.ICE));
        ticks(1);
        assertTrue(level.getBlockState(ice).isAir());
    }

    @Test
    void frostedIceAgesEveryTwentyTicksThenMeltsIntoWater() {
        ServerPlayer p = player();
        run(p, "setblock ~ ~ ~ frosted_ice");
        for (int age = 1; age <= 4; age++) {
            do server.tick(); while (level.getGameTime() % FrostedIceBlock.TICKS_PER_AGE != 0);
            if (age < 4) assertEquals(age, level.getBlockState(p.blockPosition()).m_61143_(FrostedIceBlock.AGE));
        }
        assertTrue(level.getBlockState(p.blockPosition()).is(Blocks.WATER));
    }

    @Test
    void timeAddMovesTheDayOn() {
        ServerPlayer p = player();
        long before = level.m_46468_();
        assertEquals(List.of("Set the time to " + before % 24000, "Set the time to " + (before + 30) % 24000), run(p, "time add 1d", "time add 1.5s"));
        assertEquals(before + 24030, level.m_46468_());
        assertEquals(List.of("Invalid unit"), run(p, "time add 1x"));
    }

    @Test
    void blastFurnaceFilledByItemReplaceSmeltsWhileTicking() {
        ServerPlayer p = player();
        run(p, "setblock ~ ~ ~ blast_furnace", "item replace block ~ ~ ~ container.0 with raw_iron 2");
        assertEquals(List.of("Replaced a slot at " + (int) p.getX() + ", 64, 0 with [Coal]"), run(p, "item replace block ~ ~ ~ container.1 with coal"));
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) level.getBlockEntity(p.blockPosition());
        ticks(100);
        assertEquals(Items.f_42416_, furnace.getItem(2).getItem());
        assertEquals(1, furnace.getItem(0).getCount());
        assertTrue(level.getBlockState(p.blockPosition()).m_61143_(AbstractFurnaceBlock.LIT));
        assertEquals(List.of("The target does not have slot 3"), run(p, "item replace block ~ ~ ~ container.3 with coal"));
        assertEquals(List.of("Target position " + (int) p.getX() + ", 65, 0 is not a container"), run(p, "item replace block ~ ~1 ~ container.0 with coal"));
    }

    @Test
    void fireballHitByThePlayerTurnsAlongHisLookAndBecomesHis() {
        ServerPlayer p = player();
        p.setYRot(90);
        run(p, "summon fireball ~ ~1 ~3 {power:[0.0d,0.0d,-0.1d]}");
        assertEquals(List.of("Applied 1.0 damage to Fireball"), run(p, "damage @e[type=fireball,limit=1] 1 minecraft:player_attack by @s"));
        LargeFireball ball = near(p, LargeFireball.class);
        assertSame(p, ball.getOwner());
        assertEquals(-1, ball.getDeltaMovement().x, 1e-9);
        assertEquals(-0.1, ball.xPower, 1e-9);
    }

    @Test
    void experienceAndEffectsAreGivenToTheTargets() {
        ServerPlayer p = player();
        assertEquals(List.of("Gave 5 experience levels to " + p.getName().getString(), "Applied effect Speed to " + p.getName().getString()),
                run(p, "experience add @s 5 levels", "effect give @s speed 10 1"));
        assertEquals(5, p.f_36078_);
        assertEquals(200, p.getEffect(MobEffects.f_19596_).getDuration());
        assertEquals(1, p.getEffect(MobEffects.f_19596_).getAmplifier());
    }

    @Test
    void wrongIdsAndMissingTargetsAnswerWithVanillaErrors() {
        ServerPlayer p = player();
        assertEquals("Unknown block type 'minecraft:foo'", run(p, "setblock ~ ~ ~ minecraft:foo").get(0));
        assertEquals(List.of("No entity was found"), run(p, "damage @e[type=skeleton,limit=1] 1"));
        assertEquals("Invalid or unknown entity type 'minecraft:foo'", run(p, "effect give @e[type=foo] speed").get(0));
        assertEquals("Only one entity is allowed, but the provided selector allows more than one", run(p, "damage @e[type=zombie] 1").get(0));
        assertEquals("Only players may be affected by this command, but the provided selector includes entities",
                run(p, "experience add @e[limit=1] 1").get(0));
        assertEquals("Unknown slot 'weapon.foo'", run(p, "item replace entity @s weapon.foo with stone").get(0));
    }
}
