/*
 * Implements one server-wide time stop owned by a single player. tryActivateTimestop records the
 * owner and an end game time, which scales with how many of six equipment slots carry the SAKUYA
 * ability. While the stop is active, the server tick zeroes motion and disables gravity for
 * non-living entities within 20 blocks of the owner, and onLivingTick cancels ticks for nearby
 * living entities that are not players. All state is static, so only one stop runs at a time.
 * stopTimestop, called on expiry or when the owner is not found, restores gravity and resets the
 * fields.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TimestopHandler {

    public static boolean IS_FROZEN = false;
    public static UUID OWNER_UUID = null;
    /**
     * Absolute game time of the owner's level at which the stop ends.
     */
    private static long TIMESTOP_END_TIME = 0;
    /**
     * Distances are compared squared, so this gives a 20-block radius.
     */
    private static final double RADIUS_SQUARED = 20 * 20;
    /** Entities whose gravity the timestop turned off; it is turned back on when the timestop ends. */
    private static final Set<Entity> GRAVITY_STOPPED = new HashSet<>();

    public static void tryActivateTimestop(ServerPlayer player) {
        if (IS_FROZEN) {
            player.m_5661_(Component.m_237115_("message.kogasa_addiction.timestop.active").m_130940_(ChatFormatting.RED), true);
            return;
        }

        // The count ranges from 0 to 6: main hand, off hand and the four armour slots.
        int count = getSakuyaEquipmentCount(player);
        if (count <= 0) {
            player.m_5661_(Component.m_237115_("message.kogasa_addiction.timestop.no_equip").m_130940_(ChatFormatting.RED), true);
            return;
        }

        IS_FROZEN = true;
        OWNER_UUID = player.m_20148_();

        // For example, 3 SAKUYA items at 5 configured seconds each give 15 s, which is 300 ticks
        // added to the current game time. The cast to long happens before multiplying by 20.
        int seconds = count * Config.SAKUYA_TIMESTOP_SECONDS_PER_EQUIPMENT.get();
        long durationTicks = (long) seconds * 20;
        TIMESTOP_END_TIME = player.m_9236_().m_46467_() + durationTicks;

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11700_, SoundSource.PLAYERS, 1.0F, 0.5F);

        KogasaAdvancementHelper.grant(player, "perfect_elegant");

        player.m_5661_(Component.m_237110_("message.kogasa_addiction.timestop.start", seconds).m_130940_(ChatFormatting.BLUE), false);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (!IS_FROZEN || OWNER_UUID == null) return;

        // The owner is looked up by UUID on every tick. If no such player is found, the stop ends
        // without a message, since there is no one to send it to.
        ServerPlayer owner = event.getServer().m_6846_().m_11259_(OWNER_UUID);
        if (owner == null) {
            stopTimestop();
            return;
        }

        if (owner.m_9236_().m_46467_() >= TIMESTOP_END_TIME) {
            stopTimestop();
            owner.m_5661_(Component.m_237115_("message.kogasa_addiction.timestop.end").m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        // Only the owner's own level is processed.
        for (ServerLevel level : event.getServer().m_129785_()) {
            if (level != owner.m_9236_()) {
                continue;
            }

            for (Entity e : level.m_8583_()) {
                // Living entities are handled by onLivingTick instead.
                if (e instanceof LivingEntity) {
                    continue;
                }

                if (e.m_20280_(owner) <= RADIUS_SQUARED) {
                    e.m_20256_(Vec3.f_82478_);
                    // Gravity is turned off each tick while in range; stopTimestop turns it back on
                    // for each entity that had it.
                    if (!e.m_20068_()) GRAVITY_STOPPED.add(e);
                    e.m_20242_(true);
                    e.m_146867_();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!IS_FROZEN) return;

        LivingEntity entity = event.getEntity();

        // equals is called on the entity's UUID, so a null OWNER_UUID does not throw here.
        if (entity.m_20148_().equals(OWNER_UUID)) {
            return;
        }

        // All other players keep ticking, and only non-player living entities in range are frozen.
        if (entity instanceof Player) {
            return;
        }

        if (isWithinRadius(entity)) {
            event.setCanceled(true);
        }
    }

    private static boolean isWithinRadius(Entity entity) {
        if (OWNER_UUID == null || entity.m_20194_() == null) return false;
        ServerPlayer owner = entity.m_20194_().m_6846_().m_11259_(OWNER_UUID);

        // Entities in a different level from the owner never count as in range.
        if (owner == null || entity.m_9236_() != owner.m_9236_()) return false;

        return entity.m_20280_(owner) <= RADIUS_SQUARED;
    }

    private static int getSakuyaEquipmentCount(Player player) {
        int count = 0;
        if (hasSakuyaAbility(player.m_21205_())) count++;
        if (hasSakuyaAbility(player.m_21206_())) count++;

        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (hasSakuyaAbility(player.m_6844_(slot))) count++;
        }
        return count;
    }

    private static boolean hasSakuyaAbility(ItemStack stack) {
        // Requires both an IKogasaEquipment item and SAKUYA ability data on the stack.
        return stack.m_41720_() instanceof IKogasaEquipment && KogasaAbilityData.hasAbility(stack, KogasaAbility.SAKUYA);
    }

    /**
     * Restores gravity only for entities recorded in GRAVITY_STOPPED, so entities that had no
     * gravity before the stop stay as they were.
     */
    public static void stopTimestop() {
        IS_FROZEN = false;
        OWNER_UUID = null;
        TIMESTOP_END_TIME = 0;
        GRAVITY_STOPPED.forEach(e -> e.m_20242_(false));
        GRAVITY_STOPPED.clear();
    }
}
