/*
 * Exercises the mod's anvil and growth handlers by posting Forge events on the global bus for
 * players made by TestHost, then reading the results back through KogasaEquipmentData and
 * KogasaAbilityData. Helpers build tagged stacks, post AnvilUpdateEvent at a fixed base cost, put
 * items in the main hand and fire attacks. Tests then check the output item, reinforcement count,
 * absorbed value, used materials, abilities, ammo, level cost and material cost. Growth amounts
 * come from Config rather than literals, so the assertions follow the configured step and
 * threshold. Every test starts from its own new player.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** J8 anvil (reinforcement, abilities, ammo, knife repair, advancements on take) and J9 growth from use. */
class AnvilGrowthTest {
    /**
     * Passed as the vanilla cost on every event. A result still equal to it shows the handler left
     * the cost alone, as in the full-sword and damaged-repair cases, unlike refusals that zero it.
     */
    static final int BASE_COST = 30;

    /**
     * Posting returns true when the event is cancelled, so this helper requires that no handler
     * cancels it. Tests that expect a cancellation, like the riptide one, build and post their
     * event directly.
     */
    static AnvilUpdateEvent anvil(ServerPlayer player, ItemStack left, ItemStack right) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", BASE_COST, player);
        assertFalse(MinecraftForge.EVENT_BUS.post(event));
        return event;
    }

    /**
     * An empty output means the handler produced no result for that pair.
     */
    static ItemStack out(ServerPlayer player, ItemStack left, ItemStack right) {
        return anvil(player, left, right).getOutput();
    }

    static ItemStack vanilla(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id)), count);
    }

    /**
     * Writes reinforcements and growth straight onto a new stack, so a test can start at a limit
     * such as 3 reinforcements without going through the anvil.
     */
    static ItemStack kogasa(Item item, int reinforcements, double growth) {
        ItemStack stack = new ItemStack(item);
        KogasaEquipmentData.setReinforcements(stack, reinforcements);
        KogasaEquipmentData.setGrowth(stack, growth);
        return stack;
    }

    /**
     * Returns the same reference placed in the slot, and later assertions read the growth that
     * handlers wrote to it.
     */
    static ItemStack holding(ServerPlayer player, ItemStack stack) {
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    /**
     * The target is a second new player. Only the attacker's main-hand item matters to these
     * tests.
     */
    static void attack(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, TestHost.newPlayer()));
    }

    static ItemStack enchanted(ItemStack stack, Map<Enchantment, Integer> enchantments) {
        EnchantmentHelper.m_44865_(enchantments, stack);
        return stack;
    }

    @Test
    void reinforcingWithADiamondSwordAndTakingTheResult() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack sword = kogasa(ModItems.KOGASA_SWORD.get(), 0, 0);
        // One diamond sword on a fresh sword gives 1 reinforcement and 3.0 absorbed value, records
        // its id, and consumes a material count of 1.
        AnvilUpdateEvent event = anvil(player, sword, vanilla("diamond_sword", 1));
        ItemStack out = event.getOutput();
        assertEquals(1, KogasaEquipmentData.getReinforcements(out));
        assertEquals(3.0, KogasaEquipmentData.getAbsorbedValue(out), 1e-9);
        assertEquals(List.of("minecraft:diamond_sword"), KogasaEquipmentData.getUsedMaterials(out));
        assertEquals(Config.REINFORCEMENT_COST.get(), event.getCost());
        assertEquals(1, event.getMaterialCost());
        // The left input still reads 0, so the result is built on a separate stack.
        assertEquals(0, KogasaEquipmentData.getReinforcements(sword));

        // The advancement is not granted by the preview alone, only once the AnvilRepairEvent for
        // taking the result is posted.
        assertFalse(player.messages().contains("[Advancement] kogasa_addiction:first_upgrade"));
        MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player, sword, vanilla("diamond_sword", 1), out));
        assertTrue(player.messages().contains("[Advancement] kogasa_addiction:first_upgrade"));

        // A material already in the used list is refused, but a different sword still stacks to a
        // second reinforcement.
        assertTrue(out(player, out, vanilla("diamond_sword", 1)).isEmpty());
        assertEquals(2, KogasaEquipmentData.getReinforcements(out(player, out, vanilla("iron_sword", 1))));
    }

    @Test
    void attacksRaiseGrowthOnceReinforcementUnlocksIt() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack sword = holding(player, kogasa(ModItems.KOGASA_SWORD.get(), 2, 0));
        // At 2 reinforcements an attack adds nothing. At 3 the same attack adds exactly one
        // GROWTH_PER_USE and grants start_growth, so growth opens at the third reinforcement.
        attack(player);
        assertEquals(0, KogasaEquipmentData.getGrowth(sword));
        KogasaEquipmentData.setReinforcements(sword, 3);
        attack(player);
        assertEquals(Config.GROWTH_PER_USE.get(), KogasaEquipmentData.getGrowth(sword), 1e-12);
        assertTrue(player.messages().contains("[Advancement] kogasa_addiction:start_growth"));
    }

    @Test
    void reinforcementLimitMaterialsAndSameItem() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack full = kogasa(ModItems.KOGASA_SWORD.get(), 3, 0);
        // With 3 reinforcements and zero growth a new sword is refused. Once growth is 0.1 the
        // same material gives a fourth, so any growth above zero lifts the cap of 3.
        assertTrue(out(player, full, vanilla("iron_sword", 1)).isEmpty());
        // The cost stays at the base value here, showing the handler did not act on this
        // right-hand item.
        assertEquals(BASE_COST, anvil(player, full, Items.f_42398_.getDefaultInstance()).getCost());
        KogasaEquipmentData.setGrowth(full, 0.1);
        assertEquals(4, KogasaEquipmentData.getReinforcements(out(player, full, vanilla("iron_sword", 1))));
        // An axe does not fit a sword even below the cap.
        assertTrue(out(player, full, vanilla("iron_axe", 1)).isEmpty());

        ItemStack helmet = kogasa(ModItems.TENSHI_HELMET.get(), 0, 0);
        // An iron helmet adds 1.0 absorbed value, against 3.0 for the diamond sword above.
        assertEquals(1.0, KogasaEquipmentData.getAbsorbedValue(out(player, helmet, vanilla("iron_helmet", 1))), 1e-9);
        ItemStack pickaxe = out(player, kogasa(ModItems.KOGASA_PICKAXE.get(), 0, 0), vanilla("stone_pickaxe", 1));
        assertEquals(1, KogasaEquipmentData.getReinforcements(pickaxe));

        // Two undamaged identical items give no output and a cost of 0, so combining them is
        // blocked.
        AnvilUpdateEvent same = anvil(player, kogasa(ModItems.KOGASA_SWORD.get(), 0, 0), kogasa(ModItems.KOGASA_SWORD.get(), 0, 0));
        assertTrue(same.getOutput().isEmpty());
        assertEquals(0, same.getCost());
        ItemStack damaged = kogasa(ModItems.KOGASA_SWORD.get(), 0, 0);
        damaged.m_41721_(10);
        // With a damaged left item the output is still empty but the cost stays at the base value,
        // unlike the zeroed cost of the undamaged pair.
        AnvilUpdateEvent repair = anvil(player, damaged, kogasa(ModItems.KOGASA_SWORD.get(), 0, 0));
        assertTrue(repair.getOutput().isEmpty());
        assertEquals(BASE_COST, repair.getCost());
    }

    @Test
    void abilityIngotsFillTheAbilitySlots() {
        ServerPlayer player = TestHost.newPlayer();
        // A stack of 5 ingots fills one slot and consumes only 1.
        AnvilUpdateEvent event = anvil(player, kogasa(ModItems.KOGASA_AXE.get(), 0, 0), new ItemStack(ModItems.KOISHI_INGOT.get(), 5));
        ItemStack axe = event.getOutput();
        assertEquals(List.of(KogasaAbility.KOISHI), KogasaAbilityData.getAbilities(axe));
        assertEquals(Config.ABILITY_INFUSION_COST.get(), event.getCost());
        assertEquals(1, event.getMaterialCost());

        // With the single slot at zero growth taken, both a repeat ingot and a different one are
        // refused. Raising growth to 0.5 opens a second slot.
        assertTrue(out(player, axe, new ItemStack(ModItems.KOISHI_INGOT.get())).isEmpty());
        assertTrue(out(player, axe, new ItemStack(ModItems.AYA_INGOT.get())).isEmpty());
        KogasaEquipmentData.setGrowth(axe, 0.5);
        assertEquals(2, KogasaAbilityData.getAbilities(out(player, axe, new ItemStack(ModItems.AYA_INGOT.get()))).size());
    }

    @Test
    void ammoIsInfusedIntoAyaBowsAndArrowsAreAbsorbed() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack bow = new ItemStack(ModItems.AYA_BOW.get());
        KogasaAbilityData.addAbility(bow, KogasaAbility.AYA);
        // The potion id and the SPLASH kind both come from the potion stack on the right. The
        // level cost is the configured ammo cost.
        AnvilUpdateEvent event = anvil(player, bow, PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43612_));
        assertEquals(KogasaAbilityData.AmmoType.POTION, KogasaAbilityData.getAmmoType(event.getOutput()));
        assertEquals("minecraft:swiftness", KogasaAbilityData.getAmmoPotionId(event.getOutput()).toString());
        assertEquals(KogasaAbilityData.PotionKind.SPLASH, KogasaAbilityData.getAmmoPotionKind(event.getOutput()));
        assertEquals(Config.AMMO_INFUSION_COST.get(), event.getCost());
        // The crossbow gets no ability added first and still accepts potion ammo, here of the
        // lingering kind.
        ItemStack lingering = out(player, new ItemStack(ModItems.AYA_CROSSBOW.get()), PotionUtils.m_43549_(new ItemStack(Items.f_42739_), Potions.f_43615_));
        assertEquals(KogasaAbilityData.PotionKind.LINGERING, KogasaAbilityData.getAmmoPotionKind(lingering));

        // The Fireworks tag is built by hand. The crossbow keeps a copy of the rocket whose Flight
        // byte still reads 2.
        ItemStack rocket = new ItemStack(Items.f_42688_);
        CompoundTag fireworks = new CompoundTag();
        fireworks.putByte("Flight", (byte) 2);
        rocket.m_41784_().m_128365_("Fireworks", fireworks);
        ItemStack crossbow = out(player, new ItemStack(ModItems.AYA_CROSSBOW.get()), rocket);
        assertEquals(KogasaAbilityData.AmmoType.FIREWORK, KogasaAbilityData.getAmmoType(crossbow));
        assertEquals(2, KogasaAbilityData.getFireworkStack(crossbow).m_41783_().getCompound("Fireworks").getByte("Flight"));
        // A rocket with no Fireworks tag is refused.
        assertTrue(out(player, new ItemStack(ModItems.AYA_CROSSBOW.get()), new ItemStack(Items.f_42688_)).isEmpty());

        // Arrows need a stack of at least 16: 15 is refused, and 16 consumes all 16.
        assertTrue(out(player, bow, vanilla("arrow", 15)).isEmpty());
        AnvilUpdateEvent arrows = anvil(player, bow, vanilla("arrow", 16));
        assertEquals(16, arrows.getMaterialCost());
        // The same arrow type is refused a second time even with a full stack, while a different
        // type reinforces again and is recorded with an "arrow:" prefix.
        assertTrue(out(player, arrows.getOutput(), vanilla("arrow", 64)).isEmpty(), "each arrow type once");
        ItemStack twice = out(player, arrows.getOutput(), vanilla("spectral_arrow", 16));
        assertEquals(2, KogasaEquipmentData.getReinforcements(twice));
        assertEquals(List.of("arrow:minecraft:arrow", "arrow:minecraft:spectral_arrow"), KogasaEquipmentData.getUsedMaterials(twice));
        // A plain crossbow also reinforces the bow, bringing it to 3.
        assertEquals(3, KogasaEquipmentData.getReinforcements(out(player, twice, vanilla("crossbow", 1))));
    }

    @Test
    void brokenKnifeIsRepairedAndTheKnifeRefusesRiptide() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack broken = new ItemStack(ModItems.BROKEN_SAKUYA_KNIFE.get());
        KogasaEquipmentData.setReinforcements(broken, 2);
        // The broken knife becomes a working knife that keeps its 2 reinforcements, at the
        // configured repair cost. A different mod ingot is refused.
        AnvilUpdateEvent event = anvil(player, broken, new ItemStack(ModItems.SAKUYA_INGOT.get()));
        assertSame(ModItems.SAKUYA_KNIFE.get(), event.getOutput().m_41720_());
        assertEquals(2, KogasaEquipmentData.getReinforcements(event.getOutput()));
        assertEquals(Config.SAKUYA_KNIFE_REPAIR_COST.get(), event.getCost());
        assertEquals(1, event.getMaterialCost());
        assertTrue(out(player, broken, new ItemStack(ModItems.KOGASA_INGOT.get())).isEmpty());

        ItemStack knife = new ItemStack(ModItems.SAKUYA_KNIFE.get());
        // Both a vanilla item and a mod sword give the knife its first reinforcement.
        assertEquals(1, KogasaEquipmentData.getReinforcements(out(player, knife, vanilla("trident", 1))));
        assertEquals(1, KogasaEquipmentData.getReinforcements(out(player, knife, new ItemStack(ModItems.KOGASA_SWORD.get()))));
        ItemStack book = enchanted(vanilla("enchanted_book", 1), Map.of(Enchantments.f_44957_, 1));
        // Built and posted directly because anvil() asserts that no cancellation happens. Here the
        // handler must cancel, leave the output empty and set the cost to 0.
        AnvilUpdateEvent riptide = new AnvilUpdateEvent(knife, book, "", BASE_COST, player);
        assertTrue(MinecraftForge.EVENT_BUS.post(riptide), "cancelled, so vanilla does not combine them");
        assertTrue(riptide.getOutput().isEmpty());
        assertEquals(0, riptide.getCost());
    }

    @Test
    void minedBlocksToolActionsAndArmourHitsRaiseGrowth() {
        ServerPlayer player = TestHost.newPlayer();
        double step = Config.GROWTH_PER_USE.get();
        ItemStack hoe = holding(player, kogasa(ModItems.KOGASA_HOE.get(), 3, 0));
        BlockPos pos = new BlockPos(0, 64, 0);
        // Breaking one stone block with the hoe at 3 reinforcements adds one growth step.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, Blocks.STONE.defaultBlockState(), player));
        assertEquals(step, KogasaEquipmentData.getGrowth(hoe), 1e-12);

        UseOnContext context = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        // Each of the two actions is posted once simulated and once real. These four posts raise
        // growth by a single step in total.
        for (ToolAction action : List.of(ToolActions.HOE_TILL, ToolActions.AXE_SCRAPE))
            for (boolean simulate : new boolean[]{true, false})
                MinecraftForge.EVENT_BUS.post(new BlockEvent.BlockToolModificationEvent(player.m_9236_(), pos,
                        Blocks.GRASS_BLOCK.defaultBlockState(), context, action, simulate));
        assertEquals(2 * step, KogasaEquipmentData.getGrowth(hoe), 1e-12);

        ItemStack helmet = kogasa(ModItems.TENSHI_HELMET.get(), 3, 0);
        ItemStack boots = kogasa(ModItems.TENSHI_BOOTS.get(), 1, 0);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        // One hit raises the helmet at 3 reinforcements by a step, while the boots at 1 gain
        // nothing, matching the same unlock point as weapons.
        player.hurt(player.damageSources().generic(), 1);
        assertEquals(step, KogasaEquipmentData.getGrowth(helmet), 1e-12);
        assertEquals(0, KogasaEquipmentData.getGrowth(boots));
    }

    @Test
    void growthThresholdAddsAnEnchantmentThatFits() {
        ServerPlayer player = TestHost.newPlayer();
        double threshold = Config.GROWTH_PER_ENCHANT.get();
        // The sword starts half a step below the threshold, so one attack crosses it exactly once.
        ItemStack sword = holding(player, kogasa(ModItems.KOGASA_SWORD.get(), 3, threshold - Config.GROWTH_PER_USE.get() / 2));
        attack(player);
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(sword);
        assertEquals(1, enchants.size());
        Enchantment e = enchants.keySet().iterator().next();
        // The granted enchantment must pass both checks shown, and its level must fall between 1
        // and the bound the enchantment reports.
        assertTrue(e.m_6081_(sword) && !e.m_6589_());
        assertTrue(enchants.get(e) >= 1 && enchants.get(e) <= e.m_6586_());
        assertEquals(1, KogasaEquipmentData.getGrowthEnchantsGranted(sword));
        assertTrue(player.messages().contains("Your equipment gained an enchantment from growth"));
    }

    @Test
    void growthEnchantsUpgradeFirstThenAddAndStopWhenMaxed() {
        ServerPlayer player = TestHost.newPlayer();
        double threshold = Config.GROWTH_PER_ENCHANT.get();
        double start = threshold - Config.GROWTH_PER_USE.get() / 2;
        ItemStack sword = holding(player, enchanted(kogasa(ModItems.KOGASA_SWORD.get(), 3, start),
                Map.of(Enchantments.f_44977_, 6, Enchantments.f_44980_, 1)));
        // The enchantment at 6 stays, and the one at 1 goes to 2. An existing enchantment is
        // raised rather than a new one added.
        attack(player);
        assertEquals(Map.of(Enchantments.f_44977_, 6, Enchantments.f_44980_, 2), EnchantmentHelper.m_44831_(sword));

        // Every enchantment on the hoe counts as maxed, so crossing the threshold grants nothing.
        // The counter stays 0 and the player gets the maximum message.
        ItemStack hoe = holding(player, enchanted(kogasa(ModItems.KOGASA_HOE.get(), 3, start), Map.of(Enchantments.f_44984_, 6,
                Enchantments.f_44987_, 4, Enchantments.f_44986_, 4, Enchantments.f_44962_, 2)));
        attack(player);
        assertEquals(0, KogasaEquipmentData.getGrowthEnchantsGranted(hoe));
        assertEquals(4, EnchantmentHelper.m_44831_(hoe).size());
        assertTrue(player.messages().contains("All enchantments are already at their maximum"));

        // With its three enchantments maxed, the pickaxe gets a new one at level 1 instead.
        ItemStack pickaxe = holding(player, enchanted(kogasa(ModItems.KOGASA_PICKAXE.get(), 3, start), Map.of(Enchantments.f_44984_, 6,
                Enchantments.f_44987_, 4, Enchantments.f_44986_, 4)));
        attack(player);
        assertEquals(1, EnchantmentHelper.m_44831_(pickaxe).get(Enchantments.f_44962_));

        // Only smite and bane of arthropods are left, and both clash with sharpness.
        Map<Enchantment, Integer> capped = Map.of(Enchantments.f_44977_, 6, Enchantments.f_44980_, 3, Enchantments.f_44981_, 3,
                Enchantments.f_44982_, 4, Enchantments.f_44983_, 4, Enchantments.f_44986_, 4, Enchantments.f_44962_, 2);
        // Nothing is granted when every remaining candidate clashes, and the map is unchanged.
        ItemStack clashing = holding(player, enchanted(kogasa(ModItems.KOGASA_SWORD.get(), 3, start), capped));
        attack(player);
        assertEquals(capped, EnchantmentHelper.m_44831_(clashing));
    }
}
