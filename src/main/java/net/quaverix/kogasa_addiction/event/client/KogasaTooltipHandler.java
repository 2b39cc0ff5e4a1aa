/*
 * Adds Kogasa equipment details to the tooltip of every item that implements IKogasaEquipment,
 * reading stored values from KogasaEquipmentData, KogasaAbilityData, KogasaEquipmentHelper and the
 * config. The handler first rewrites the vanilla attack damage line. It then appends sections in a
 * fixed order, each gated by a modifier key: Shift shows reinforcement data, Ctrl shows growth
 * data once enough reinforcements exist, and Alt shows abilities, ammo and ranged stats. Private
 * helpers turn stored item ids, potion ids and firework NBT into display components. Besides
 * reading config values, the code also reads the shared TimestopHandler.IS_FROZEN flag and the
 * local player's persistent data.
 */
package net.quaverix.kogasa_addiction.event.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.event.common.TimestopHandler;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.quaverix.kogasa_addiction.util.ModConfigCache;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus for the physical client only, so tooltip events reach
 * onTooltip without any manual registration.
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KogasaTooltipHandler {

    /**
     * Runs each time a tooltip is built. It adds a blank separator, then the Shift, Ctrl and Alt
     * sections in that order, each ending with a hint line when its key is not held.
     */
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Non-Kogasa items return before anything is added, so their tooltips stay exactly as
        // vanilla built them.
        if (!(stack.getItem() instanceof IKogasaEquipment)) return;

        List<Component> tooltip = event.getToolTip();
        tooltip.add(Component.empty());

        // These values are read once and reused across sections; growth in particular feeds the
        // Ctrl section, the Cirno revive colour and the locked no-consume line.
        int re = KogasaEquipmentData.getReinforcements(stack);
        double growth = KogasaEquipmentData.getGrowth(stack);
        List<String> used = KogasaEquipmentData.getUsedMaterials(stack);
        int maxRe = KogasaEquipmentHelper.getEffectiveMaxReinforcements(stack);
        double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);
        // The vanilla damage line is found by matching the attribute name translated into the
        // current language against each line's text. Only the first matching line is replaced
        // because of the break below.
        String damageAttrKey = Component.translatable("attribute.name.generic.attack_damage").getString();
        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            if (line.getString().contains(damageAttrKey)) {
                // Formats the helper's damage to one decimal, e.g. 7.25 becomes "7.3". It keeps
                // the original line's style but overrides its colour to dark green. String.format
                // without a locale follows the default locale, so the separator may be a comma,
                // unlike the Locale.ROOT calls further down.
                double damage = KogasaEquipmentHelper.getDisplayAttackDamage(stack);
                Component newLine =
                        Component.translatable("tooltip.kogasa_addiction.vanilla_attack_damage", String.format("%.1f", damage))
                                .withStyle(line.getStyle())
                                .withStyle(ChatFormatting.DARK_GREEN);

                // Replacing in place keeps the damage line where vanilla put it, instead of moving
                // it to the end.
                tooltip.set(i, newLine);
                break;
            }
        }
        // Shift section: current and effective maximum reinforcements, growth multiplier, the list
        // of materials used and any absorbed value.
        if (Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("tooltip.kogasa_addiction.reinforcement", re, maxRe)
                    .withStyle(ChatFormatting.GOLD));

            double growthMult = KogasaEquipmentHelper.getGrowthMultiplier(stack);
            tooltip.add(Component.translatable("tooltip.kogasa_addiction.multiplier.growth",
                            String.format("%.2f", growthMult))
                    .withStyle(ChatFormatting.YELLOW));

            if (used.isEmpty()) {
                tooltip.add(Component.translatable("tooltip.kogasa_addiction.reinforcement.none")
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else {
                // Each stored material id is rendered through getItemDisplayName, so ids prefixed
                // with "arrow:" get the arrow wording.
                for (String id : used) {
                    Component itemName = getItemDisplayName(id);
                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.reinforcement.entry", itemName)
                            .withStyle(ChatFormatting.GRAY));
                }
            }

            // A zero or negative absorbed value hides this line entirely.
            if (absorbed > 0) {
                tooltip.add(Component.translatable("tooltip.kogasa_addiction.absorbed", String.format("%.1f", absorbed))
                        .withStyle(ChatFormatting.LIGHT_PURPLE));
            }

        } else {
            tooltip.add(Component.translatable("tooltip.kogasa_addiction.hint.shift")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }

        // The Ctrl section exists only once reinforcements reach the cached unlock count. Below
        // that, neither the growth data nor the Ctrl hint is shown.
        if (re >= ModConfigCache.growthUnlockReinforcements) {
            if (Screen.hasControlDown()) {
                // Growth is stored as a fraction, so 0.1234 is displayed as "12.34%".
                String percent = String.format("%.2f%%", growth * 100.0);

                tooltip.add(Component.translatable("tooltip.kogasa_addiction.growth", percent)
                        .withStyle(ChatFormatting.GREEN));

                int grantedEnchants = KogasaEquipmentData.getGrowthEnchantsGranted(stack);
                int maxEnchants = Config.MAX_GROWTH_ENCHANTS.get();

                // The enchant counter appears only when growth enchants are enabled and the
                // configured maximum is positive.
                if (Config.ENABLE_GROWTH_ENCHANT.get() && maxEnchants > 0) {
                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.growth_enchant",
                                    grantedEnchants, maxEnchants)
                            .withStyle(ChatFormatting.LIGHT_PURPLE));
                }
            } else {
                tooltip.add(Component.translatable("tooltip.kogasa_addiction.hint.ctrl")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }

        // Alt section: ability slots, per-ability details, stored ammo and bow or crossbow stats;
        // without Alt only the hint at the end is added.
        if (Screen.hasAltDown()) {

            List<KogasaAbility> abilities = KogasaAbilityData.getAbilities(stack);
            int maxSlots = KogasaAbilityData.getMaxAbilitySlots(stack);

            tooltip.add(Component.translatable("tooltip.kogasa_addiction.abilities", abilities.size(), maxSlots)
                    .withStyle(ChatFormatting.AQUA));

            if (abilities.isEmpty()) {
                tooltip.add(Component.translatable("tooltip.kogasa_addiction.abilities.none")
                        .withStyle(ChatFormatting.DARK_GRAY));
                tooltip.add(Component.translatable("tooltip.kogasa_addiction.abilities.how_to")
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else {
                for (KogasaAbility ability : abilities) {
                    tooltip.add(
                            Component.literal("  ✦ ")
                                    .append(ability.getDisplayName())
                                    .withStyle(ChatFormatting.LIGHT_PURPLE)
                    );
                }
            }
            // When every slot is filled and fewer than two slots exist, this tells the player the
            // growth needed for a second slot, e.g. a config value of 0.5 shows "50%".
            if (abilities.size() >= maxSlots && maxSlots < 2) {
                String secondSlotGrowth = String.format(
                        Locale.ROOT,
                        "%.0f%%",
                        Config.GROWTH_FOR_SECOND_ABILITY_SLOT.get() * 100.0
                );

                tooltip.add(
                        Component.translatable(
                                "tooltip.kogasa_addiction.abilities.full_hint",
                                secondSlotGrowth
                        ).withStyle(ChatFormatting.DARK_GRAY)
                );
            }
            // The Aya news value is a fraction shown two ways: 0.125 becomes "12.50%" and
            // "×1.125", the multiplier being 1 plus the value.
            if (KogasaAbilityData.hasAbility(stack, KogasaAbility.AYA)) {
                double news = KogasaAbilityData.getNewsValue(stack);
                int killed = KogasaAbilityData.getKilledMobCount(stack);
                int mined = KogasaAbilityData.getMinedBlockCount(stack);
                int damage = KogasaAbilityData.getDamageTakenCount(stack);

                tooltip.add(Component.translatable("tooltip.kogasa_addiction.aya.news_value",
                                String.format("%.2f%%", news * 100.0),
                                String.format("×%.3f", 1.0 + news))
                        .withStyle(ChatFormatting.GOLD));

                tooltip.add(Component.translatable("tooltip.kogasa_addiction.aya.records",
                                killed, mined, damage)
                        .withStyle(ChatFormatting.GRAY));
            }
            if (KogasaAbilityData.hasAbility(stack, KogasaAbility.CIRNO)) {
                if (!Config.CIRNO_REVIVE_ENABLED.get()) {
                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.cirno.revive_disabled")
                            .withStyle(ChatFormatting.DARK_GRAY));
                } else {
                    double cost = Config.CIRNO_REVIVE_GROWTH_COST.get();
                    // Only the colour depends on canRevive; the text always shows the cost. For
                    // example, growth 0.3 against cost 0.5 renders red.
                    boolean canRevive = growth >= cost;

                    MutableComponent reviveLine = Component.translatable(
                            "tooltip.kogasa_addiction.cirno.revive_status",
                            String.format(Locale.ROOT, "%.2f", cost)
                    );
                    reviveLine.withStyle(canRevive
                            ? ChatFormatting.GREEN
                            : ChatFormatting.RED);

                    tooltip.add(reviveLine);
                }
            }
            if (KogasaAbilityData.hasAbility(stack, KogasaAbility.KOISHI)) {

                // Bows and crossbows use the ranged Koishi config. Every other item falls to the
                // melee crit values below.
                boolean isRangedWeapon = stack.getItem() instanceof BowItem
                        || stack.getItem() instanceof CrossbowItem;

                if (isRangedWeapon) {
                    if (Config.ENABLE_KOISHI_RANGED.get()) {
                        double chance = Config.KOISHI_RANGED_CRIT_CHANCE.get() * 100.0;
                        double mult = Config.KOISHI_RANGED_CRIT_MULTIPLIER.get();
                        double specialTargetMult = Config.KOISHI_PROJECTILE_IMMUNE_MULTIPLIER.get();

                        tooltip.add(Component.translatable(
                                        "tooltip.kogasa_addiction.koishi.ranged_crit_info",
                                        String.format(Locale.ROOT, "%.0f%%", chance),
                                        String.format(Locale.ROOT, "%.2f", mult)
                                ).withStyle(ChatFormatting.LIGHT_PURPLE));

                        // The special-target multiplier is shown both alone and squared, e.g. 1.5
                        // gives "1.50" and "2.25".
                        tooltip.add(Component.translatable(
                                        "tooltip.kogasa_addiction.koishi.ranged_special_targets",
                                        String.format(Locale.ROOT, "%.2f", specialTargetMult),
                                        String.format(Locale.ROOT, "%.2f", specialTargetMult * specialTargetMult)
                                ).withStyle(ChatFormatting.GRAY));
                    } else {
                        tooltip.add(Component.translatable(
                                        "tooltip.kogasa_addiction.koishi.ranged_disabled")
                                .withStyle(ChatFormatting.DARK_GRAY));
                    }
                } else {
                    double chance = Config.KOISHI_CRIT_CHANCE.get() * 100.0;
                    double mult = Config.KOISHI_CRIT_MULTIPLIER.get();

                    tooltip.add(Component.translatable(
                                    "tooltip.kogasa_addiction.koishi.crit_info",
                                    String.format(Locale.ROOT, "%.0f%%", chance),
                                    String.format(Locale.ROOT, "%.2f", mult)
                            ).withStyle(ChatFormatting.LIGHT_PURPLE));
                }
            }
            // Holding the Kogasa ability reveals the reinforcement and total multipliers, which
            // are otherwise not shown in any section.
            if (KogasaAbilityData.hasAbility(stack, KogasaAbility.KOGASA)) {
                double reMult = KogasaEquipmentHelper.getReinforcementMultiplier(stack);
                double totalMult = KogasaEquipmentHelper.getTotalMultiplier(stack);

                tooltip.add(Component.translatable(
                                "tooltip.kogasa_addiction.multiplier.reinforcement",
                                String.format("%.2f", reMult))
                        .withStyle(ChatFormatting.YELLOW));

                tooltip.add(Component.translatable(
                                "tooltip.kogasa_addiction.multiplier.total",
                                String.format("%.3f", totalMult))
                        .withStyle(ChatFormatting.GOLD));
            }
            if (KogasaAbilityData.hasAbility(stack, KogasaAbility.SAKUYA)) {
                // Reads the static flag in this client's JVM, so the line shows whatever value
                // IS_FROZEN holds here when the tooltip is built.
                if (!TimestopHandler.IS_FROZEN) {
                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.timestop.available")
                            .withStyle(ChatFormatting.BLUE));
                } else {
                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.timestop.unavailable")
                            .withStyle(ChatFormatting.RED));
                }
            }
            if (KogasaAbilityData.hasAbility(stack, KogasaAbility.TENSHI)) {
                // The armor and weapon checks are independent. An item matching neither class list
                // gets no Tenshi lines.
                boolean isArmor = stack.getItem() instanceof ArmorItem;
                boolean isWeapon = stack.getItem() instanceof SwordItem
                        || stack.getItem() instanceof DiggerItem
                        || stack.getItem() instanceof BowItem
                        || stack.getItem() instanceof CrossbowItem
                        || stack.getItem() instanceof TridentItem;
                if (isArmor) {
                    double threshold = Config.TENSHI_DOMAIN_THRESHOLD.get();
                    // The local player can be null while a tooltip is built, so the armor branch
                    // adds nothing in that case.
                    LocalPlayer player = Minecraft.getInstance().player;
                    if (player != null) {
                        boolean hasTenshiArmor = false;
                        // Any one of the four armor slots holding a Tenshi item is enough; the
                        // loop stops at the first match.
                        for (EquipmentSlot slot : new EquipmentSlot[]{
                                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                            if (KogasaAbilityData.hasAbility(player.getItemBySlot(slot), KogasaAbility.TENSHI)) {
                                hasTenshiArmor = true;
                                break;
                            }
                        }
                        if (hasTenshiArmor) {
                            // Charge and the ready flag come from the local player's persistent
                            // data under these keys; missing keys read as 0 and false.
                            double charge = player.getPersistentData().getDouble("KogasaTenshiCharge");
                            boolean isReady = player.getPersistentData().getBoolean("KogasaTenshiBurstReady");
                            // Resistance is one step per quarter of the threshold, capped at 5.
                            // With threshold 100 and charge 60, 60 / 25 = 2.4, which floors to 2.
                            // Charge 200 gives 8, which is capped to 5.
                            int resistance = (int) Math.min(5, Math.floor(charge / (threshold / 4.0)));
                            if (isReady) {
                                tooltip.add(Component.translatable("tooltip.kogasa_addiction.tenshi.ready")
                                        .withStyle(ChatFormatting.AQUA));
                            } else {
                                tooltip.add(Component.translatable("tooltip.kogasa_addiction.tenshi.charge",
                                                String.format(Locale.ROOT, "%.1f", charge),
                                                String.format(Locale.ROOT, "%.1f", threshold),
                                                resistance)
                                        .withStyle(ChatFormatting.DARK_AQUA));
                            }
                        }
                    }
                }
                if (isWeapon) {
                    LocalPlayer player = Minecraft.getInstance().player;
                    if (player != null) {
                        // Each beneficial active effect becomes its name plus a level key built
                        // from amplifier + 1, so amplifier 0 maps to "enchantment.level.1".
                        var buffs = player.getActiveEffects().stream()
                                .filter(e -> e.getEffect().isBeneficial())
                                .map(e -> Component.translatable(e.getEffect().getDescriptionId())
                                        .append(" ")
                                        .append(Component.translatable("enchantment.level." + (e.getAmplifier() + 1))))
                                .toList();
                        if (!buffs.isEmpty()) {
                            MutableComponent buffLine = Component.literal("");
                            // All buff components are joined into one line, each followed by a
                            // space. The tooltip line is only added when at least one beneficial
                            // effect is active.
                            for (var buff : buffs) buffLine.append(buff).append(" ");
                            tooltip.add(Component.translatable("tooltip.kogasa_addiction.tenshi.buffs", buffLine)
                                    .withStyle(ChatFormatting.AQUA));
                        }
                    }
                }
            }
            // Ammo details appear only when the stack holds stored ammo; potion and firework types
            // each have their own branch.
            if (KogasaAbilityData.hasAmmo(stack)) {

                KogasaAbilityData.AmmoType ammoType = KogasaAbilityData.getAmmoType(stack);

                if (ammoType == KogasaAbilityData.AmmoType.POTION) {
                    ResourceLocation potionId = KogasaAbilityData.getAmmoPotionId(stack);

                    // The potion name line needs a stored id. The effect lines below are looked up
                    // separately and are skipped when the registry returns no potion.
                    if (potionId != null) {
                        KogasaAbilityData.PotionKind kind =
                                KogasaAbilityData.getAmmoPotionKind(stack);

                        Component potionName = getPotionDisplayName(potionId, kind);

                        tooltip.add(Component.translatable(
                                        "tooltip.kogasa_addiction.ammo.potion",
                                        potionName
                                ).withStyle(ChatFormatting.LIGHT_PURPLE));
                    }
                    Potion potion = ForgeRegistries.POTIONS.getValue(potionId);
                    if (potion != null) {
                        // One gray line is added per effect in the potion's definition, built by
                        // buildEffectLine.
                        for (MobEffectInstance effect : potion.getEffects()) {
                            tooltip.add(buildEffectLine(effect));
                        }
                    }

                } else if (ammoType == KogasaAbilityData.AmmoType.FIREWORK) {
                    tooltip.add(
                            Component.translatable("tooltip.kogasa_addiction.ammo.firework")
                                    .withStyle(ChatFormatting.GOLD)
                    );

                    ItemStack fireworkStack = KogasaAbilityData.getFireworkStack(stack);

                    // Firework details are listed only when the stored firework stack is not
                    // empty; getFireworkInfo may still return no lines.
                    if (!fireworkStack.isEmpty()) {
                        tooltip.addAll(getFireworkInfo(fireworkStack));
                    }
                }
            }
            // Ranged stats are shown for bows and crossbows whether or not any ability is present.
            if (stack.getItem() instanceof BowItem ||
                    stack.getItem() instanceof CrossbowItem) {
                int pierceLevel = KogasaEquipmentHelper.getBowPierceLevel(stack);
                int arrowCount = KogasaEquipmentHelper.getBowArrowCount(stack);

                if (pierceLevel > 0) {

                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.ranged.pierce", pierceLevel)
                            .withStyle(ChatFormatting.AQUA));
                }
                // Multishot is listed only when more than one arrow is fired; a single arrow adds
                // no line.
                if (arrowCount > 1) {
                    tooltip.add(Component.translatable("tooltip.kogasa_addiction.ranged.multishot", arrowCount)
                            .withStyle(ChatFormatting.AQUA));
                }

                double noConsumeChance = KogasaEquipmentHelper.getNoConsumeArrowChance(stack);
                if (noConsumeChance > 0.0) {

                    // A chance of 1.0 or more uses the max wording instead of a percentage;
                    // otherwise 0.35 shows as "35%".
                    if (noConsumeChance >= 1.0) {
                        tooltip.add(Component.translatable("tooltip.kogasa_addiction.ranged.no_consume.max")
                                .withStyle(ChatFormatting.GOLD));
                    } else {
                        tooltip.add(Component.translatable("tooltip.kogasa_addiction.ranged.no_consume",
                                        String.format("%.0f%%", noConsumeChance * 100.0))
                                .withStyle(ChatFormatting.GOLD));
                    }
                } else {

                    // With no chance yet, the line compares current growth to the start growth,
                    // e.g. "12%" of "50%". It is hidden when the start value is zero or negative.
                    double start = Config.NO_CONSUME_ARROW_START_GROWTH.get();

                    if (start > 0.0) {
                        tooltip.add(Component.translatable("tooltip.kogasa_addiction.ranged.no_consume.locked",
                                        String.format("%.0f%%", growth * 100.0),
                                        String.format("%.0f%%", start * 100.0))
                                .withStyle(ChatFormatting.DARK_GRAY));
                    }
                }
            }
        } else {
            tooltip.add(Component.translatable("tooltip.kogasa_addiction.hint.alt")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Strips an optional "arrow:" prefix, parses the rest as a resource location and looks it up
     * in the item registry. For example, "arrow:minecraft:spectral_arrow" yields the spectral
     * arrow's name wrapped in the arrow entry key. An unparseable or unknown id falls back to the
     * raw id, prefix included.
     */
    private static Component getItemDisplayName(String id) {
        String actualId = id;
        boolean isArrow = false;

        if (id.startsWith("arrow:")) {
            actualId = id.substring("arrow:".length());
            isArrow = true;
        }

        ResourceLocation loc = ResourceLocation.tryParse(actualId);
        if (loc == null) return Component.literal(id);

        Item item = ForgeRegistries.ITEMS.getValue(loc);
        // The Forge item registry defaults unknown keys to air, so air is treated the same as a
        // missing item.
        if (item == null || item == Items.AIR) {
            return Component.literal(id);
        }

        // A temporary stack is built so the name comes from getHoverName, the same way the item's
        // own tooltip names it.
        Component name = new ItemStack(item).getHoverName();

        if (isArrow) {
            return Component.translatable(
                    "tooltip.kogasa_addiction.reinforcement.entry.arrow",
                    name
            );
        }

        return name;
    }

    /**
     * Unknown potion ids fall back to the id string. Otherwise a potion item of the matching kind
     * is given the potion, so vanilla naming supplies the regular, splash or lingering wording.
     */
    private static Component getPotionDisplayName(
            ResourceLocation potionId,
            KogasaAbilityData.PotionKind kind
    ) {
        Potion potion = ForgeRegistries.POTIONS.getValue(potionId);
        if (potion == null) {
            return Component.literal(potionId.toString());
        }

        // The switch covers the REGULAR, SPLASH and LINGERING kinds, each mapped to its vanilla
        // potion item.
        ItemStack potionStack = switch (kind) {
            case REGULAR -> new ItemStack(Items.POTION);
            case SPLASH -> new ItemStack(Items.SPLASH_POTION);
            case LINGERING -> new ItemStack(Items.LINGERING_POTION);
        };

        PotionUtils.setPotion(potionStack, potion);
        return potionStack.getHoverName();
    }

    /**
     * Returns an empty list when the stack has no tag or no "Fireworks" compound (NBT type 10);
     * the caller then adds nothing.
     */
    private static List<Component> getFireworkInfo(ItemStack fireworkStack) {
        List<Component> lines = new ArrayList<>();

        CompoundTag nbt = fireworkStack.getTag();
        if (nbt == null || !nbt.contains("Fireworks", 10)) {
            return lines;
        }

        CompoundTag fireworks = nbt.getCompound("Fireworks");

        // Flight is read only when stored as a byte tag (NBT type 1); otherwise no flight line is
        // added.
        if (fireworks.contains("Flight", 1)) {
            int flight = fireworks.getByte("Flight");
            lines.add(Component.translatable(
                            "tooltip.kogasa_addiction.ammo.firework.flight",
                            flight
                    )
                    .withStyle(ChatFormatting.GRAY));
        }

        // Requesting type 10 returns only compound entries. An empty list adds the "empty" line
        // and returns early.
        ListTag explosions = fireworks.getList("Explosions", 10);
        if (explosions.isEmpty()) {
            lines.add(Component.translatable("tooltip.kogasa_addiction.ammo.firework.empty")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return lines;
        }

        // Explosions are numbered from 1 in list order, one line each.
        for (int i = 0; i < explosions.size(); i++) {
            CompoundTag exp = explosions.getCompound(i);
            lines.add(buildExplosionLine(exp, i + 1, explosions.size()));
        }

        return lines;
    }

    /**
     * Builds one explosion line as index, shape, colours, fade colours and flags. The Type byte
     * picks the shape key, e.g. 3 maps to creeper, and any value outside 0 to 4 falls back to
     * small ball.
     */
    private static Component buildExplosionLine(
            CompoundTag exp,
            int index,
            int total
    ) {

        int type = exp.getByte("Type");
        String shapeKey = switch (type) {
            case 0 -> "item.minecraft.firework_star.shape.small_ball";
            case 1 -> "item.minecraft.firework_star.shape.large_ball";
            case 2 -> "item.minecraft.firework_star.shape.star";
            case 3 -> "item.minecraft.firework_star.shape.creeper";
            case 4 -> "item.minecraft.firework_star.shape.burst";
            default -> "item.minecraft.firework_star.shape.small_ball";
        };

        MutableComponent line = Component.literal("  " + index + ". ")
                .append(Component.translatable(shapeKey));

        // Missing arrays read as empty, which skips the colour sections.
        int[] colors = exp.getIntArray("Colors");
        int[] fadeColors = exp.getIntArray("FadeColors");

        // Colours are joined with "/", and fade colours follow after an arrow, e.g. "  1. Large
        // Ball Red/Blue → White".
        if (colors.length > 0) {
            line.append(Component.literal(" "));
            for (int i = 0; i < colors.length; i++) {
                if (i > 0) line.append(Component.literal("/"));
                line.append(colorComponent(colors[i]));
            }
        }

        if (fadeColors.length > 0) {
            line.append(Component.literal(" → "));
            for (int i = 0; i < fadeColors.length; i++) {
                if (i > 0) line.append(Component.literal("/"));
                line.append(colorComponent(fadeColors[i]));
            }
        }

        // Trail and flicker are gathered first so they can be printed in one bracket,
        // comma-separated, or omitted when neither is set.
        List<Component> flags = new ArrayList<>();
        if (exp.getBoolean("Trail")) {
            flags.add(Component.translatable(
                    "tooltip.kogasa_addiction.ammo.firework.trail"
            ));
        }

        if (exp.getBoolean("Flicker")) {
            flags.add(Component.translatable(
                    "tooltip.kogasa_addiction.ammo.firework.flicker"
            ));
        }
        if (!flags.isEmpty()) {
            line.append(Component.literal(" ["));
            for (int i = 0; i < flags.size(); i++) {
                if (i > 0) line.append(Component.literal(", "));
                line.append(flags.get(i));
            }
            line.append(Component.literal("]"));
        }
        // The whole line is styled light purple. Colour names keep their own dye colours because
        // those are set directly on the child components.
        return line.withStyle(ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * Returns the first dye whose firework colour equals rgb exactly, named and tinted like a
     * firework star colour. Values matching no dye are shown as six-digit hex, e.g. 0xFF8800
     * becomes "#FF8800".
     */
    private static Component colorComponent(int rgb) {
        for (DyeColor dye : DyeColor.values()) {
            if (dye.getFireworkColor() == rgb) {
                return Component
                        .translatable("item.minecraft.firework_star." + dye.getName())
                        .withStyle(style -> style.withColor(dye.getTextColor()));
            }
        }
        return Component.literal(String.format("#%06X", rgb))
                .withStyle(ChatFormatting.GRAY);
    }

    /**
     * The level suffix is shown only above level 1: amplifier 0 shows the bare name, amplifier 1
     * appends the "enchantment.level.2" key.
     */
    private static Component buildEffectLine(MobEffectInstance effect) {
        Component name = effect.getEffect().getDisplayName();
        int level = effect.getAmplifier() + 1;

        MutableComponent line = Component.literal("  ")
                .append(name);

        if (level > 1) {
            line.append(Component.literal(" ")
                    .append(Component.translatable("enchantment.level." + level)));
        }
        return line.withStyle(ChatFormatting.GRAY);
    }

    /**
     * Durations under a minute use seconds, e.g. 45 becomes "45s". Longer ones use minutes and
     * zero-padded seconds, e.g. 125 becomes "2:05".
     */
    private static String formatDuration(int totalSeconds) {
        if (totalSeconds < 60) {
            return totalSeconds + "s";
        }
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%d:%02d", minutes, seconds);
    }
}
