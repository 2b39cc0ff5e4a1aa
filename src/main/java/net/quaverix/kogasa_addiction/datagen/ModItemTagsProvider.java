/*
 * Generates item tag files. Each of Kogasa's tools goes into one vanilla tag; Tenshi's armor,
 * Aya's ranged items and Sakuya's knife go into forge-style common tags; and the six ingots go
 * into the mod's own ABILITY_INGOTS tag. All of this happens in the one override, which chains an
 * m_206424_ call on a tag key with m_255245_ calls for the items to list.
 */
package net.quaverix.kogasa_addiction.datagen;

import java.util.concurrent.CompletableFuture;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModItemTagsProvider extends ItemTagsProvider {

    public ModItemTagsProvider(PackOutput output,
                               CompletableFuture<HolderLookup.Provider> lookupProvider,
                               CompletableFuture<TagsProvider.TagLookup<Block>> blockTags,
                               @Nullable ExistingFileHelper existingFileHelper) {
        // blockTags is only forwarded to the superclass; this class adds items to tags directly
        // and copies no block tags.
        super(output, lookupProvider, blockTags, "kogasa_addiction", existingFileHelper);
    }

    /** Tag grouping the mod's six ability ingots. */
    public static final TagKey<Item> ABILITY_INGOTS = TagKey.m_203882_(
            Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "ability_ingots"));

    /**
     * This calls get() on every ModItems entry it lists, so those entries must be registered by
     * the time this method runs.
     */
    @Override
    protected void m_6577_(HolderLookup.@NotNull Provider provider) {
        // ── Kogasa's Tools in the vanilla tool tags ─────────────────────────────────
        m_206424_(ItemTags.f_271388_)
                .m_255245_(ModItems.KOGASA_SWORD.get());
        // One item per tag: each of the five Kogasa tools goes into a different vanilla tag key.
        m_206424_(ItemTags.f_271360_)
                .m_255245_(ModItems.KOGASA_PICKAXE.get());
        m_206424_(ItemTags.f_271207_)
                .m_255245_(ModItems.KOGASA_AXE.get());
        m_206424_(ItemTags.f_271138_)
                .m_255245_(ModItems.KOGASA_SHOVEL.get());
        m_206424_(ItemTags.f_271298_)
                .m_255245_(ModItems.KOGASA_HOE.get());

        // ── Armor (forge: namespace tags) ───────────────────────────────────────────
        m_206424_(Tags.Items.ARMORS_HELMETS)
                .m_255245_(ModItems.TENSHI_HELMET.get());
        // The four armor pieces map one-to-one onto the four forge armor slot tags.
        m_206424_(Tags.Items.ARMORS_CHESTPLATES)
                .m_255245_(ModItems.TENSHI_CHESTPLATE.get());
        m_206424_(Tags.Items.ARMORS_LEGGINGS)
                .m_255245_(ModItems.TENSHI_LEGGINGS.get());
        m_206424_(Tags.Items.ARMORS_BOOTS)
                .m_255245_(ModItems.TENSHI_BOOTS.get());

        // ── Aya's ranged loadout ────────────────────────────────────────────────────
        m_206424_(ItemTags.f_13161_)
                .m_255245_(ModItems.AYA_ARROW.get());
        // The bow and crossbow join forge tool tags, while the arrow just above joins a vanilla
        // item tag.
        m_206424_(Tags.Items.TOOLS_BOWS)
                .m_255245_(ModItems.AYA_BOW.get());
        m_206424_(Tags.Items.TOOLS_CROSSBOWS)
                .m_255245_(ModItems.AYA_CROSSBOW.get());

        // ── Sakuya's throwing knife ─────────────────────────────────────────────────
        m_206424_(Tags.Items.TOOLS_TRIDENTS)
                .m_255245_(ModItems.SAKUYA_KNIFE.get());
        // This key is built inline from the location forge:tools/knives rather than taken from a
        // constant, so any code reading the tag must build the same location. The knife ends up
        // both in this tag and in the one above.
        m_206424_(ItemTags.create(ResourceLocation.fromNamespaceAndPath("forge", "tools/knives")))
                .m_255245_(ModItems.SAKUYA_KNIFE.get());

        // ── Custom ability ingot bucket ─────────────────────────────────────────────
        m_206424_(ABILITY_INGOTS)
                .m_255245_(ModItems.KOGASA_INGOT.get())
                .m_255245_(ModItems.AYA_INGOT.get())
                .m_255245_(ModItems.CIRNO_INGOT.get())
                .m_255245_(ModItems.KOISHI_INGOT.get())
                .m_255245_(ModItems.TENSHI_INGOT.get())
                .m_255245_(ModItems.SAKUYA_INGOT.get());
    }
}
