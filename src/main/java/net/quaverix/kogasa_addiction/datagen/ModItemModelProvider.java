/*
 * Generates item model files for the mod's items in the kogasa_addiction namespace. registerModels
 * sends flat items through basicItem and tools through handheld. The bow and crossbow go through
 * helpers that first create one model per use state, each a vanilla parent with a mod texture. The
 * helpers then add predicate overrides on the base model that point at those state models by
 * location.
 */
package net.quaverix.kogasa_addiction.datagen;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // modLoc prefixes the namespace given here, so every texture and override target below
        // resolves under kogasa_addiction.
        super(output, "kogasa_addiction", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // ── Ingots ──────────────────────────────────────────────────────────────
        basicItem(ModItems.KOGASA_INGOT.get());
        basicItem(ModItems.AYA_INGOT.get());
        basicItem(ModItems.CIRNO_INGOT.get());
        basicItem(ModItems.KOISHI_INGOT.get());
        basicItem(ModItems.TENSHI_INGOT.get());
        basicItem(ModItems.SAKUYA_INGOT.get());

        // ── Kogasa's Tools ──────────────────────────────────────────────────────
        handheld("kogasa_sword");
        // handheld uses the same string as the model name and as the texture path item/<name>, so
        // each string must equal the item's registry path and have a matching texture.
        handheld("kogasa_pickaxe");
        handheld("kogasa_axe");
        handheld("kogasa_shovel");
        handheld("kogasa_hoe");

        // ── Tenshi's Armor ──────────────────────────────────────────────────────
        basicItem(ModItems.TENSHI_HELMET.get());
        basicItem(ModItems.TENSHI_CHESTPLATE.get());
        basicItem(ModItems.TENSHI_LEGGINGS.get());
        basicItem(ModItems.TENSHI_BOOTS.get());

        // ── Aya's Weapons ───────────────────────────────────────────────────────
        basicItem(ModItems.AYA_ARROW.get());
        // The bow and crossbow get no basicItem call because their base models are built inside
        // these helpers, where the overrides are attached.
        registerBow();
        registerCrossbow();

        // ── Sakuya's Weapons ────────────────────────────────────────────────────
        basicItem(ModItems.SAKUYA_KNIFE.get());
        basicItem(ModItems.BROKEN_SAKUYA_KNIFE.get());

        // ── Special Items ───────────────────────────────────────────────────────
        basicItem(ModItems.FUMO.get());
    }

    /**
     * Builds three pull models and the base bow model. Minecraft uses the last override whose
     * predicates all match, so the overrides run from the weakest condition to the strongest.
     */
    private void registerBow() {
        // Register each pull-stage model before the overrides that point to it.
        withExistingParent("aya_bow_pulling_0", mcLoc("item/bow_pulling_0"))
                .texture("layer0", modLoc("item/aya_bow_pulling_0"));
        withExistingParent("aya_bow_pulling_1", mcLoc("item/bow_pulling_1"))
                .texture("layer0", modLoc("item/aya_bow_pulling_1"));
        withExistingParent("aya_bow_pulling_2", mcLoc("item/bow_pulling_2"))
                .texture("layer0", modLoc("item/aya_bow_pulling_2"));

        ItemModelBuilder bow = withExistingParent("aya_bow", mcLoc("item/bow"))
                .texture("layer0", modLoc("item/aya_bow"));

        // Pull stages by "pull" threshold while "pulling" is set
        bow.override().predicate(mcLoc("pulling"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_bow_pulling_0")))
                .end();
        // Example: while pulling with pull 0.7, this override and the previous one match but the
        // next does not, so pulling_1 is shown. At 0.95 all three match and pulling_2 wins.
        bow.override().predicate(mcLoc("pull"), 0.65f).predicate(mcLoc("pulling"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_bow_pulling_1")))
                .end();
        bow.override().predicate(mcLoc("pull"), 0.9f).predicate(mcLoc("pulling"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_bow_pulling_2")))
                .end();
    }

    /**
     * Same scheme as registerBow, but with five state models: three pull stages and two loaded
     * states.
     */
    private void registerCrossbow() {
        // Register each pull-stage / loaded-state model before the overrides
        // that point to it.
        withExistingParent("aya_crossbow_pulling_0", mcLoc("item/crossbow_pulling_0"))
                .texture("layer0", modLoc("item/aya_crossbow_pulling_0"));
        withExistingParent("aya_crossbow_pulling_1", mcLoc("item/crossbow_pulling_1"))
                .texture("layer0", modLoc("item/aya_crossbow_pulling_1"));
        withExistingParent("aya_crossbow_pulling_2", mcLoc("item/crossbow_pulling_2"))
                .texture("layer0", modLoc("item/aya_crossbow_pulling_2"));
        withExistingParent("aya_crossbow_arrow", mcLoc("item/crossbow_arrow"))
                .texture("layer0", modLoc("item/aya_crossbow_arrow"));
        withExistingParent("aya_crossbow_firework", mcLoc("item/crossbow_firework"))
                .texture("layer0", modLoc("item/aya_crossbow_firework"));

        ItemModelBuilder cb = withExistingParent("aya_crossbow", mcLoc("item/crossbow"))
                .texture("layer0", modLoc("item/aya_crossbow"));

        // UncheckedModelFile passes the location through without asking ExistingFileHelper whether
        // that model exists, so the state models have to be written in this same run above.
        cb.override().predicate(mcLoc("pulling"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_crossbow_pulling_0")))
                .end();
        cb.override().predicate(mcLoc("pull"), 0.58f).predicate(mcLoc("pulling"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_crossbow_pulling_1")))
                .end();
        // This stage needs a pull of at least 1, so a pull of 0.8 still shows pulling_1.
        cb.override().predicate(mcLoc("pull"), 1f).predicate(mcLoc("pulling"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_crossbow_pulling_2")))
                .end();
        cb.override().predicate(mcLoc("charged"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_crossbow_arrow")))
                .end();
        // Listed after the plain charged override so that, when charged and firework are both 1,
        // this later match is the one used.
        cb.override().predicate(mcLoc("charged"), 1f).predicate(mcLoc("firework"), 1f)
                .model(new ModelFile.UncheckedModelFile(modLoc("item/aya_crossbow_firework")))
                .end();
    }

    /**
     * Parents the model on vanilla item/handheld, the same parent vanilla tools use.
     */
    private void handheld(String name) {
        withExistingParent(name, mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/" + name));
    }
}
