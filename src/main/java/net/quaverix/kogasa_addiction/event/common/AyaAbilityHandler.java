/*
 * Grows the news value of a held AYA-ability item when its holder records something new: a kill of
 * an entity type, a break of a block type, or a damage type taken. Each of the three listeners
 * finds the server player and checks the main-hand stack. It then turns the event into a registry
 * id string and passes it to KogasaAbilityData. Only a true result reaches onNewRecord, which adds
 * the configured value scaled by a per-kind multiplier, marks the inventory changed and checks
 * advancements.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Aya 能力的事件处理器。
 * 每杀一种新生物、挖一种新方块、受一种新伤害，都会为手持的带 AYA 能力的装备增加新闻值。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AyaAbilityHandler {

    // ── 生物击杀 ─────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        ServerPlayer player = null;
        Entity attacker = event.getSource().m_7639_();
        // A kill counts when a server player is the attacker, or when the direct entity is a
        // projectile owned by a server player, so the player's arrows count too. Any other killer
        // leaves player null and returns at the next check.
        if (attacker instanceof ServerPlayer sp) {
            player = sp;
        } else if (event.getSource().m_7640_() instanceof Projectile proj
                && proj.m_19749_() instanceof ServerPlayer owner) {
            player = owner;
        }
        if (player == null) return;

        ItemStack held = player.m_21205_();
        if (!KogasaAbilityHelper.isEquipmentWithAbility(held, KogasaAbility.AYA)) return;

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (entityId == null) return;

        // The id string, in namespace:path form, is the key stored on the stack. Only a true
        // result from tryAddKilledMob gives a reward, and kills are weighted 0.1, a tenth of a
        // block or damage record.
        if (KogasaAbilityData.tryAddKilledMob(held, entityId.toString())) {
            onNewRecord(player, held, 0.1);
        }
    }

    // ── 方块挖掘 ─────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        if (!KogasaAbilityHelper.isEquipmentWithAbility(held, KogasaAbility.AYA)) return;

        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
        if (blockId == null) return;

        if (KogasaAbilityData.tryAddMinedBlock(held, blockId.toString())) {
            onNewRecord(player, held, 1.0);
        }
    }

    // ── 受到伤害 ─────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        if (!KogasaAbilityHelper.isEquipmentWithAbility(held, KogasaAbility.AYA)) return;

        // The damage type's resource key is taken from the source's type holder; a holder with no
        // key gives null and the hurt is ignored.
        ResourceKey<DamageType> damageKey = event.getSource()
                .m_269150_()
                .m_203543_()
                .orElse(null);
        if (damageKey == null) return;

        String damageId = damageKey.m_135782_().toString();
        if (KogasaAbilityData.tryAddDamageTaken(held, damageId)) {
            onNewRecord(player, held, 1.0);
        }
    }

    // ── 公共新纪录处理 ────────────────────────────────────────────────────────

    /**
     * 收录新纪录后的统一处理：增加新闻值、刷新背包显示、检查进度。
     *
     * @param player     触发事件的玩家
     * @param held       装备的物品栈
     * @param multiplier 新闻值倍率
     */
    private static void onNewRecord(ServerPlayer player, ItemStack held, double multiplier) {
        // Example: with a configured value of 5 per record, a new kill adds 5 × 0.1 = 0.5, while a
        // new block or damage type adds 5.0.
        KogasaAbilityData.addNewsValue(held, Config.NEWS_VALUE_PER_RECORD.get() * multiplier);
        // The stack's data was just edited, so the inventory is marked changed. Advancements are
        // checked after the value is added so they see the new total.
        player.m_150109_().m_6596_();
        KogasaAdvancementHelper.checkAndGrant(player, held);
    }
}
