/*
 * Exercises the Aya bow, the Aya crossbow, the Aya arrow and the Sakuya knife through the items'
 * own use and release calls on the TestHost server. It then inspects spawned projectiles, ammo
 * counts, durability, health and potion effects. shot finds projectiles by scanning every entity
 * in the level for the given type owned by the player, so each test starts from a fresh player to
 * keep earlier shots out. Config changes are made in try/finally blocks and restored, and the last
 * test checks client renderers and item properties.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.quaverix.kogasa_addiction.client.renderer.SakuyaKnifeRenderer;
import net.quaverix.kogasa_addiction.entity.ModEntities;
import net.quaverix.kogasa_addiction.entity.projectile.AyaArrowEntity;
import net.quaverix.kogasa_addiction.entity.projectile.SakuyaKnifeEntity;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

/** J17-J19: the Aya bow and crossbow, the Aya arrow and its tipping recipe, the Sakuya knife, their client registration. */
class RangedItemsTest {

    /**
     * Scans m_8583_ of the player's level and keeps instances of the type whose owner is this
     * player. The cast to Projectile means type must be a projectile class.
     */
    private static <T extends Entity> List<T> shot(ServerPlayer player, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Entity e : player.serverLevel().m_8583_())
            if (type.isInstance(e) && ((Projectile) e).getOwner() == player) out.add(type.cast(e));
        return out;
    }

    /** Holds the use key on the stack in the main hand for the given ticks, then lets go. */
    private static void use(ServerPlayer player, ItemStack stack, int ticks) {
        // The stack is equipped first so that use acts on the main hand. Each loop pass ticks the
        // whole server, so ticks is the draw or hold time before releaseUsingItem.
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) TestHost.server().tick();
        player.releaseUsingItem();
    }

    /**
     * Returns the first matching stack only, or ItemStack.EMPTY. count therefore gives that
     * stack's size, and 0 when none is found.
     */
    private static ItemStack find(ServerPlayer player, Item item) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++)
            if (player.getInventory().getItem(i).is(item)) return player.getInventory().getItem(i);
        return ItemStack.EMPTY;
    }

    private static int count(ServerPlayer player, Item item) { return find(player, item).getCount(); }

    /**
     * Commands run after the bow is equipped, so they run while this stack is held.
     */
    private static ItemStack bow(ServerPlayer player, String... commands) {
        ItemStack bow = new ItemStack(ModItems.AYA_BOW.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        for (String c : commands) TestHost.server().runCommand(player, c);
        return bow;
    }

    /**
     * Placed 500 blocks east, well away from the shots; tests hit it by calling impact directly.
     */
    private static LivingEntity pig(ServerPlayer player) {
        LivingEntity pig = (LivingEntity) EntityType.PIG.create(player.level());
        pig.setPos(player.getX() + 500, player.getY(), player.getZ());
        player.level().addFreshEntity(pig);
        return pig;
    }

    /**
     * Growth 1.5 at the unlock reinforcement count fires two arrows, each with m_36796_ 1. With
     * the spread set to 20, each arrow must satisfy |arrow yaw + player yaw| = 10 ± 1.5, and the
     * two arrows' yaw signs must differ, so they fan to both sides. One of 16 f_42412_ is used,
     * the bow takes 1 damage and its growth rises.
     */
    @Test
    void grownAyaBowLoosesASpreadOfPiercingArrows() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack bow = bow(player, "kogasa grow 1.5");
        KogasaEquipmentData.setReinforcements(bow, Config.GROWTH_UNLOCK_REINFORCEMENTS.get());
        player.getInventory().add(new ItemStack(Items.f_42412_, 16));
        double spread = Config.RANGED_MULTISHOT_SPREAD.get();
        try {
            Config.RANGED_MULTISHOT_SPREAD.set(20.0);
            // The reload after setting the spread, and again after restoring it in finally, lets
            // the new value take effect for the draw and then be undone.
            reloadConfig();
            use(player, bow, 20);
        } finally {
            Config.RANGED_MULTISHOT_SPREAD.set(spread);
            reloadConfig();
        }
        List<AbstractArrow> arrows = shot(player, AbstractArrow.class);
        assertEquals(2, arrows.size());
        for (AbstractArrow a : arrows) {
            assertEquals(1, a.m_36796_());
            assertEquals(10.0, Math.abs(a.getYRot() + player.getYRot()), 1.5);
        }
        assertNotEquals(Math.signum(arrows.get(0).getYRot()), Math.signum(arrows.get(1).getYRot()));
        assertEquals(15, count(player, Items.f_42412_));
        assertEquals(1, bow.getDamageValue());
        assertTrue(KogasaEquipmentData.getGrowth(bow) > 1.5);
    }

    private static void reloadConfig() {
        FMLJavaModLoadingContext.get().getModEventBus()
                .post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "kogasa_addiction")));
    }

    /**
     * Growth 3 fires three arrows, all with pickup DISALLOWED, and all 16 f_42412_ remain.
     */
    @Test
    void fullyGrownBowLoosesThreeArrowsWithoutUsingAmmo() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack bow = bow(player, "kogasa grow 3");
        player.getInventory().add(new ItemStack(Items.f_42412_, 16));
        use(player, bow, 20);
        List<AbstractArrow> arrows = shot(player, AbstractArrow.class);
        assertEquals(3, arrows.size());
        assertTrue(arrows.stream().allMatch(a -> a.f_36705_ == AbstractArrow.Pickup.DISALLOWED));
        assertEquals(16, count(player, Items.f_42412_));
    }

    /**
     * A full draw with no ammo fires nothing. A 1-tick draw with 4 ammo also fires nothing and
     * keeps all 4. A 20-tick draw then fires one arrow with m_36796_ 0.
     */
    @Test
    void shortDrawAndMissingAmmoLooseNothing() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack bow = bow(player);
        use(player, bow, 20);
        player.getInventory().add(new ItemStack(Items.f_42412_, 4));
        use(player, bow, 1);
        assertTrue(shot(player, AbstractArrow.class).isEmpty());
        assertEquals(4, count(player, Items.f_42412_));
        use(player, bow, 20);
        assertEquals(0, shot(player, AbstractArrow.class).get(0).m_36796_());
    }

    @Test
    void fireworkAmmoLaunchesRockets() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack rocket = new ItemStack(Items.f_42688_);
        rocket.getOrCreateTagElement("Fireworks").putByte("Flight", (byte) 1);
        // The rocket is in the off hand only while the commands run and is cleared before the
        // draw. Growth 1.5 then fires 2 rockets that keep Flight 1, spawns no arrows, and uses 2
        // of 8 f_42412_, leaving 6.
        player.setItemSlot(EquipmentSlot.OFFHAND, rocket);
        ItemStack bow = bow(player, "kogasa grow 1.5", "kogasa setammo firework");
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        player.getInventory().add(new ItemStack(Items.f_42412_, 8));
        use(player, bow, 20);
        List<FireworkRocketEntity> rockets = shot(player, FireworkRocketEntity.class);
        assertEquals(2, rockets.size());
        assertEquals(1, rockets.get(0).getItem().getTagElement("Fireworks").getByte("Flight"));
        assertTrue(shot(player, AbstractArrow.class).isEmpty());
        assertEquals(6, count(player, Items.f_42412_));
    }

    @Test
    void potionAmmoTipsTheArrowsAndAyaArrowsPierceFurther() {
        ServerPlayer player = TestHost.newPlayer();
        // With potion ammo at growth 0.5, a 5-tick draw fires an AyaArrowEntity with m_36796_ 2.
        // Hitting the pig directly gives an f_19614_ effect lasting 900 ticks.
        ItemStack bow = bow(player, "kogasa grow 0.5", "kogasa setammo potion minecraft:poison");
        player.getInventory().add(new ItemStack(ModItems.AYA_ARROW.get(), 4));
        use(player, bow, 5);
        AbstractArrow arrow = shot(player, AbstractArrow.class).get(0);
        assertInstanceOf(AyaArrowEntity.class, arrow);
        assertEquals(2, arrow.m_36796_());
        LivingEntity pig = pig(player);
        arrow.impact(new EntityHitResult(pig));
        assertEquals(900, pig.getEffect(MobEffects.f_19614_).getDuration());
    }

    @Test
    void ayaCrossbowLoadsAndFiresATippedAyaArrow() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack ammo = new ItemStack(ModItems.AYA_ARROW.get(), 2);
        PotionUtils.setPotion(ammo, Potions.f_43584_);
        player.getInventory().add(ammo);
        ItemStack crossbow = new ItemStack(ModItems.AYA_CROSSBOW.get());
        ResourceLocation charged = new ResourceLocation("charged");
        // 25 ticks charge the crossbow with one of the 2 tipped arrows. The "charged" property
        // reads 1 and "firework" reads 0; after firing, "charged" drops back to 0.
        use(player, crossbow, 25);
        assertEquals(1.0F, ItemProperties.getProperty(crossbow.getItem(), charged).call(crossbow, null, player, 0));
        assertEquals(0.0F, ItemProperties.getProperty(crossbow.getItem(), new ResourceLocation("firework")).call(crossbow, null, player, 0));
        assertEquals(1, count(player, ModItems.AYA_ARROW.get()));
        crossbow.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        AbstractArrow arrow = shot(player, AbstractArrow.class).get(0);
        assertInstanceOf(AyaArrowEntity.class, arrow);
        assertEquals(0.0F, ItemProperties.getProperty(crossbow.getItem(), charged).call(crossbow, null, player, 0));
        LivingEntity pig = pig(player);
        arrow.impact(new EntityHitResult(pig));
        assertTrue(pig.hasEffect(MobEffects.f_19614_));
    }

    @Test
    void tippingRecipeMakesAyaArrowsThatCarryThePotion() {
        ServerPlayer player = TestHost.newPlayer();
        RecipeManager recipes = TestHost.server().getRecipeManager();
        // The menu is null and the grid is 3 by 3. Nine f_42412_ around a lingering potion in slot
        // 4 must match no recipe. Swapping the outer eight for Aya arrows must craft 8 Aya arrows.
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        for (int i = 0; i < 9; i++) grid.setItem(i, new ItemStack(Items.f_42412_));
        grid.setItem(4, PotionUtils.setPotion(new ItemStack(Items.LINGERING_POTION), Potions.f_43584_));
        assertTrue(recipes.getRecipeFor(RecipeType.CRAFTING, grid, player.level()).isEmpty());
        for (int i = 0; i < 9; i++) if (i != 4) grid.setItem(i, new ItemStack(ModItems.AYA_ARROW.get()));
        ItemStack result = recipes.getRecipeFor(RecipeType.CRAFTING, grid, player.level()).orElseThrow().assemble(grid, null);
        assertEquals(8, result.getCount());
        assertTrue(result.is(ModItems.AYA_ARROW.get()));

        player.getInventory().add(result);
        // The crafted arrows are shot from a fresh bow with a 5-tick draw, and the hit shows that
        // the potion carried over.
        use(player, bow(player), 5);
        LivingEntity pig = pig(player);
        shot(player, AyaArrowEntity.class).get(0).impact(new EntityHitResult(pig));
        assertTrue(pig.hasEffect(MobEffects.f_19614_));
    }

    @Test
    void knifeHeldTenTicksIsThrownAndHits() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack knife = new ItemStack(ModItems.SAKUYA_KNIFE.get());
        // A 9-tick hold does not throw and leaves the count at 1. A 10-tick hold throws and
        // empties the stack. The hit takes the pig from its 10 health to 2, and two later ticks
        // must lower the knife's y.
        use(player, knife, 9);
        assertTrue(shot(player, SakuyaKnifeEntity.class).isEmpty());
        assertEquals(1, knife.getCount());
        use(player, knife, 10);
        assertEquals(0, knife.getCount());
        SakuyaKnifeEntity thrown = shot(player, SakuyaKnifeEntity.class).get(0);
        LivingEntity pig = pig(player);
        thrown.impact(new EntityHitResult(pig));
        assertEquals(2.0F, pig.getHealth(), 0.01);
        double y = thrown.getY();
        TestHost.server().tick();
        TestHost.server().tick();
        assertTrue(thrown.getY() < y, "it falls after bouncing off the target");

        ServerPlayer thrower = TestHost.newPlayer();
        ItemStack strong = new ItemStack(ModItems.SAKUYA_KNIFE.get());
        KogasaEquipmentData.setGrowth(strong, 0.1);
        // The expected bonus damage is base damage × (total multiplier − 1). For example, a base
        // of 8 and a multiplier of 1.1 give 0.8, so 10 − 8 − 0.8 = 1.2 health would remain.
        double extra = Config.SAKUYA_KNIFE_BASE_DAMAGE.get() * (KogasaEquipmentHelper.getTotalMultiplier(strong) - 1);
        use(thrower, strong, 10);
        LivingEntity target = pig(thrower);
        shot(thrower, SakuyaKnifeEntity.class).get(0).impact(new EntityHitResult(target));
        assertEquals(10 - 8 - extra, target.getHealth(), 0.01, "the extra damage lands after the hit");
    }

    @Test
    void thrownKnifeBreaksUnlessReinforcedAndLoyalOnesReturn() {
        double base = Config.SAKUYA_KNIFE_BASE_BREAK_CHANCE.get(), reduction = Config.SAKUYA_KNIFE_BREAK_REDUCTION.get();
        try {
            // A break chance and a reduction of 1.0 make an unreinforced knife break on impact; no
            // reload event is posted in this test. The broken knife is picked up by playerTouch
            // and keeps f_44956_ at level 2.
            Config.SAKUYA_KNIFE_BASE_BREAK_CHANCE.set(1.0);
            Config.SAKUYA_KNIFE_BREAK_REDUCTION.set(1.0);
            ServerPlayer player = TestHost.newPlayer();
            ItemStack knife = new ItemStack(ModItems.SAKUYA_KNIFE.get());
            knife.enchant(Enchantments.f_44956_, 2);
            use(player, knife, 10);
            SakuyaKnifeEntity thrown = shot(player, SakuyaKnifeEntity.class).get(0);
            thrown.impact(new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false));
            thrown.playerTouch(player);
            assertTrue(thrown.isRemoved());
            assertEquals(0, count(player, ModItems.SAKUYA_KNIFE.get()));
            assertEquals(2, find(player, ModItems.BROKEN_SAKUYA_KNIFE.get()).getEnchantmentLevel(Enchantments.f_44956_));

            ServerPlayer other = TestHost.newPlayer();
            ItemStack strong = new ItemStack(ModItems.SAKUYA_KNIFE.get());
            // One reinforcement with f_44955_ 1 keeps the knife whole. After one tick it is
            // removed from the world and back in the owner's inventory unbroken.
            KogasaEquipmentData.setReinforcements(strong, 1);
            strong.enchant(Enchantments.f_44955_, 1);
            use(other, strong, 10);
            SakuyaKnifeEntity loyal = shot(other, SakuyaKnifeEntity.class).get(0);
            loyal.impact(new EntityHitResult(pig(other)));
            TestHost.server().tick();
            assertTrue(loyal.isRemoved());
            assertEquals(1, count(other, ModItems.SAKUYA_KNIFE.get()));
            assertEquals(0, count(other, ModItems.BROKEN_SAKUYA_KNIFE.get()));
        } finally {
            Config.SAKUYA_KNIFE_BASE_BREAK_CHANCE.set(base);
            Config.SAKUYA_KNIFE_BREAK_REDUCTION.set(reduction);
        }
    }

    @Test
    void renderersAndItemPropertiesAreRegisteredAtClientSetup() {
        ServerPlayer player = TestHost.newPlayer();
        // Checks that the client setup registered the renderer types for the knife and the Aya
        // arrow entities.
        assertInstanceOf(SakuyaKnifeRenderer.class, EntityRenderers.create(ModEntities.SAKUYA_KNIFE_ENTITY.get()));
        assertInstanceOf(TippableArrowRenderer.class, EntityRenderers.create(ModEntities.AYA_ARROW.get()));
        ItemStack bow = bow(player);
        player.getInventory().add(new ItemStack(Items.f_42412_));
        bow.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // Ten ticks of drawing give a pull of 0.5 while pulling reads 1. stopUsingItem ends the
        // draw before the crossbow's four properties are checked for registration.
        for (int i = 0; i < 10; i++) TestHost.server().tick();
        assertEquals(0.5F, ItemProperties.getProperty(bow.getItem(), new ResourceLocation("pull")).call(bow, null, player, 0));
        assertEquals(1.0F, ItemProperties.getProperty(bow.getItem(), new ResourceLocation("pulling")).call(bow, null, player, 0));
        player.stopUsingItem();
        for (String p : new String[]{"pull", "pulling", "charged", "firework"})
            assertNotNull(ItemProperties.getProperty(ModItems.AYA_CROSSBOW.get(), new ResourceLocation(p)));
    }
}
