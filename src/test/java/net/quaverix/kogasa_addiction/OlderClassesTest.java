/*
 * Posts single Forge events on MinecraftForge.EVENT_BUS and checks that each effect happens
 * exactly once: growth from an attack, anvil results and costs, and the ranged-hit streak. A
 * handler that ran twice would show up as twice the growth, a second reinforcement, or a streak
 * that jumps by two.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Older copies of the handlers are not registered: each event is handled once, by the current copy. */
class OlderClassesTest {

    /**
     * The event carries an empty name and a cost of 30. A false result from post means no listener
     * cancelled it. The event is returned so callers can read its output and cost.
     */
    static AnvilUpdateEvent anvil(ServerPlayer player, ItemStack left, ItemStack right) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", 30, player);
        assertFalse(MinecraftForge.EVENT_BUS.post(event));
        return event;
    }

    @Test
    void oneAttackAddsGrowthOnce() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack sword = new ItemStack(ModItems.KOGASA_SWORD.get());
        // Reinforcements are set to the growth-unlock level so that an attack can add growth. The
        // expected result is exactly one GROWTH_PER_USE, with a tolerance that allows only
        // floating-point error.
        KogasaEquipmentData.setReinforcements(sword, Config.GROWTH_UNLOCK_REINFORCEMENTS.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, TestHost.newPlayer()));
        assertEquals(Config.GROWTH_PER_USE.get(), KogasaEquipmentData.getGrowth(sword), 1e-12);
    }

    @Test
    void oneAnvilUpdateGivesOneResult() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack sword = new ItemStack(ModItems.KOGASA_SWORD.get());
        ItemStack diamond = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "diamond_sword")));
        // Sword plus diamond sword must give exactly one reinforcement and record the diamond
        // sword once in the used materials.
        ItemStack out = anvil(player, sword, diamond).getOutput();
        assertEquals(1, KogasaEquipmentData.getReinforcements(out));
        assertEquals(List.of("minecraft:diamond_sword"), KogasaEquipmentData.getUsedMaterials(out));

        // At the maximum reinforcements, pairing with an f_42398_ stack gives an empty output and
        // leaves the cost at the 30 passed in.
        KogasaEquipmentData.setReinforcements(sword, Config.MAX_REINFORCEMENTS.get());
        AnvilUpdateEvent rename = anvil(player, sword, new ItemStack(Items.f_42398_));
        assertTrue(rename.getOutput().isEmpty());
        assertEquals(30, rename.getCost());

        ItemStack bow = new ItemStack(ModItems.AYA_BOW.get());
        // The AYA ability lets a potion on the right set the bow's ammo type to POTION. An
        // f_42398_ stack on the right again leaves the cost at 30.
        KogasaAbilityData.addAbility(bow, KogasaAbility.AYA);
        ItemStack potion = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43612_);
        assertEquals(KogasaAbilityData.AmmoType.POTION, KogasaAbilityData.getAmmoType(anvil(player, bow, potion).getOutput()));
        assertEquals(30, anvil(player, bow, new ItemStack(Items.f_42398_)).getCost());
    }

    @Test
    void oneRangedHitRaisesTheStreakOnce() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack bow = new ItemStack(ModItems.AYA_BOW.get());
        KogasaAbilityData.addAbility(bow, KogasaAbility.KOGASA);
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        Arrow arrow = new Arrow(player.m_9236_(), player);
        var target = EntityType.f_20509_.create(player.m_9236_());
        // Records the streak after each of two identical hits. Each hit's amount must equal 10 ×
        // (1 + streak × bonus); for example, streak 1 with a bonus of 0.1 gives 11. The second
        // streak must be exactly one more than the first.
        int[] streaks = new int[2];
        for (int i = 0; i < 2; i++) {
            LivingHurtEvent hit = new LivingHurtEvent(target, player.damageSources().arrow(arrow, player), 10);
            MinecraftForge.EVENT_BUS.post(hit);
            streaks[i] = player.getPersistentData().m_128451_("KogasaRangedHitStreak");
            assertEquals(10 * (1 + streaks[i] * Config.KOGASA_STREAK_BONUS.get()), hit.getAmount(), 1e-4);
        }
        assertEquals(streaks[0] + 1, streaks[1]);
    }
}
