// Stand-in for Minecraft 1.20.1 (host game) with Forge 47 hooks: the crossbow (charge, load into "ChargedProjectiles", multishot volley).
// The method names and bodies follow vanilla: the mod's mixins target them (tryLoadProjectiles, loadProjectile, performShooting,
// shootProjectile, getChargeDuration, use, isCharged, setCharged).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Unlike vanilla, this stub has no onUseTick, so no loading sounds play while charging; only the
 * end sound plays on release.
 */
public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) { super(properties); }

    @Override public Predicate<ItemStack> getSupportedHeldProjectiles() { return ARROW_OR_FIREWORK; }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isCharged(stack)) {
            performShooting(level, player, hand, stack, containsChargedProjectile(stack, Items.f_42688_) ? 1.6F : 3.15F, 1.0F);
            setCharged(stack, false);
            return InteractionResultHolder.consume(stack);
        }
        if (player.getProjectile(stack).isEmpty()) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        float power = Math.min(1.0F, (float) (m_8105_(stack) - timeLeft) / getChargeDuration(stack));
        if (power >= 1.0F && !isCharged(stack) && tryLoadProjectiles(entity, stack)) {
            setCharged(stack, true);
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.f_11841_,
                    entity instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE, 1.0F,
                    1.0F / (level.random.nextFloat() * 0.5F + 1.0F) + 0.2F);
        }
    }

    private static boolean tryLoadProjectiles(LivingEntity shooter, ItemStack crossbow) {
        int count = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44959_, crossbow) == 0 ? 1 : 3;
        boolean creative = shooter instanceof Player p && p.getAbilities().instabuild;
        ItemStack ammo = shooter.getProjectile(crossbow);
        ItemStack original = ammo.copy();
        for (int k = 0; k < count; ++k) {
            if (k > 0) ammo = original.copy();
            if (ammo.isEmpty() && creative) {
                ammo = new ItemStack(Items.f_42412_);
                original = ammo.copy();
            }
            if (!loadProjectile(shooter, crossbow, ammo, k > 0, creative)) return false;
        }
        return true;
    }

    private static boolean loadProjectile(LivingEntity shooter, ItemStack crossbow, ItemStack ammo, boolean hasAmmo, boolean isCreative) {
        if (ammo.isEmpty()) return false;
        ItemStack loaded;
        // Once this split empties a player's ammo stack, vanilla also removes that stack from the
        // inventory; this stub does not.
        if (!(isCreative && ammo.getItem() instanceof ArrowItem) && !isCreative && !hasAmmo) loaded = ammo.split(1);
        else loaded = ammo.copy();
        addChargedProjectile(crossbow, loaded);
        return true;
    }

    public static boolean isCharged(ItemStack crossbow) {
        CompoundTag tag = crossbow.getTag();
        return tag != null && tag.getBoolean("Charged");
    }

    public static void setCharged(ItemStack crossbow, boolean charged) { crossbow.getOrCreateTag().putBoolean("Charged", charged); }

    private static void addChargedProjectile(ItemStack crossbow, ItemStack projectile) {
        CompoundTag tag = crossbow.getOrCreateTag();
        ListTag list = tag.contains("ChargedProjectiles", 9) ? tag.getList("ChargedProjectiles", 10) : new ListTag();
        list.add(projectile.save(new CompoundTag()));
        tag.put("ChargedProjectiles", list);
    }

    public static List<ItemStack> getChargedProjectiles(ItemStack crossbow) {
        List<ItemStack> out = new ArrayList<>();
        CompoundTag tag = crossbow.getTag();
        if (tag != null && tag.contains("ChargedProjectiles", 9)) {
            ListTag list = tag.getList("ChargedProjectiles", 10);
            for (int i = 0; i < list.size(); i++) out.add(ItemStack.of(list.getCompound(i)));
        }
        return out;
    }

    private static void clearChargedProjectiles(ItemStack crossbow) {
        CompoundTag tag = crossbow.getTag();
        if (tag != null) tag.put("ChargedProjectiles", new ListTag());
    }

    public static boolean containsChargedProjectile(ItemStack crossbow, Item item) {
        return getChargedProjectiles(crossbow).stream().anyMatch(s -> s.is(item));
    }

    private static void shootProjectile(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow, ItemStack ammo,
                                        float soundPitch, boolean isCreative, float velocity, float inaccuracy, float angle) {
        if (level.isClientSide) return;
        boolean firework = ammo.is(Items.f_42688_);
        Projectile projectile;
        if (firework) {
            projectile = new FireworkRocketEntity(level, ammo, shooter, shooter.getX(), shooter.getEyeY() - 0.15, shooter.getZ(), true);
        } else {
            AbstractArrow arrow = getArrow(level, shooter, crossbow, ammo);
            if (isCreative || angle != 0.0F) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            projectile = arrow;
        }
        // The side shots turn the aim by the angle around the shooter's up axis (a yaw offset).
        double yaw = Math.toRadians(shooter.getYRot() + angle), pitch = Math.toRadians(shooter.getXRot());
        // Vanilla lets a crossbow-attacking mob aim the shot itself, and otherwise rotates the
        // view vector about the shooter's view-relative up vector, so side shots go in other
        // directions when the shooter looks up or down.
        projectile.shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
        crossbow.hurtAndBreak(firework ? 3 : 1, shooter, e -> e.m_21190_(hand));
        level.addFreshEntity(projectile);
        // This plays the same sound field that BowItem plays for a shot, whereas vanilla's
        // crossbow plays its own shoot sound.
        level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, soundPitch);
    }

    private static AbstractArrow getArrow(Level level, LivingEntity shooter, ItemStack crossbow, ItemStack ammo) {
        ArrowItem arrowItem = (ArrowItem) (ammo.getItem() instanceof ArrowItem ? ammo.getItem() : Items.f_42412_);
        AbstractArrow arrow = arrowItem.m_6394_(level, ammo, shooter);
        // Vanilla also gives the arrow the crossbow-hit sound and marks it as shot from a
        // crossbow; this stub does neither.
        if (shooter instanceof Player) arrow.setCritArrow(true);
        int piercing = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44961_, crossbow);
        if (piercing > 0) arrow.setPierceLevel((byte) piercing);
        return arrow;
    }

    public static void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow, float velocity, float inaccuracy) {
        if (shooter instanceof Player player && ForgeEventFactory.onArrowLoose(crossbow, shooter.level(), player, 1, true) < 0) return;
        List<ItemStack> projectiles = getChargedProjectiles(crossbow);
        float[] pitches = getShotPitches(shooter.getRandom());
        boolean creative = shooter instanceof Player p && p.getAbilities().instabuild;
        for (int i = 0; i < projectiles.size() && i < 3; ++i) {
            ItemStack ammo = projectiles.get(i);
            if (!ammo.isEmpty())
                shootProjectile(level, shooter, hand, crossbow, ammo, pitches[i], creative, velocity, inaccuracy, i == 0 ? 0.0F : i == 1 ? -10.0F : 10.0F);
        }
        // Vanilla clears the projectiles in a step that also fires the shot-crossbow trigger and
        // the item-used stat for a server player; here only the clearing happens.
        clearChargedProjectiles(crossbow);
    }

    private static float[] getShotPitches(RandomSource random) {
        boolean high = random.nextBoolean();
        return new float[]{1.0F, getRandomShotPitch(high, random), getRandomShotPitch(!high, random)};
    }

    private static float getRandomShotPitch(boolean high, RandomSource random) {
        return 1.0F / (random.nextFloat() * 0.5F + 1.8F) + (high ? 0.63F : 0.43F);
    }

    @Override public int m_8105_(ItemStack stack) { return getChargeDuration(stack) + 3; }

    public static int getChargeDuration(ItemStack crossbow) {
        int quickCharge = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44960_, crossbow);
        return quickCharge == 0 ? 25 : 25 - 5 * quickCharge;
    }
}
