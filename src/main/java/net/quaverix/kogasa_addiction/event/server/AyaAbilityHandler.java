/*
 * Records each mob kill, block break and damage type a player meets on the AYA-ability Kogasa
 * equipment they are holding, and pays news value for each record that is accepted. All three
 * handlers follow one path: find the server player, require the held stack to pass isAyaEquipment,
 * and turn the event's registry entry into an id string. They then call the matching
 * KogasaAbilityData tryAdd method, and only when it returns true do they add NEWS_VALUE_PER_RECORD
 * and sync the inventory.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class AyaAbilityHandler {

    // 击杀生物事件
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 解析真正行动的玩家：攻击者玩家 或 射手为玩家的弹射物
        ServerPlayer player = null;
        Entity attacker = event.getSource().m_7639_();
        // A player attacker is taken first. Otherwise a projectile counts only when its owner is a
        // server player, so kills by mobs or by projectiles without a player owner are ignored.
        if (attacker instanceof ServerPlayer sp) {
            player = sp;
        } else if (event.getSource().m_7640_() instanceof Projectile proj && proj.m_19749_() instanceof ServerPlayer owner) {
            player = owner;
        }
        if (player == null) return;

        ItemStack held = player.m_21205_();
        if (!isAyaEquipment(held)) return;

        // Ids are stored as namespace:path strings such as minecraft:zombie. An unregistered type
        // yields null, and nothing is recorded.
        ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (mobId == null) return;

        // News value depends on the return value: when tryAddKilledMob returns false, the stack's
        // value is left unchanged.
        if (KogasaAbilityData.tryAddKilledMob(held, mobId.toString())) {
            KogasaAbilityData.addNewsValue(held, Config.NEWS_VALUE_PER_RECORD.get());
            player.m_150109_().m_6596_(); // 立即同步背包
        }
    }

    // 破坏/挖掘事件
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Only server players go on, so the stack data is written only on the server.
        if (!(player instanceof ServerPlayer)) return;
        ServerPlayer serverPlayer = (ServerPlayer) player;

        ItemStack held = player.m_21205_();
        if (!isAyaEquipment(held)) return;

        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
        if (blockId == null) return;

        if (KogasaAbilityData.tryAddMinedBlock(held, blockId.toString())) {
            KogasaAbilityData.addNewsValue(held, Config.NEWS_VALUE_PER_RECORD.get());
            serverPlayer.m_150109_().m_6596_();
        }
    }

    // 受伤事件
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();

        ItemStack held = player.m_21205_();
        if (!isAyaEquipment(held)) return;

        // 直接解析伤害类型的注册表键
        ResourceKey<DamageType> damageKey = event.getSource().m_269150_().m_203543_().orElse(null);
        // A damage type with no registry key gives null here and is not recorded.
        if (damageKey == null) return;

        String damageId = damageKey.m_135782_().toString();
        if (KogasaAbilityData.tryAddDamageTaken(held, damageId)) {
            KogasaAbilityData.addNewsValue(held, Config.NEWS_VALUE_PER_RECORD.get());
            player.m_150109_().m_6596_();
        }
    }

    /**
     * Both conditions are required: the item must be IKogasaEquipment and the stack must carry
     * AYA. A plain item with AYA data fails, and so does Kogasa gear without it.
     */
    private static boolean isAyaEquipment(ItemStack stack) {

        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return false;

        return KogasaAbilityData.hasAbility(stack, KogasaAbility.AYA);
    }
}
