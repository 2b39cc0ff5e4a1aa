/*
 * Turns a stack's reinforcements, growth, absorbed value and Aya news into equipment stats.
 * getAttributeModifiers is the entry point: armor in its own slot, and main-hand swords, diggers,
 * hoes and tridents, get new modifier maps from buildArmorModifiers or buildHandModifiers, while
 * every other case returns the item's own m_7167_ result. Each getter reads KogasaEquipmentData,
 * KogasaAbilityData and Config on every call, so the class keeps no mutable state. The tooltip
 * getters repeat the damage and speed formulas of the modifier builders. The rest gate bow,
 * crossbow, arrow, tag, harvest-level and Cirno potion behaviour on growth and config thresholds.
 */
package net.quaverix.kogasa_addiction.util;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.FumoItem;
import net.quaverix.kogasa_addiction.item.SakuyaKnifeItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * смена атрибутов,
 * дает инфу в tooltip'ы,
 * отвечает за остальное влияние уровня закалки на характеристики.
 */
public class KogasaEquipmentHelper {

    // Моды Kogasa
    private static final UUID WEAPON_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    /**
     * Fixed UUIDs give every rebuilt damage and speed modifier the same id, instead of a new one
     * per call.
     */
    private static final UUID WEAPON_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    // UUID ниже для 4 слотов брони
    private static final UUID[] ARMOR_UUIDS = {
        UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), // BOOTS
        UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"), // LEGGINGS
        UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), // CHESTPLATE
        UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")  // HELMET
    };

    /**
     * Базовый метод для всех кастомных вызовов предметов
     */
    public static Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            Item item, EquipmentSlot slot, ItemStack stack) {

        // Кастомная броня-обработчик
        if (item instanceof ArmorItem armor) {
            // Armor in any slot other than its own m_40402_() slot keeps the item's normal
            // modifiers; only the matching slot is rebuilt.
            if (slot != armor.m_40402_()) {
                return armor.m_7167_(slot); // не тот слот – отдать ванильную модификацию
            }
            return buildArmorModifiers(stack, armor, slot);
        }

        // Не MAINHAND – отдать ванильную модификацию
        if (slot != EquipmentSlot.MAINHAND) {
            // Armor has already returned above, so this check only sends off-hand, armor-slot and
            // other non-main-hand requests for weapons and tools back to the item.
            return item.m_7167_(slot);
        }

        // --- Оружия ---
        // Меч / алебарда
        if (item instanceof SwordItem sword) {
            // Base damage is 1 plus the sword's own value, so a value of 6 gives 7. Speed is a
            // fixed -2.4, not taken from getBaseAttackSpeed.
            double baseDamage = 1.0 + sword.m_43299_();
            double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);
            return buildHandModifiers(stack, baseDamage, absorbed, -2.4F);
        }

        // Кирка / топор
        if (item instanceof DiggerItem digger) {
            double baseDamage = 1.0 + digger.m_41008_();
            double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);
            // Diggers take their speed from the registry-name table in getBaseAttackSpeed, so an
            // id ending in _axe gets -3.2 and a pickaxe falls to the -2.8 default.
            float baseSpeed = (float) getBaseAttackSpeed(stack);
            return buildHandModifiers(stack, baseDamage, absorbed, baseSpeed);
        }

        // Мотыга
        if (item instanceof HoeItem hoe) {
            double baseDamage = 1.0 + hoe.m_41008_();
            double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);
            return buildHandModifiers(stack, baseDamage, absorbed, -3.0F);
        }

        // Трезубец
        if (item instanceof TridentItem trident) {
            // Tridents use fixed constants and read nothing from the item apart from the stack's
            // absorbed value.
            double baseDamage = 9.0; // базовый урон трезубца
            double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);
            return buildHandModifiers(stack, baseDamage, absorbed, -2.9F);
        }

        // Всё остальное – обычный код без изменений
        return item.m_7167_(slot);
    }

    // --- Методы построения модификаторов ---

    private static Multimap<Attribute, AttributeModifier> buildHandModifiers(
            ItemStack stack, double baseDamage, double absorbed, double baseSpeed) {

        double multiplier = KogasaEquipmentData.getMultiplier(stack);

        // Config decides whether the absorbed value is scaled. With base 7, absorbed 2 and
        // multiplier 1.5, the included branch gives (7 + 2) * 1.5 = 13.5 and the other gives 7 *
        // 1.5 + 2 = 12.5.
        double totalDamage;
        if (Config.ABSORBED_VALUE_INCLUDED_IN_MULTIPLIER.get()) {
            totalDamage = (baseDamage + absorbed) * multiplier;
        } else {
            totalDamage = baseDamage * multiplier + absorbed;
        }

        // The speed modifier moves from baseSpeed toward zero as growth and news rise; see
        // getAttackSpeedModifier.
        double totalSpeed = getAttackSpeedModifier(stack, baseSpeed);

        // Both entries are ADDITION modifiers under the fixed weapon UUIDs, packed in an immutable
        // map.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(WEAPON_DAMAGE_UUID, "Kogasa modifier",
                        totalDamage, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(WEAPON_SPEED_UUID, "Kogasa modifier",
                        totalSpeed, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }
    // броня: защита, стойкость и сопротивление отбрасыванию
    private static Multimap<Attribute, AttributeModifier> buildArmorModifiers(
            ItemStack stack, ArmorItem armor, EquipmentSlot slot) {

        double multiplier = KogasaEquipmentData.getMultiplier(stack);
        double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);

        // Defense follows the same config switch as weapon damage, with the absorbed value either
        // scaled or added after scaling.
        double baseDefense = armor.m_40404_();
        double totalDefense;
        if (Config.ABSORBED_VALUE_INCLUDED_IN_MULTIPLIER.get()) {
            totalDefense = (baseDefense + absorbed) * multiplier;
        } else {
            totalDefense = baseDefense * multiplier + absorbed;
        }

        // Toughness is only scaled by the multiplier; the absorbed value never adds to it.
        double totalToughness = armor.m_40405_() * multiplier;
        double totalKnockback = getKnockbackResistance(stack);

        // Each armor slot gets its own UUID, so four worn pieces never share one modifier id. The
        // default branch covers FEET and any other slot value.
        UUID uuid;
        switch (slot) {
            case LEGS  -> uuid = ARMOR_UUIDS[1];
            case CHEST -> uuid = ARMOR_UUIDS[2];
            case HEAD  -> uuid = ARMOR_UUIDS[3];
            default    -> uuid = ARMOR_UUIDS[0]; // FEET
        }

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22284_,
                new AttributeModifier(uuid, "Kogasa armor",
                        totalDefense, AttributeModifier.Operation.ADDITION));

        // Toughness and knockback entries are left out when they are not positive, while defense
        // is always put in, even at zero.
        if (totalToughness > 0.0) {
            builder.put(Attributes.f_22285_,
                    new AttributeModifier(uuid, "Kogasa toughness",
                            totalToughness, AttributeModifier.Operation.ADDITION));
        }
        if (totalKnockback > 0.0) {
            builder.put(Attributes.f_22278_,
                    new AttributeModifier(uuid, "Kogasa knockback",
                            totalKnockback, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    /**
     * Максимальная прочность с учётом закалки, роста и новостей
     */
    public static int getMaxDamage(ItemStack stack, int baseMaxDamage) {
        int re = KogasaEquipmentData.getReinforcements(stack);
        double growth = KogasaEquipmentData.getGrowth(stack);
        int fixedPerRe = Config.DURABILITY_FIXED_PER_REINFORCEMENT.get();
        double ratioPerRe = Config.DURABILITY_RATIO_PER_REINFORCEMENT.get();

        // Example: base 250, 2 reinforcements at ratio 0.1, growth 0.5, no AYA ability: (1.2) *
        // (1.5) * 1.0 = 1.8, so 250 * 1.8 = 450. Fixed 10 per reinforcement then adds 20, giving
        // 470.
        double multiplier = (1.0 + re * ratioPerRe)
                * (1.0 + growth)
                * getNewsMultiplier(stack);
        // The cast truncates toward zero, so any fractional durability is dropped.
        return (int)(baseMaxDamage * multiplier + re * fixedPerRe);
    }

    // базовое значение урона оружия/брони.
    public static double getEquipmentBaseValue(ItemStack stack) {
        // Returns the raw value without the +1 used for damage. Any item not listed gives 0.0.
        Item item = stack.m_41720_();

        if (item instanceof SwordItem sword) {
            return sword.m_43299_();
        }
        if (item instanceof DiggerItem digger) {
            return digger.m_41008_();
        }
        if (item instanceof ArmorItem armor) {
            return armor.m_40404_();
        }
        // Добавляем мотыги
        if (item instanceof HoeItem hoe) {
            return hoe.m_43314_().m_6631_(); // Используем без +1, так как мы хотим базовое значение
        }
        // Трезубец
        if (item instanceof TridentItem) {
            return 8.0; // Базовое значение для трезубца
        }
        return 0.0;
    }

    /**
     * Внутренний множитель скорости разрушения блоков.
     */
    public static float getDestroySpeed(ItemStack stack, float baseSpeed) {
        int re = KogasaEquipmentData.getReinforcements(stack);
        double growth = KogasaEquipmentData.getGrowth(stack);
        double ratio = Config.MINING_SPEED_RATIO_PER_REINFORCEMENT.get();

        // Same scaling as durability, but with no fixed term. Example: 2 reinforcements at ratio
        // 0.25, growth 1, no AYA ability: 1.5 * 2 * 1 = 3, so a base speed of 8 becomes 24.
        double multiplier = (1.0 + re * ratio)
                * (1.0 + growth)
                * getNewsMultiplier(stack);
        return (float)(baseSpeed * multiplier);
    }

    /**
     * модификатор скорости атаки (таблица общая для всех)
     * Рост и новости уменьшают штраф базовой скорости (поэтому не + )
     */
    public static double getAttackSpeedModifier(ItemStack stack, double baseSpeed) {
        double growth = KogasaEquipmentData.getGrowth(stack);
        double news = getAyaNews(stack);
        double ratio = Config.ATTACK_SPEED_GROWTH_RATIO.get();
        // Example: growth 0.4 plus news 0.1, ratio 0.5, gives progress 0.25, so a base of -2.4
        // becomes -1.8. The clamp at 1 means a full-progress item returns 0 and never flips sign.
        double progress = Math.min((growth + news) * ratio, 1.0);
        return baseSpeed * (1.0 - progress);
    }

    /**
     * Отображаемый урон в tooltip: base и absorbed с учётом multiplier
     */
    public static double getDisplayAttackDamage(ItemStack stack) {
        // Items other than swords, diggers and tridents start from base 0 here, so only their
        // absorbed value shows.
        Item item = stack.m_41720_();
        double baseDamage = 0.0;
        // Меч: 1 + sword.m_43299_()
        if (item instanceof SwordItem sword) {
            baseDamage = 1.0 + sword.m_43299_();
        }
        // Инструмент: 1 + digger.m_41008_()
        else if (item instanceof DiggerItem digger) {
            baseDamage = 1.0 + digger.m_41008_();
        }
        // Трезубец
        else if (item instanceof TridentItem) {
            baseDamage = 9.0; // Базовый урон трезубца
        }

        double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);
        // Поглощённое значение умножается вместе с базой
        if (Config.ABSORBED_VALUE_INCLUDED_IN_MULTIPLIER.get()) {
            // Same two formulas as buildHandModifiers, so the tooltip agrees with the applied
            // modifier for these item types.
            return (baseDamage + absorbed) * KogasaEquipmentData.getMultiplier(stack);
        }
        // Поглощённое значение добавляется после умножения
        else {
            return baseDamage * KogasaEquipmentData.getMultiplier(stack) + absorbed;
        }
    }

    /**
     * отображаемая скорость атаки в tooltip (фиксированная таблица всем).
     */
    public static double getDisplayAttackSpeed(ItemStack stack) {
        double baseSpeed = getBaseAttackSpeed(stack);
        double cap = Config.ATTACK_SPEED_CAP.get();
        // Example: a cap of 4.0 plus a modifier of -1.8 shows 2.2.
        return cap + getAttackSpeedModifier(stack, baseSpeed);
    }

    /**
     * Базовая скорость атаки по типу предмета.
     */
    public static double getBaseAttackSpeed(ItemStack stack) {
        // фумо всегда -2.0
        if (stack.m_41720_() instanceof FumoItem) {
            // Fumo and knife items are matched by class before any registry lookup, so their ids
            // never reach the suffix table.
            return -2.0;
        }
        if (stack.m_41720_() instanceof SakuyaKnifeItem) {
            return -2.9; // Как трезубец
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry id gets the same -2.8 default as an unmatched id.
        if (id == null) return -2.8;
        String path = id.m_135815_();
        // An id ending in _pickaxe does not end in _axe, because the character before axe is k, so
        // pickaxes get the -2.8 default.
        if (path.endsWith("_sword")) return -2.4;
        if (path.endsWith("_axe")) return -3.2;
        if (path.endsWith("_hoe")) return -3.0;
        if (path.endsWith("_shovel")) return -3.0;
        return -2.8;
    }

    /**
     * достигнут ли уже предел скорости атаки.
     */
    public static boolean isAttackSpeedCapped(ItemStack stack) {
        double growth = KogasaEquipmentData.getGrowth(stack);
        double news = getAyaNews(stack);
        double ratio = Config.ATTACK_SPEED_GROWTH_RATIO.get();
        // True exactly when the Math.min clamp in getAttackSpeedModifier takes effect, so the
        // tooltip can flag that speed has stopped improving.
        return (growth + news) * ratio >= 1.0;
    }

    /**
     * Сопротивление knockback: от base к пределу (зависит от закалки)
     * по мере роста (growth + news).
     */
    public static double getKnockbackResistance(ItemStack stack) {
        int re = KogasaEquipmentData.getReinforcements(stack);
        double growth = KogasaEquipmentData.getGrowth(stack);
        double news = getAyaNews(stack);
        double base = Config.KNOCKBACK_BASE_RESISTANCE.get();
        double max = Config.KNOCKBACK_MAX_PER_PIECE.get();
        double effectiveGrowth = growth + news;
        // Each reinforcement raises the ceiling by half of max, and the result is clamped to 1.
        // Example: max 0.1, 2 reinforcements gives 0.2. With base 0 and growth 1 the return is 0.2
        // - 0.2 / 2 = 0.1; at growth 0 it equals base.
        double effectiveMax = Math.min(max * (1.0 + re * 0.5), 1.0);
        // приближается к пределу, не упираясь в него сразу
        return effectiveMax - (effectiveMax - base) / (effectiveGrowth + 1.0) ;
    }
    // Множитель закалки, действует только при способности KOGASA
    public static double getReinforcementMultiplier(ItemStack stack) {
        // Without the KOGASA ability reinforcements add nothing here, whatever their count.
        if (!KogasaAbilityData.hasAbility(stack, KogasaAbility.KOGASA)) return 1.0;
        int re = KogasaEquipmentData.getReinforcements(stack);
        double perLevel = Config.KOGASA_REINFORCEMENT_MULTIPLIER_PER_LEVEL.get();
        return 1.0 + re * perLevel;
    }
    // Публичный геттер для growth-множителя
    public static double getGrowthMultiplier(ItemStack stack) {
        // Growth adds directly, so growth 0.5 gives 1.5.
        return 1.0 + KogasaEquipmentData.getGrowth(stack);
    }

    // Общий множитель: закалка × рост × новости
    public static double getTotalMultiplier(ItemStack stack) {
        // Example: 1.2 * 1.5 * 1.0 = 1.8 for a KOGASA-ability stack with growth 0.5 and no AYA
        // ability.
        return getReinforcementMultiplier(stack) * getGrowthMultiplier(stack) * getNewsMultiplier(stack);
    }

    // --- Дополнительные слоты закалки за рост ---
    public static int getEffectiveMaxReinforcements(ItemStack stack) {
        int base = Config.MAX_REINFORCEMENTS.get();
        if (!Config.ENABLE_EXTRA_SLOTS.get()) return base;
        double growth = KogasaEquipmentData.getGrowth(stack);
        double perSlot = Config.GROWTH_PER_EXTRA_SLOT.get();
        int maxExtra = Config.MAX_EXTRA_SLOTS.get();
        // Example: base 5, growth 2.5, 1.0 growth per slot gives floor 2 extra slots. A cap of 3
        // leaves it at 2, for 7 in total.
        int extra = (int) Math.floor(growth / perSlot);
        extra = Math.min(extra, maxExtra);
        return base + extra;
    }

    // --- Подходящий тег по типу предмета ---
    public static TagKey<Item> getMatchingTag(ItemStack stack) {
        // Returns null when the item has no registry id or no suffix matches, so callers must
        // handle a null tag.
        Item item = stack.m_41720_();
        // --- Фумо – инструменты, нож – трезубцы ---
        if (item instanceof FumoItem) {
            // Fumo items match the general tools tag, and knives match the trident tag.
            return Tags.Items.TOOLS;
        }
        if (item instanceof SakuyaKnifeItem) {
            return Tags.Items.TOOLS_TRIDENTS;
        }

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return null;
        String path = id.m_135815_();

        if (path.endsWith("_sword")) {
            return ItemTags.f_271388_;
        }
        if (path.endsWith("_pickaxe")) {
            return ItemTags.f_271360_;
        }
        if (path.endsWith("_axe")) {
            return ItemTags.f_271207_;
        }
        if (path.endsWith("_shovel")) {
            return ItemTags.f_271138_;
        }
        if (path.endsWith("_hoe")) {
            return ItemTags.f_271298_;
        }
        if (path.endsWith("_helmet")) {
            return Tags.Items.ARMORS_HELMETS;
        }
        if (path.endsWith("_chestplate")) {
            return Tags.Items.ARMORS_CHESTPLATES;
        }
        if (path.endsWith("_leggings")) {
            return Tags.Items.ARMORS_LEGGINGS;
        }
        if (path.endsWith("_boots")) {
            return Tags.Items.ARMORS_BOOTS;
        }
        return null;
    }

    public static double getAbsorbedRatio(ItemStack material) {
        // Any non-armor material, including weapons and plain items, uses the weapon ratio.
        if (material.m_41720_() instanceof ArmorItem) {
            return Config.ARMOR_ABSORBED_RATIO.get();
        }
        return Config.WEAPON_ABSORBED_RATIO.get();
    }

    public static int getDynamicHarvestLevel(ItemStack stack, int baseLevel) {
        int re = KogasaEquipmentData.getReinforcements(stack);
        // Reinforcements only ever raise the level. Base 2 with 3 reinforcements gives 3, and base
        // 4 with 3 reinforcements stays 4.
        return Math.max(baseLevel, re);
    }

    // --- Буст Aya (newspaper) ---
    public static double getNewsMultiplier(ItemStack stack) {
        // Unlike getAyaNews, this returns a factor, 1 plus news, and 1.0 without the AYA ability.
        if (!KogasaAbilityData.hasAbility(stack, KogasaAbility.AYA)) return 1.0;
        return 1.0 + KogasaAbilityData.getNewsValue(stack);
    }

    public static int getBowPierceLevel(ItemStack bowStack) {
        double growth = KogasaEquipmentData.getGrowth(bowStack);
        // Pierce is all or nothing: 0 below the growth threshold and 1 at or above it.
        if (growth >= Config.BOW_PIERCE_GROWTH.get()) return 1;
        return 0;
    }

    public static int getBowArrowCount(ItemStack bowStack) {
        double growth = KogasaEquipmentData.getGrowth(bowStack);
        // The three-arrow threshold is checked first, so it takes priority when both thresholds
        // are met.
        if (growth >= Config.BOW_MULTISHOT_3_GROWTH.get()) {
            return 3;
        }
        if (growth >= Config.BOW_MULTISHOT_2_GROWTH.get()) {
            return 2;
        }
        return 1;
    }

    /**
     * Проверка для владения автоматической перезарядкой
     */
    public static boolean isCrossbowAutoReload(ItemStack crossbow) {
        double threshold = Config.CROSSBOW_AUTO_RELOAD_GROWTH.get();
        // A threshold of zero or below turns auto-reload off, even for a stack with growth.
        if (threshold <= 0) return false;
        return KogasaEquipmentData.getGrowth(crossbow) >= threshold;
    }

    /**
     * Усиливает список эффектов зелий Сирно.
     *
     * @param originalEffects Исходный список эффектов зелья.
     * @return Новый список эффектов с усиленными уровнями и длительностью.
     */
    public static List<MobEffectInstance> applyCirnoPotionBoost(List<MobEffectInstance> originalEffects) {
        // Builds new effect instances in a new list, and the input list is not modified.
        List<MobEffectInstance> boostedEffects = new ArrayList<>();

        int levelBonus = Config.CIRNO_POTION_LEVEL_BONUS.get();
        float durationMultiplier = Config.CIRNO_POTION_DURATION_MULTIPLIER.get().floatValue();

        for (MobEffectInstance originalEffect : originalEffects) {
            // Усиливаем уровень
            int newAmplifier = originalEffect.m_19564_() + levelBonus;

            // Усиливаем длительность
            int newDuration = (int) (originalEffect.m_19557_() * durationMultiplier);

            // Compared by identity with the registered MobEffects.f_19597_ instance.
            if (originalEffect.m_19544_() == MobEffects.f_19597_) {
                 newAmplifier = Math.max(newAmplifier, 4); // Гарантируем минимум 5 уровень (амплитуда 4)
            }

            // Создаём новый эффект с усиленными параметрами
            MobEffectInstance boostedEffect = new MobEffectInstance(
                    originalEffect.m_19544_(), // Тот же тип эффекта
                    newDuration,              // Усиленная длительность
                    newAmplifier,             // Усиленный уровень (амплитуда)
                    originalEffect.m_19571_(),// Те же ambient, visible, icon настройки
                    originalEffect.m_19572_(),
                    originalEffect.m_19575_()
            );

            // Effects keep their input order.
            boostedEffects.add(boostedEffect);
        }
        return boostedEffects;
    }
    /**
     * Возвращает шанс (0.0–1.0) на сохранение стрелы при выстреле из лука.
     * Интерполяция между NO_CONSUME_ARROW_START_GROWTH и NO_CONSUME_ARROW_FULL_GROWTH.
     */
    public static double getNoConsumeArrowChance(ItemStack bowStack) {
        double growth = KogasaEquipmentData.getGrowth(bowStack);
        double start = Config.NO_CONSUME_ARROW_START_GROWTH.get();
        double full = Config.NO_CONSUME_ARROW_FULL_GROWTH.get();
        // A growth below start gives 0. A range with full at or below start gives 1 from start on.
        // Otherwise the chance is linear: start 1, full 3 and growth 2 give 0.5.
        if (growth < start) return 0.0;
        if (full <= start) return 1.0;
        if (growth >= full) return 1.0;
        return (growth - start) / (full - start);
    }

    /**
     * Raw news value, or 0.0 without the AYA ability, is added to growth in the speed and
     * knockback formulas.
     */
    private static double getAyaNews(ItemStack stack) {
        return KogasaAbilityData.hasAbility(stack, KogasaAbility.AYA) ? KogasaAbilityData.getNewsValue(stack) : 0.0;
    }
}
