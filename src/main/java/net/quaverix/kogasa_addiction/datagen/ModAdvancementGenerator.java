/*
 * Builds a fixed set of advancement definitions for data generation and passes each finished one
 * to the writer consumer through save, under a kogasa_addiction id. Each definition is an
 * Advancement.Builder chain with a DisplayInfo (icon, title key, description key, frame and
 * flags), one or more named criteria and sometimes a reward. Every definition except root is also
 * linked either to an earlier built Advancement through m_138398_ or to a vanilla advancement id
 * through m_138396_. Links pass the Advancement object returned by an earlier save, so definitions
 * must be built in dependency order. Only the ones that something later links to are kept in local
 * variables. Many use ImpossibleTrigger, so they cannot complete from gameplay and must be awarded
 * directly.
 */
package net.quaverix.kogasa_addiction.datagen;

import java.util.function.Consumer;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.common.data.ForgeAdvancementProvider;

import org.jetbrains.annotations.NotNull;

/**
 * generate is the only method and the class keeps no fields, so every call rebuilds and re-emits
 * the same definitions from scratch.
 */
public class ModAdvancementGenerator implements ForgeAdvancementProvider.AdvancementGenerator {

    /**
     * registries is never read here. existingFileHelper is forwarded unchanged to every save, and
     * each save hands its built Advancement to writer before returning it.
     */
    @Override
    public void generate(HolderLookup.@NotNull Provider registries, @NotNull Consumer<Advancement> writer,
                         @NotNull ExistingFileHelper existingFileHelper) {

        // modRoot is the only id held in a variable; every other id is built inline inside its
        // save call. Root is the sole definition with no m_138398_ or m_138396_ link. It is also
        // the sole one given a background texture, the vanilla deepslate bricks path; every other
        // DisplayInfo passes null there.
        ResourceLocation modRoot = ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "root");

        // In DisplayInfo the trailing three booleans are show-toast, announce-to-chat and hidden.
        // Root sets all three false, so completing it pops no toast and posts no chat line. Its
        // single criterion, has_blast_furnace, is an inventory-change check on Items.f_42770_.
        Advancement root = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.root.title"),
                        Component.m_237115_("advancements.kogasa_addiction.root.description"),
                        ResourceLocation.fromNamespaceAndPath("minecraft", "textures/block/deepslate_bricks.png"),
                        FrameType.TASK, false, false, false))
                .m_138386_("has_blast_furnace", InventoryChangeTrigger.TriggerInstance.m_43199_(
                        Items.f_42770_))
                .save(writer, modRoot, existingFileHelper);

        // Linked to root, and its icon is Items.f_42770_, the item that root's own criterion
        // checks, while root shows KOGASA_INGOT. It completes when KOGASA_INGOT enters the
        // inventory. The returned Advancement is kept because three later definitions link to it:
        // ingot_collector, first_gear and start_growth.
        Advancement obtain_kogasa_ingot = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(Items.f_42770_),
                        Component.m_237115_("advancements.kogasa_addiction.obtain_kogasa_ingot.title"),
                        Component.m_237115_("advancements.kogasa_addiction.obtain_kogasa_ingot.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(root)
                .m_138386_("obtain_kogasa_ingot", InventoryChangeTrigger.TriggerInstance.m_43199_(
                        ModItems.KOGASA_INGOT.get()))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "obtain_kogasa_ingot"), existingFileHelper);

        // Six criteria, one per ingot item, with no requirements override, so by the library's
        // default every criterion must be met. A player who has picked up five of the six ingots
        // has not completed it. Criterion progress is stored once met, so the six ingots need not
        // be held at the same time. It is kept because first_ability and cirno_64_ingots link to
        // it.
        Advancement ingot_collector = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.TENSHI_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.ingot_collector.title"),
                        Component.m_237115_("advancements.kogasa_addiction.ingot_collector.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(obtain_kogasa_ingot)
                .m_138386_("has_kogasa", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_INGOT.get()))
                .m_138386_("has_aya", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.AYA_INGOT.get()))
                .m_138386_("has_cirno", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.CIRNO_INGOT.get()))
                .m_138386_("has_koishi", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOISHI_INGOT.get()))
                .m_138386_("has_tenshi", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.TENSHI_INGOT.get()))
                .m_138386_("has_sakuya", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.SAKUYA_INGOT.get()))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "ingot_collector"), existingFileHelper);

        // The single ItemPredicate lists nine items and matches a stack of any one of them. For
        // example, picking up only KOGASA_HOE completes this advancement. It is kept because four
        // later definitions link to it: full_set, first_upgrade, aya_full_set and fumofumo.
        Advancement first_gear = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_SWORD.get()),
                        Component.m_237115_("advancements.kogasa_addiction.first_gear.title"),
                        Component.m_237115_("advancements.kogasa_addiction.first_gear.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(obtain_kogasa_ingot)
                .m_138386_("first_gear", InventoryChangeTrigger.TriggerInstance.m_43197_(ItemPredicate.Builder.m_45068_().m_151445_(
                        ModItems.KOGASA_SWORD.get(), ModItems.KOGASA_PICKAXE.get(), ModItems.KOGASA_AXE.get(),
                        ModItems.KOGASA_SHOVEL.get(), ModItems.KOGASA_HOE.get(), ModItems.TENSHI_HELMET.get(),
                        ModItems.TENSHI_CHESTPLATE.get(), ModItems.TENSHI_LEGGINGS.get(), ModItems.TENSHI_BOOTS.get()).m_45077_()))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "first_gear"), existingFileHelper);

        // This one is linked to no definition built here. m_138396_ takes the id of vanilla's
        // husbandry/obtain_netherite_hoe, so no Advancement object is needed for the link. Its
        // result is discarded because nothing links back to it.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_HOE.get()),
                        Component.m_237115_("advancements.kogasa_addiction.obtain_hoe.title"),
                        Component.m_237115_("advancements.kogasa_addiction.obtain_hoe.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138396_(ResourceLocation.fromNamespaceAndPath("minecraft", "husbandry/obtain_netherite_hoe"))
                .m_138386_("obtain_hoe", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_HOE.get()))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "obtain_hoe"), existingFileHelper);

        // Nine separate criteria, one per piece, so each piece is tracked on its own. first_gear,
        // by contrast, has a single criterion that any one of the nine items meets.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.TENSHI_CHESTPLATE.get()),
                        Component.m_237115_("advancements.kogasa_addiction.full_set.title"),
                        Component.m_237115_("advancements.kogasa_addiction.full_set.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(first_gear)
                .m_138386_("sword", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_SWORD.get()))
                .m_138386_("pickaxe", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_PICKAXE.get()))
                .m_138386_("axe", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_AXE.get()))
                .m_138386_("shovel", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_SHOVEL.get()))
                .m_138386_("hoe", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.KOGASA_HOE.get()))
                .m_138386_("helmet", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.TENSHI_HELMET.get()))
                .m_138386_("chestplate", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.TENSHI_CHESTPLATE.get()))
                .m_138386_("leggings", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.TENSHI_LEGGINGS.get()))
                .m_138386_("boots", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.TENSHI_BOOTS.get()))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "full_set"), existingFileHelper);

        // From here many definitions use a single criterion named impossible, backed by
        // ImpossibleTrigger, which never fires from game events. Such an advancement, and any
        // reward on it, completes only when that criterion is awarded directly, for example by a
        // command. This one shows Items.f_42146_, links to first_gear and is kept for six_slots.
        Advancement first_upgrade = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(Items.f_42146_),
                        Component.m_237115_("advancements.kogasa_addiction.first_upgrade.title"),
                        Component.m_237115_("advancements.kogasa_addiction.first_upgrade.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(first_gear)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "first_upgrade"), existingFileHelper);

        // Impossible-only task linked to ingot_collector. It is the most reused link target in the
        // method: two_abilities, reporter_novice, cirno_revive, high_stats and perfect_elegant all
        // pass it to m_138398_.
        Advancement first_ability = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.first_ability.title"),
                        Component.m_237115_("advancements.kogasa_addiction.first_ability.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(ingot_collector)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "first_ability"), existingFileHelper);

        // Goal frame, linked to first_ability. Nothing links to it, so the Advancement that save
        // returns is not stored.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOISHI_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.two_abilities.title"),
                        Component.m_237115_("advancements.kogasa_addiction.two_abilities.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(first_ability)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "two_abilities"), existingFileHelper);

        // Linked to first_upgrade and kept as the link target of seven_slots. Together they form a
        // chain of first_gear, first_upgrade, six_slots, seven_slots.
        Advancement six_slots = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(Items.f_42147_),
                        Component.m_237115_("advancements.kogasa_addiction.six_slots.title"),
                        Component.m_237115_("advancements.kogasa_addiction.six_slots.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(first_upgrade)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "six_slots"), existingFileHelper);

        // This is the only impossible-only definition whose hidden flag is true. m_138354_
        // attaches a rewards builder made from 500 through m_10005_; the reward is paid only when
        // the advancement is awarded.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(Items.f_42148_),
                        Component.m_237115_("advancements.kogasa_addiction.seven_slots.title"),
                        Component.m_237115_("advancements.kogasa_addiction.seven_slots.description"),
                        null,
                        FrameType.CHALLENGE, true, true, true))
                .m_138398_(six_slots)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .m_138354_(AdvancementRewards.Builder.m_10005_(500))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "seven_slots"), existingFileHelper);

        // Linked to obtain_kogasa_ingot rather than first_gear. It is kept because both max_growth
        // and wind_god_girl link to it, so the branch forks here.
        Advancement start_growth = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_PICKAXE.get()),
                        Component.m_237115_("advancements.kogasa_addiction.start_growth.title"),
                        Component.m_237115_("advancements.kogasa_addiction.start_growth.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(obtain_kogasa_ingot)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "start_growth"), existingFileHelper);

        // Challenge frame with a rewards builder made from 50, linked to start_growth. No later
        // definition links to it, so its result is dropped.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_AXE.get()),
                        Component.m_237115_("advancements.kogasa_addiction.max_growth.title"),
                        Component.m_237115_("advancements.kogasa_addiction.max_growth.description"),
                        null,
                        FrameType.CHALLENGE, true, true, false))
                .m_138398_(start_growth)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .m_138354_(AdvancementRewards.Builder.m_10005_(50))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "max_growth"), existingFileHelper);

        // Goal frame linked to start_growth; it is kept only so moon_veteran can link to it.
        Advancement wind_god_girl = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.AYA_CROSSBOW.get()),
                        Component.m_237115_("advancements.kogasa_addiction.wind_god_girl.title"),
                        Component.m_237115_("advancements.kogasa_addiction.wind_god_girl.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(start_growth)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "wind_god_girl"), existingFileHelper);

        // Ends the start_growth, wind_god_girl chain. It is a challenge with a rewards builder
        // made from 100 and Items.f_42412_ as its icon.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(Items.f_42412_),
                        Component.m_237115_("advancements.kogasa_addiction.moon_veteran.title"),
                        Component.m_237115_("advancements.kogasa_addiction.moon_veteran.description"),
                        null,
                        FrameType.CHALLENGE, true, true, false))
                .m_138398_(wind_god_girl)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .m_138354_(AdvancementRewards.Builder.m_10005_(100))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "moon_veteran"), existingFileHelper);

        // Task linked to first_ability; it is kept only as the link target of reporter_master.
        Advancement reporter_novice = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.AYA_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.reporter_novice.title"),
                        Component.m_237115_("advancements.kogasa_addiction.reporter_novice.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(first_ability)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "reporter_novice"), existingFileHelper);

        // Challenge with a rewards builder made from 723. It shares the AYA_INGOT icon with
        // reporter_novice, so the two entries differ only in frame and text keys.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.AYA_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.reporter_master.title"),
                        Component.m_237115_("advancements.kogasa_addiction.reporter_master.description"),
                        null,
                        FrameType.CHALLENGE, true, true, false))
                .m_138398_(reporter_novice)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .m_138354_(AdvancementRewards.Builder.m_10005_(723))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "reporter_master"), existingFileHelper);

        // Goal frame, impossible-only, linked to first_ability. Its result is not stored.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.CIRNO_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.cirno_revive.title"),
                        Component.m_237115_("advancements.kogasa_addiction.cirno_revive.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(first_ability)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "cirno_revive"), existingFileHelper);

        // Challenge with a rewards builder made from 611, linked to first_ability. Its icon,
        // KOGASA_SWORD, is also the icon of first_gear.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.KOGASA_SWORD.get()),
                        Component.m_237115_("advancements.kogasa_addiction.high_stats.title"),
                        Component.m_237115_("advancements.kogasa_addiction.high_stats.description"),
                        null,
                        FrameType.CHALLENGE, true, true, false))
                .m_138398_(first_ability)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .m_138354_(AdvancementRewards.Builder.m_10005_(611))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "high_stats"), existingFileHelper);

        // Unlike the impossible-only entries around it, this one completes from inventory events.
        // It has three criteria (bow, crossbow and arrow), and under the default requirements all
        // three are needed. It is linked to first_gear and kept for kappa_tech.
        Advancement aya_full_set = Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.AYA_BOW.get()),
                        Component.m_237115_("advancements.kogasa_addiction.aya_full_set.title"),
                        Component.m_237115_("advancements.kogasa_addiction.aya_full_set.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(first_gear)
                .m_138386_("has_bow", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.AYA_BOW.get()))
                .m_138386_("has_crossbow", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.AYA_CROSSBOW.get()))
                .m_138386_("has_arrow", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.AYA_ARROW.get()))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "aya_full_set"), existingFileHelper);

        // Impossible-only task linked to aya_full_set; it is the only definition that links to it.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.AYA_CROSSBOW.get()),
                        Component.m_237115_("advancements.kogasa_addiction.kappa_tech.title"),
                        Component.m_237115_("advancements.kogasa_addiction.kappa_tech.description"),
                        null,
                        FrameType.TASK, true, true, false))
                .m_138398_(aya_full_set)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "kappa_tech"), existingFileHelper);

        // A predicate built once before the chain that uses it. It matches CIRNO_INGOT stacks and
        // adds an Ints bound made from 64 through m_151443_, then m_45077_ produces the finished
        // ItemPredicate.
        ItemPredicate has64Cirno = ItemPredicate.Builder.m_45068_()
                .m_151445_(ModItems.CIRNO_INGOT.get())
                .m_151443_(MinMaxBounds.Ints.m_55386_(64))
                .m_45077_();

        // Hidden challenge linked to ingot_collector with a rewards builder made from 81. m_43197_
        // takes the prebuilt predicate, whereas m_43199_ takes bare items; this is how the bound
        // made from 64 reaches the criterion.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.CIRNO_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.cirno_64_ingots.title"),
                        Component.m_237115_("advancements.kogasa_addiction.cirno_64_ingots.description"),
                        null,
                        FrameType.CHALLENGE, true, true, true))
                .m_138398_(ingot_collector)
                .m_138386_("has_64_cirno", InventoryChangeTrigger.TriggerInstance.m_43197_(has64Cirno))
                .m_138354_(AdvancementRewards.Builder.m_10005_(81))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "cirno_64_ingots"), existingFileHelper);

        // The LocationPredicate carries a Doubles bound made from 300.0, set through m_153974_. It
        // is placed inside an entity-property condition aimed at LootContext.EntityTarget.THIS,
        // the entity the condition is tested against. m_6409_ yields the finished
        // LootItemCondition.
        LootItemCondition heightCondition = LootItemEntityPropertyCondition.m_81864_(
                LootContext.EntityTarget.THIS,
                EntityPredicate.Builder.m_36633_()
                        .m_36650_(LocationPredicate.Builder.m_52651_()
                                .m_153974_(MinMaxBounds.Doubles.m_154804_(300.0))
                                .m_52658_())
        ).m_6409_();
        // The trigger's first constructor argument takes a ContextAwarePredicate, so the loot
        // condition is wrapped here. The criterion counts only when both this player check and the
        // item check below pass.
        ContextAwarePredicate playerPredicate = ContextAwarePredicate.m_286108_(heightCondition);

        // The constructor takes its item checks as an array, so it has one element. The single
        // predicate matches TENSHI_INGOT with no extra bound, so a stack of any size satisfies it.
        ItemPredicate[] tenshiIngotPredicate = {
                ItemPredicate.Builder.m_45068_()
                        .m_151445_(ModItems.TENSHI_INGOT.get())
                        .m_45077_()
        };

        // The constructor is called directly because the m_43199_ and m_43197_ shortcuts used
        // elsewhere accept only items or item predicates and have no parameter for a custom player
        // predicate. The three Ints arguments, all f_55364_, fill the trigger's slot-bound
        // positions.
        InventoryChangeTrigger.TriggerInstance tenshiHeightTrigger = new InventoryChangeTrigger.TriggerInstance(
                playerPredicate,
                MinMaxBounds.Ints.f_55364_,
                MinMaxBounds.Ints.f_55364_,
                MinMaxBounds.Ints.f_55364_,
                tenshiIngotPredicate
        );

        // Hidden challenge with a rewards builder made from 1050, linked by id to vanilla's
        // adventure/trade_at_world_height. It completes when TENSHI_INGOT enters the inventory
        // while the player also satisfies heightCondition.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.TENSHI_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.tenshi_height_challenge.title"),
                        Component.m_237115_("advancements.kogasa_addiction.tenshi_height_challenge.description"),
                        null,
                        FrameType.CHALLENGE, true, true, true))
                .m_138396_(ResourceLocation.fromNamespaceAndPath("minecraft", "adventure/trade_at_world_height"))
                .m_138386_("get_tenshi_ingot_at_height", tenshiHeightTrigger)
                .m_138354_(AdvancementRewards.Builder.m_10005_(1050))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "tenshi_height_challenge"), existingFileHelper);

        // Hidden challenge with a real criterion that completes as soon as FUMO enters the
        // inventory. It is linked to first_gear and has a rewards builder made from 99.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.FUMO.get()),
                        Component.m_237115_("advancements.kogasa_addiction.fumofumo.title"),
                        Component.m_237115_("advancements.kogasa_addiction.fumofumo.description"),
                        null,
                        FrameType.CHALLENGE, true, true, true))
                .m_138398_(first_gear)
                .m_138386_("obtain_fumo", InventoryChangeTrigger.TriggerInstance.m_43199_(ModItems.FUMO.get()))
                .m_138354_(AdvancementRewards.Builder.m_10005_(99))
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "fumofumo"), existingFileHelper);

        // Goal frame, impossible-only. It is the last of the five definitions linked to
        // first_ability, and its result is discarded because nothing follows it.
        Advancement.Builder.m_138353_()
                .m_138358_(new DisplayInfo(
                        new ItemStack(ModItems.SAKUYA_INGOT.get()),
                        Component.m_237115_("advancements.kogasa_addiction.perfect_elegant.title"),
                        Component.m_237115_("advancements.kogasa_addiction.perfect_elegant.description"),
                        null,
                        FrameType.GOAL, true, true, false))
                .m_138398_(first_ability)
                .m_138386_("impossible", new ImpossibleTrigger.TriggerInstance())
                .save(writer, ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "perfect_elegant"), existingFileHelper);
    }
}
