/*
 * Builds the mod's Forge configuration spec in a single static initializer. One
 * ForgeConfigSpec.Builder is walked through nested sections, and each option is defined with
 * bilingual help text, a default and, for numbers, an allowed range. The handle returned for each
 * option is stored in a public static final field that other code reads through get(). Sections
 * are pushed and popped like a stack, so the order of statements fixes each option's key path in
 * the file. SPEC is built only after every option is defined, so it holds all of them once class
 * initialization finishes.
 */
package net.quaverix.kogasa_addiction;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    /**
     * Declared before the fields and the static block, so it is initialized first under Java's
     * textual order of static initialization. Its push/pop calls act as a path stack: each push
     * must be balanced by a pop or pop(n) before build(), or later options fall into the wrong
     * section and their keys no longer match existing config files.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Every handle below is final and assigned exactly once in the static block. Moving a
     * definition between push/pop pairs changes its key path, such as general.showMiningSpeed,
     * even though the field name stays the same.
     */
    public static final ForgeConfigSpec.BooleanValue SHOW_MINING_SPEED;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FIRST_JOIN_REWARD;

    public static final ForgeConfigSpec.BooleanValue ENABLE_KOGASA_EQUIPMENT;

    /**
     * These are defined under the "reinforcement" section. The integer costs count experience
     * levels, and the ratios have a lower bound of 0.0 and no practical upper bound.
     */
    public static final ForgeConfigSpec.IntValue MAX_REINFORCEMENTS;
    public static final ForgeConfigSpec.IntValue REINFORCEMENT_COST;
    public static final ForgeConfigSpec.IntValue AMMO_INFUSION_COST;
    public static final ForgeConfigSpec.DoubleValue WEAPON_ABSORBED_RATIO;
    public static final ForgeConfigSpec.DoubleValue ARMOR_ABSORBED_RATIO;

    /**
     * These are defined under "growth". Growth values share one scale, where 1.0 means 100%, so
     * maxGrowth, the thresholds here and the equipment/ranged thresholds can be compared directly.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_GROWTH;
    public static final ForgeConfigSpec.IntValue GROWTH_UNLOCK_REINFORCEMENTS;
    public static final ForgeConfigSpec.DoubleValue GROWTH_PER_USE;
    public static final ForgeConfigSpec.DoubleValue MAX_GROWTH;
    public static final ForgeConfigSpec.BooleanValue ENABLE_EXTRA_SLOTS;
    public static final ForgeConfigSpec.DoubleValue GROWTH_PER_EXTRA_SLOT;
    public static final ForgeConfigSpec.IntValue MAX_EXTRA_SLOTS;

    public static final ForgeConfigSpec.BooleanValue ENABLE_GROWTH_ENCHANT;
    public static final ForgeConfigSpec.DoubleValue GROWTH_PER_ENCHANT;
    public static final ForgeConfigSpec.IntValue MAX_GROWTH_ENCHANTS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_MAX_LEVEL_ENCHANTS;

    /**
     * These are defined under "equipment", while the attack-speed, knockback, ranged-threshold and
     * knife fields below sit in its nested tool, armor, ranged and trident subsections.
     */
    public static final ForgeConfigSpec.BooleanValue ABSORBED_VALUE_INCLUDED_IN_MULTIPLIER;

    public static final ForgeConfigSpec.IntValue DURABILITY_FIXED_PER_REINFORCEMENT;
    public static final ForgeConfigSpec.DoubleValue DURABILITY_RATIO_PER_REINFORCEMENT;
    public static final ForgeConfigSpec.DoubleValue MINING_SPEED_RATIO_PER_REINFORCEMENT;

    public static final ForgeConfigSpec.DoubleValue ATTACK_SPEED_CAP;
    public static final ForgeConfigSpec.DoubleValue ATTACK_SPEED_GROWTH_RATIO;

    public static final ForgeConfigSpec.DoubleValue KNOCKBACK_BASE_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue KNOCKBACK_MAX_PER_PIECE;

    /**
     * These live at equipment.ranged.*, a different path from the top-level ranged.* section that
     * holds RANGED_MULTISHOT_SPREAD and the per-ability ranged options.
     */
    public static final ForgeConfigSpec.DoubleValue BOW_PIERCE_GROWTH;
    public static final ForgeConfigSpec.DoubleValue BOW_MULTISHOT_2_GROWTH;
    public static final ForgeConfigSpec.DoubleValue BOW_MULTISHOT_3_GROWTH;
    public static final ForgeConfigSpec.DoubleValue CROSSBOW_AUTO_RELOAD_GROWTH;
    public static final ForgeConfigSpec.DoubleValue NO_CONSUME_ARROW_START_GROWTH;
    public static final ForgeConfigSpec.DoubleValue NO_CONSUME_ARROW_FULL_GROWTH;

    /**
     * These are defined in equipment.trident, not under ability.sakuya, although the names share a
     * prefix.
     */
    public static final ForgeConfigSpec.DoubleValue SAKUYA_KNIFE_BASE_BREAK_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SAKUYA_KNIFE_BREAK_REDUCTION;
    public static final ForgeConfigSpec.IntValue SAKUYA_KNIFE_REPAIR_COST;
    public static final ForgeConfigSpec.DoubleValue SAKUYA_KNIFE_THROW_VELOCITY;
    public static final ForgeConfigSpec.DoubleValue SAKUYA_KNIFE_BASE_DAMAGE;
    public static final ForgeConfigSpec.IntValue SAKUYA_KNIFE_BASE_PIERCE;
    /**
     * These two sit directly in the top-level "ability" section, and the per-character ingot and
     * effect options that follow sit in its nested aya, cirno, koishi, kogasa, tenshi and sakuya
     * subsections.
     */
    public static final ForgeConfigSpec.IntValue ABILITY_INFUSION_COST;
    public static final ForgeConfigSpec.DoubleValue GROWTH_FOR_SECOND_ABILITY_SLOT;

    public static final ForgeConfigSpec.DoubleValue NEWS_VALUE_PER_RECORD;
    public static final ForgeConfigSpec.DoubleValue MAX_NEWS_VALUE;
    public static final ForgeConfigSpec.DoubleValue SHOOT_INGOT_CHANCE;
    public static final ForgeConfigSpec.IntValue SHOOT_COOLDOWN_SECONDS;

    public static final ForgeConfigSpec.DoubleValue CIRNO_SLOW_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CIRNO_SELF_SLOW_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CIRNO_SLOW_DURATION;
    public static final ForgeConfigSpec.IntValue CIRNO_SLOW_LEVEL;
    public static final ForgeConfigSpec.DoubleValue CIRNO_SELF_SLOW_DURATION;
    public static final ForgeConfigSpec.IntValue CIRNO_SELF_SLOW_LEVEL;
    public static final ForgeConfigSpec.DoubleValue CIRNO_INGOT_DROP_CHANCE;
    public static final ForgeConfigSpec.BooleanValue CIRNO_REVIVE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue CIRNO_REVIVE_GROWTH_COST;
    public static final ForgeConfigSpec.DoubleValue KOISHI_CRIT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue KOISHI_CRIT_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue KOISHI_GHAST_KILLS_REQUIRED;

    public static final ForgeConfigSpec.DoubleValue KOGASA_INGOT_CHANCE;
    public static final ForgeConfigSpec.IntValue KOGASA_INGOT_SEARCH_HEIGHT;
    public static final ForgeConfigSpec.DoubleValue KOGASA_REINFORCEMENT_MULTIPLIER_PER_LEVEL;
    public static final ForgeConfigSpec.IntValue TENSHI_INGOT_MIN_Y;
    public static final ForgeConfigSpec.DoubleValue TENSHI_INGOT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue TENSHI_DOMAIN_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue TENSHI_BURST_DAMAGE_RATIO;
    public static final ForgeConfigSpec.IntValue TENSHI_DEBUFF_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue TENSHI_FLYING_MOB_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SAKUYA_INGOT_CHANCE;
    public static final ForgeConfigSpec.IntValue SAKUYA_TIMESTOP_SECONDS_PER_EQUIPMENT;

    /**
     * This and the following fields belong to the top-level "ranged" section, whose per-ability
     * subsections are separate from the ability.* subsections with the same names.
     */
    public static final ForgeConfigSpec.DoubleValue RANGED_MULTISHOT_SPREAD;

    public static final ForgeConfigSpec.BooleanValue ENABLE_AYA_RANGED;
    public static final ForgeConfigSpec.IntValue AYA_SPEED_DURATION_SECONDS;
    public static final ForgeConfigSpec.IntValue AYA_SPEED_LEVEL;
    public static final ForgeConfigSpec.IntValue AYA_HASTE_DURATION_SECONDS;
    public static final ForgeConfigSpec.IntValue AYA_HASTE_LEVEL;

    public static final ForgeConfigSpec.BooleanValue ENABLE_CIRNO_RANGED;
    public static final ForgeConfigSpec.IntValue CIRNO_POTION_LEVEL_BONUS;
    public static final ForgeConfigSpec.DoubleValue CIRNO_POTION_DURATION_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue CIRNO_SLOWNESS_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue CIRNO_SLOWNESS_LEVEL;

    public static final ForgeConfigSpec.BooleanValue ENABLE_KOGASA_RANGED;
    public static final ForgeConfigSpec.IntValue KOGASA_STREAK_RESET_SECONDS;
    public static final ForgeConfigSpec.DoubleValue KOGASA_STREAK_BONUS;
    public static final ForgeConfigSpec.IntValue KOGASA_STREAK_MAX;

    public static final ForgeConfigSpec.BooleanValue ENABLE_KOISHI_RANGED;
    public static final ForgeConfigSpec.DoubleValue KOISHI_RANGED_CRIT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue KOISHI_RANGED_CRIT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue KOISHI_PROJECTILE_IMMUNE_MULTIPLIER;

    /**
     * Assigned last in the static block. Only options defined before build() are part of it.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Opens the first section, so the two booleans are stored as general.showMiningSpeed and
        // general.enableFirstJoinReward. define() on a boolean default takes no range.
        BUILDER.push("general");

        SHOW_MINING_SPEED = BUILDER
                .comment("Show current mining speed in tooltips for digger tools.",
                        "在挖掘工具的工具提示中显示当前挖掘速度。")
                .define("showMiningSpeed", true);

        ENABLE_FIRST_JOIN_REWARD = BUILDER
                .comment("Give players a random piece of mod equipment with a random ability on their first join.",
                        "玩家首次进入世界时获得一件随机模组装备，附带随机能力。")
                .define("enableFirstJoinReward", true);

        BUILDER.pop();

        // This is a top-level section because "general" was popped just before. The stack must
        // return to root between sibling sections.
        BUILDER.push("reinforcement");

        ENABLE_KOGASA_EQUIPMENT = BUILDER
                .comment("Enable custom anvil reinforcement and ability infusion for mod equipment.",
                        "启用本模组装备的自定义铁砧强化与能力注入配方。")
                .define("enableKogasaEquipment", true);

        // The lower bound of 1 guarantees at least one reinforcement level. If a file entry is
        // outside a defineInRange range, Forge's validation replaces it with the default.
        MAX_REINFORCEMENTS = BUILDER
                .comment("Maximum reinforcement count.",
                        "最大强化数。")
                .defineInRange("maxReinforcements", 3, 1, Integer.MAX_VALUE);

        REINFORCEMENT_COST = BUILDER
                .comment("Experience level cost per reinforcement.",
                        "强化消耗的经验等级。")
                .defineInRange("reinforcementCost", 1, 0, Integer.MAX_VALUE);

        // The cap of 100 differs from the other level costs, which allow up to Integer.MAX_VALUE.
        AMMO_INFUSION_COST = BUILDER
                .comment("Experience level cost to infuse special ammo into an aya bow/crossbow.",
                        "在铁砧中为文文弓/弩装载特殊弹药消耗的经验等级。")
                .defineInRange("ammoInfusionCost", 3, 0, 100);

        WEAPON_ABSORBED_RATIO = BUILDER
                .comment("Absorbed value ratio for weapons and tools.",
                        "强化时吸收的武器/工具属性比例。")
                .defineInRange("weaponAbsorbedRatio", 0.5, 0.0, Double.MAX_VALUE);

        ARMOR_ABSORBED_RATIO = BUILDER
                .comment("Absorbed value ratio for armor.",
                        "强化时吸收的护甲属性比例。")
                .defineInRange("armorAbsorbedRatio", 0.5, 0.0, Double.MAX_VALUE);

        BUILDER.pop();

        BUILDER.push("growth");

        ENABLE_GROWTH = BUILDER
                .comment("Enable growth.",
                        "启用成长。")
                .define("enableGrowth", true);

        // No range ties this to maxReinforcements. The two are validated independently, so any
        // combination of values passes.
        GROWTH_UNLOCK_REINFORCEMENTS = BUILDER
                .comment("Reinforcement count required to unlock growth. Can be lower than maxReinforcements.",
                        "解锁成长所需的强化数。可以低于最大强化数。")
                .defineInRange("growthUnlockReinforcements", 3, 0, Integer.MAX_VALUE);

        // With the defaults, reaching maxGrowth of 3.0 at 0.0001 per use takes 3.0 / 0.0001 =
        // 30,000 uses.
        GROWTH_PER_USE = BUILDER
                .comment("Growth gained per correct use. 0.0001 = 0.01%.",
                        "每次成长获得的百分比加成。0.0001 = 0.01%.")
                .defineInRange("growthPerUse", 0.0001, 0.0, Double.MAX_VALUE);

        // The text implies a growth multiplier of 1 + growth. For example, a stored growth of 0.5
        // gives ×1.5, and the 3.0 cap gives ×4.0.
        MAX_GROWTH = BUILDER
                .comment("Maximum stored growth value. 1.0 means +100% growth bonus (growth multiplier x2.0); default 3.0 means +300% bonus (growth multiplier x4.0).",
                        "最大成长值。1.0 表示 +100% 成长加成（成长倍率 ×2.0）；默认 3.0 表示 +300% 加成（成长倍率 ×4.0）。")
                .defineInRange("maxGrowth", 3.0, 0.0, Double.MAX_VALUE);

        ENABLE_EXTRA_SLOTS = BUILDER
                .comment("Unlock extra reinforcement slots through growth.",
                        "通过成长解锁额外强化槽位。")
                .define("enableExtraSlots", true);

        // The minimum of 0.0001 keeps this strictly positive, unlike most growth options, which
        // accept 0.0. With the defaults of 0.1 per slot and 4 slots, the last extra slot is
        // reached at growth 0.4.
        GROWTH_PER_EXTRA_SLOT = BUILDER
                .comment("Growth required to unlock one extra reinforcement slot. 0.01 = 1% growth.",
                        "解锁一个额外强化槽所需的成长值。0.01 = 1%。")
                .defineInRange("growthPerExtraSlot", 0.1, 0.0001, Double.MAX_VALUE);

        MAX_EXTRA_SLOTS = BUILDER
                .comment("Maximum extra reinforcement slots unlocked by growth.",
                        "通过成长解锁的最大额外强化槽数。")
                .defineInRange("maxExtraSlots", 4, 0, Integer.MAX_VALUE);

        ENABLE_GROWTH_ENCHANT = BUILDER
                .comment("Unlock random enchantments when growth reaches thresholds.",
                        "成长值达到阈值时解锁随机附魔。")
                .define("enableGrowthEnchant", true);

        // This is also kept strictly positive. At 0.01 per enchantment, the 256 cap would be
        // reached at growth 2.56, which is below the default maxGrowth of 3.0.
        GROWTH_PER_ENCHANT = BUILDER
                .comment("Growth required to unlock one random enchantment. 0.01 = 1% growth per enchant.",
                        "解锁一个随机附魔所需的成长值。0.01 = 1%。")
                .defineInRange("growthPerEnchant", 0.01, 0.0001, Double.MAX_VALUE);

        MAX_GROWTH_ENCHANTS = BUILDER
                .comment("Maximum number of enchantments granted by growth.",
                        "通过成长获得的最大附魔数量。")
                .defineInRange("maxGrowthEnchants", 256, 0, Integer.MAX_VALUE);

        ALLOW_MAX_LEVEL_ENCHANTS = BUILDER
                .comment("If true, granted enchantments get a random level from 1 to max. If false, always level 1.",
                        "为 true 时附魔等级随机 1~上限；为 false 时固定 1 级。")
                .define("allowMaxLevelEnchants", true);

        BUILDER.pop();

        // Opens "equipment", which stays on the stack through the tool, armor, ranged and trident
        // subsections until the pop(2) after the knife options.
        BUILDER.push("equipment");

        ABSORBED_VALUE_INCLUDED_IN_MULTIPLIER = BUILDER
                .comment("If true, absorbed value is scaled by reinforcement/growth multipliers; if false, it is added after those multipliers.",
                        "为 true 时，吸收值会受到强化/成长倍率放大；为 false 时，吸收值在这些倍率计算后再直接加算。")
                .define("absorbedValueIncludedInMultiplier", true);

        // This integer amount is per reinforcement, so by the option's wording three
        // reinforcements add 3 × 200 = 600 durability from this part alone.
        DURABILITY_FIXED_PER_REINFORCEMENT = BUILDER
                .comment("Fixed durability added per reinforcement.",
                        "每次强化增加的固定耐久值")
                .defineInRange("durabilityFixedPerReinforcement", 200, 0, Integer.MAX_VALUE);

        // This is a fraction of the base durability. Per the text, a base of 400 with 0.25 gives
        // +100 per reinforcement.
        DURABILITY_RATIO_PER_REINFORCEMENT = BUILDER
                .comment("Durability ratio added per reinforcement. 0.1 = +10% of base.",
                        "每次强化因强化次数而增加的耐久值比例。0.1 = +10%。")
                .defineInRange("durabilityRatioPerReinforcement", 0.25, 0.0, Double.MAX_VALUE);

        // This is nested under equipment, so both attack-speed options below also land in
        // equipment.tool, not just the mining-speed ratio.
        BUILDER.push("tool");

        MINING_SPEED_RATIO_PER_REINFORCEMENT = BUILDER.comment("Mining speed bonus ratio per reinforcement. 0.5 = +50% per level; the default 1.5 = +150% per level.",
                        "每级强化增加的挖掘速度加成比例。0.5 = 每级 +50%；默认值 1.5 = 每级 +150%。")
                .defineInRange("miningSpeedRatioPerReinforcement", 1.5, 0.0, Double.MAX_VALUE);

        // The lower bound of 2.0 stops the cap from being set below 2.0 attack speed.
        ATTACK_SPEED_CAP = BUILDER
                .comment("Attack speed cap. Default 4.0 (bare-hand speed).",
                        "攻速封顶值。默认 4.0（空手攻速）。")
                .defineInRange("attackSpeedCap", 4.0, 2.0, Double.MAX_VALUE);

        // Worked example of the stated formula: growth 0.3 plus news value 0.2 at ratio 1.0 gives
        // progress 0.5. At ratio 2.0 the same inputs give min(1.0, 1.0) = 1.0, which is full cap.
        // The minimum of 0.01 keeps the ratio positive.
        ATTACK_SPEED_GROWTH_RATIO = BUILDER.comment("Attack speed growth ratio. progress = min((growth + Aya news value) * ratio, 1.0). A progress of 1.0 reaches the configured bare-hand attack speed cap.",
                        "攻速成长比例。进度 = min((成长值 + 文文新闻值) × 此倍率, 1.0)；进度达到 1.0 时，攻速达到配置的空手攻速上限。")
                .defineInRange("attackSpeedGrowthRatio", 1.0, 0.01, Double.MAX_VALUE);

        // This pops only "tool", so "armor" opens as equipment.armor.
        BUILDER.pop();

        BUILDER.push("armor");

        KNOCKBACK_BASE_RESISTANCE = BUILDER
                .comment("Base knockback resistance. Default 0.05 (half of netherite).",
                        "基础击退抗性。默认 0.05（下界合金的一半）。")
                .defineInRange("knockbackBaseResistance", 0.05, 0.0, Double.MAX_VALUE);

        // The minimum of 0.01 keeps the per-piece cap positive. The upper bound is unrestricted
        // here, while the text says the reinforced cap stops at 1.0.
        KNOCKBACK_MAX_PER_PIECE = BUILDER
                .comment("Asymptotic knockback-resistance cap per armor piece. Growth and Aya news value approach this cap; each reinforcement raises the cap by 50%, up to 1.0.",
                        "每件护甲的渐近击退抗性上限。成长值与文文新闻值越高，实际抗性越接近上限；每次强化会将该上限提高 50%，但最高不超过 1.0。")
                .defineInRange("knockbackMaxPerPiece", 0.25, 0.01, Double.MAX_VALUE);

        BUILDER.pop();

        // Opens equipment.ranged, which is distinct from the top-level ranged section opened
        // later.
        BUILDER.push("ranged");

        BOW_PIERCE_GROWTH = BUILDER
                .comment("Growth required for bows/crossbows to gain an extra Pierce I.",
                        "弓弩获得额外穿透 I 所需的成长值。")
                .defineInRange("bowPierceGrowth", 0.5, 0.0, Double.MAX_VALUE);

        // The multishot thresholds are independent ranges. Nothing forces bowMultishot3Growth to
        // be at least bowMultishot2Growth, or either one to be at most maxGrowth.
        BOW_MULTISHOT_2_GROWTH = BUILDER
                .comment("Growth required for 2-arrow multishot.",
                        "解锁双发所需的成长值。")
                .defineInRange("bowMultishot2Growth", 1.5, 0.0, Double.MAX_VALUE);

        BOW_MULTISHOT_3_GROWTH = BUILDER
                .comment("Growth required for 3-arrow multishot.",
                        "解锁三发所需的成长值。")
                .defineInRange("bowMultishot3Growth", 2.5, 0.0, Double.MAX_VALUE);

        // Per its text, 0 switches this feature off instead of unlocking it immediately, which
        // differs from the other thresholds, where 0.0 is an ordinary value.
        CROSSBOW_AUTO_RELOAD_GROWTH = BUILDER
                .comment("Growth required for crossbow auto-reload. 0 = disabled.",
                        "弩自动装填所需的成长值。0 = 禁用。")
                .defineInRange("crossbowAutoReloadGrowth", 2.0, 0.0, Double.MAX_VALUE);

        // This is the start of an arrow-saving band. With the defaults, saving begins at growth
        // 2.0 and is total at 3.0, which equals the default maxGrowth. The spec does not check
        // that start is at most full.
        NO_CONSUME_ARROW_START_GROWTH = BUILDER
                .comment("Growth required to start arrow-saving chance. 1.0 = 100% growth.",
                        "开始概率不消耗箭矢的成长值阈值。1.0 = 100% 成长。")
                .defineInRange("noConsumeArrowStartGrowth", 2.0, 0.0, Double.MAX_VALUE);

        NO_CONSUME_ARROW_FULL_GROWTH = BUILDER
                .comment("Growth required for 100% arrow-saving chance. 1.0 = 100% growth.",
                        "达到 100% 不消耗箭矢的成长值。1.0 = 100% 成长。")
                .defineInRange("noConsumeArrowFullGrowth", 3.0, 0.0, Double.MAX_VALUE);

        BUILDER.pop();

        BUILDER.push("trident");

        // Probabilities here are limited to 0.0–1.0. Per the texts, 10 points of
        // reinforcement/growth at 0.01 each lower the default 0.3 to 0.2. No range prevents the
        // total reduction from exceeding the base chance.
        SAKUYA_KNIFE_BASE_BREAK_CHANCE = BUILDER
                .comment("Base chance for the knife to break into a broken state upon pickup. 0.3 = 30%.")
                .comment("咲夜飞刀拾取时变为损坏状态的基础概率。0.3 = 30%。")
                .defineInRange("sakuyaKnifeBaseBreakChance", 0.3, 0.0, 1.0);

        SAKUYA_KNIFE_BREAK_REDUCTION = BUILDER
                .comment("Break chance reduction per reinforcement/growth point. 0.01 = 1%.")
                .comment("每点强化/成长值降低的损坏概率。0.01 = 1%。")
                .defineInRange("sakuyaKnifeBreakReduction", 0.01, 0.0, 1.0);

        SAKUYA_KNIFE_REPAIR_COST = BUILDER
                .comment("Experience level cost to repair a broken sakuya knife.",
                        "在铁砧中修复损坏的咲夜飞刀消耗的经验等级。")
                .defineInRange("sakuyaKnifeRepairCost", 3, 0, Integer.MAX_VALUE);

        // The minimum of 0.5 keeps a positive launch speed. The default 3.0 is above the ~2.5
        // trident figure quoted in the text.
        SAKUYA_KNIFE_THROW_VELOCITY = BUILDER
                .comment("Initial throw velocity for Sakuya Knife. Vanilla trident is ~2.5.")
                .comment("咲夜飞刀的初始投掷速度。原版三叉戟约为2.5。")
                .defineInRange("sakuyaKnifeThrowVelocity", 3.0, 0.5, Double.MAX_VALUE);

        SAKUYA_KNIFE_BASE_DAMAGE = BUILDER
                .comment("Base damage for Sakuya Knife before multipliers.")
                .comment("咲夜飞刀在乘数生效前的基础伤害。")
                .defineInRange("sakuyaKnifeBaseDamage", 8.0, 1.0, Double.MAX_VALUE);

        // The upper bound 127 equals Byte.MAX_VALUE, so any accepted pierce level fits in a Java
        // byte.
        SAKUYA_KNIFE_BASE_PIERCE = BUILDER
                .comment("Base pierce level for Sakuya Knife. 0 = no pierce.")
                .comment("咲夜飞刀的基础穿透等级。0 = 无穿透。")
                .defineInRange("sakuyaKnifeBasePierce", 2, 0, 127);

        // Pops "trident" and "equipment" together, returning to root, so "ability" opens as a
        // top-level section.
        BUILDER.pop(2);

        BUILDER.push("ability");

        ABILITY_INFUSION_COST = BUILDER
                .comment("Experience level cost to infuse an ability ingot into equipment.",
                        "在铁砧中为装备注入能力锭消耗的经验等级。")
                .defineInRange("abilityInfusionCost", 3, 0, Integer.MAX_VALUE);

        GROWTH_FOR_SECOND_ABILITY_SLOT = BUILDER
                .comment("Growth required to unlock the 2nd ability slot. 0.5 = 50% growth.",
                        "解锁第 2 个能力槽所需的成长值。0.5 = 50%。")
                .defineInRange("growthForSecondAbilitySlot", 0.5, 0.0, Double.MAX_VALUE);

        // This is nested under ability, giving keys such as ability.aya.newsValuePerRecord.
        BUILDER.push("aya");

        NEWS_VALUE_PER_RECORD = BUILDER
                .comment("News value gained per new record (mob/block/damage type).",
                        "每记录一种新生物/方块/伤害类型获得的新闻值。")
                .defineInRange("newsValuePerRecord", 0.01, 0.0, Double.MAX_VALUE);

        // At 0.01 per record, the default cap of 1.0 is reached after 100 distinct records.
        MAX_NEWS_VALUE = BUILDER
                .comment("Maximum news value.",
                        "新闻值上限。")
                .defineInRange("maxNewsValue", 1.0, 0.0, Double.MAX_VALUE);

        SHOOT_INGOT_CHANCE = BUILDER
                .comment("Chance to receive an Aya Ingot per eligible screenshot or bow-shot attempt. 0.1 = 10%; attempts during the shared cooldown are ignored.",
                        "每次符合条件的截图或弓射击尝试获得文文锭的概率。0.1 = 10%；共用冷却期间的尝试会被忽略。")
                .defineInRange("shootIngotChance", 0.1, 0.0, 1.0);

        // This is measured in seconds, not ticks. At 20 ticks per second, the default 10 equals
        // 200 ticks.
        SHOOT_COOLDOWN_SECONDS = BUILDER
                .comment("Shared cooldown in seconds for screenshot and bow-shot reward attempts. 10 = 10 seconds; 0 disables the cooldown.",
                        "截图与弓射击奖励共用的冷却时间（秒）。10 = 10 秒；0 表示不启用冷却。")
                .defineInRange("shootCooldownSeconds", 10, 0, Integer.MAX_VALUE);

        // Pops only "aya", leaving "ability" open for the cirno, koishi, kogasa, tenshi and sakuya
        // subsections.
        BUILDER.pop();

        BUILDER.push("cirno");

        CIRNO_SLOW_CHANCE = BUILDER
                .comment("Chance to apply Slowness to the target when attacking.",
                        "攻击时对目标施加缓慢的概率。")
                .defineInRange("cirnoSlowChance", 0.99, 0.0, 1.0);

        CIRNO_SELF_SLOW_CHANCE = BUILDER
                .comment("Chance to apply Slowness to yourself when attacking.",
                        "攻击时对自己施加缓慢的概率。")
                .defineInRange("cirnoSelfSlowChance", 0.09, 0.0, 1.0);

        // Both Cirno melee durations are doubles in seconds with a minimum of 1.0. This differs
        // from the ranged Cirno slowness below, which is an integer in ticks.
        CIRNO_SLOW_DURATION = BUILDER
                .comment("Slowness duration applied to the target (in seconds). 10 = 10s.",
                        "对目标施加缓慢的持续时间（秒）。10 = 10秒。")
                .defineInRange("cirnoSlowDuration", 10.0, 1.0, Double.MAX_VALUE);

        // Levels are one-based, as the texts use them, so 1 means Slowness I. The range 1–256
        // excludes 0.
        CIRNO_SLOW_LEVEL = BUILDER
                .comment("Slowness level applied to the target. 1 = Slowness I, 4 = Slowness IV.",
                        "对目标施加的缓慢等级。1 = 缓慢 I，4 = 缓慢 IV。")
                .defineInRange("cirnoSlowLevel", 4, 1, 256);

        CIRNO_SELF_SLOW_DURATION = BUILDER
                .comment("Slowness duration applied to yourself (in seconds). 5 = 5s.",
                        "对自己施加缓慢的持续时间（秒）。5 = 5秒。")
                .defineInRange("cirnoSelfSlowDuration", 5.0, 1.0, Double.MAX_VALUE);

        CIRNO_SELF_SLOW_LEVEL = BUILDER
                .comment("Slowness level applied to yourself. 1 = Slowness I.",
                        "对自己施加的缓慢等级。1 = 缓慢 I。")
                .defineInRange("cirnoSelfSlowLevel", 1, 1, 256);

        CIRNO_INGOT_DROP_CHANCE = BUILDER
                .comment("Chance to get a Cirno Ingot from qualifying ice events: mining without Silk Touch, Frosted Ice melting, or explosion-caused ice destruction. 0.09 = 9%.",
                        "符合条件的冰类事件掉落琪露诺锭的概率：未使用精准采集挖掘、霜冰融化或爆炸破坏冰类方块。0.09 = 9%。")
                .defineInRange("cirnoIngotDropChance", 0.09, 0.0, 1.0);

        CIRNO_REVIVE_ENABLED = BUILDER
                .comment("Enable Cirno ability to revive from durability loss.",
                        "启用琪露诺能力：耐久耗尽时消耗成长值复活。")
                .define("cirnoReviveEnabled", true);

        // There is no upper link to maxGrowth. With the defaults, a full 3.0 of growth covers
        // three 0.9 deductions (3.0 / 0.9 ≈ 3.33) if each revive subtracts this amount.
        CIRNO_REVIVE_GROWTH_COST = BUILDER
                .comment("Growth consumed to revive the item when durability runs out.",
                        "耐久耗尽时消耗以复活装备的成长值。")
                .defineInRange("cirnoReviveGrowthCost", 0.9, 0.0, Double.MAX_VALUE);

        BUILDER.pop();

        BUILDER.push("koishi");

        KOISHI_CRIT_CHANCE = BUILDER
                .comment("Koishi crit chance. 0.75 = 75%.",
                        "koishi 暴击概率。0.75 = 75%。")
                .defineInRange("koishiCritChance", 0.75, 0.0, 1.0);

        KOISHI_CRIT_MULTIPLIER = BUILDER
                .comment("Koishi crit damage multiplier. 1.5 = 150%.",
                        "koishi 暴击伤害倍率。1.5 = 150%。")
                .defineInRange("koishiCritMultiplier", 1.5, 1.0, 10.0);

        // This counts kills per ingot and is limited to 1–10. The default 2 means two
        // reflected-fireball Ghast kills per Koishi Ingot.
        KOISHI_GHAST_KILLS_REQUIRED = BUILDER
                .comment("Number of Ghasts killed by reflected fireballs to earn one Koishi Ingot.",
                        "反弹火球击杀多少个恶魂获得一个恋恋锭。")
                .defineInRange("koishiGhastKillsRequired", 2, 1, 10);

        BUILDER.pop();

        BUILDER.push("kogasa");

        // This is a per-tick probability. At 0.001, the expected wait is 1,000 ticks, or 50
        // seconds of lit furnace, and the chance of at least one ingot in a minute (1,200 ticks)
        // is 1 − 0.999^1200 ≈ 70%.
        KOGASA_INGOT_CHANCE = BUILDER
                .comment("Chance per server tick (20 ticks per second) to produce a Kogasa Ingot while the blast furnace is lit. Default 0.001 = 0.1%; 0.01 = 1%.",
                        "高炉燃烧时每游戏刻（每秒 20 刻）产出小伞锭的概率。默认值 0.001 = 0.1%；0.01 = 1%。")
                .defineInRange("kogasaIngotChance", 0.001, 0.0, 1.0);

        // This is a height in blocks, limited to 1–320.
        KOGASA_INGOT_SEARCH_HEIGHT = BUILDER
                .comment("Maximum upward search height for kogasa ingot drop position.",
                        "小伞锭产出时向上搜索空气的最大高度。")
                .defineInRange("kogasaIngotSearchHeight", 8, 1, 320);

        // Per its "per level" wording, three reinforcements at 0.1 give +30% to the overall
        // multiplier.
        KOGASA_REINFORCEMENT_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("Kogasa reinforcement overall multiplier bonus per reinforcement. 0.1 = +10% per level.",
                        "强化装备每次强化增加的总体倍率。0.1 = 每级 +10%。")
                .defineInRange("kogasaReinforcementMultiplierPerLevel", 0.1, 0.0, Double.MAX_VALUE);

        BUILDER.pop();

        BUILDER.push("tenshi");

        TENSHI_INGOT_MIN_Y = BUILDER
                .comment("The minimum Y level required to obtain a Tenshi Ingot by placing beacon base blocks.")
                .comment("放置信标基座方块获取天子锭的最低 Y 轴高度。")
                .defineInRange("tenshiIngotMinY", 128, 0, 320);

        TENSHI_INGOT_CHANCE = BUILDER
                .comment("Chance to get a Tenshi Ingot. 0.105 = 10.5%.")
                .comment("放置信标基座方块获取天子锭的概率。0.105 = 10.5%。")
                .defineInRange("tenshiIngotChance", 0.105, 0.0, 1.0);

        // This is a damage total, with a minimum of 1.0, so charging always requires some damage.
        TENSHI_DOMAIN_THRESHOLD = BUILDER
                .comment("Damage required to charge the 'State of No-Thought, No-Mind'.")
                .comment("无念无想的境界所需的蓄力伤害值（默认20）。")
                .defineInRange("tenshiDomainThreshold", 20.0, 1.0, Double.MAX_VALUE);

        // This is a fraction of the target's maximum health. For example, 0.1 against a 200-health
        // target adds 20 damage on the burst hit.
        TENSHI_BURST_DAMAGE_RATIO = BUILDER
                .comment("Percentage of target's max health dealt as extra damage when burst triggers. 0.1 = 10%.")
                .comment("境界蓄满后，下一次命中造成目标最大生命值的额外伤害比例。0.1 = 10%。")
                .defineInRange("tenshiBurstDamageRatio", 0.1, 0.0, 1.0);

        // This is measured in seconds. The default 5 equals 100 ticks at 20 ticks per second.
        TENSHI_DEBUFF_DURATION_SECONDS = BUILDER
                .comment("Duration of Slowness and Mining Fatigue applied on hit (in seconds).")
                .comment("攻击命中时施加的缓慢与挖掘疲劳持续时间（秒）。")
                .defineInRange("tenshiDebuffDurationSeconds", 5, 1, Integer.MAX_VALUE);

        // The minimum of 1.0 means this multiplier can only keep or raise damage, never lower it.
        TENSHI_FLYING_MOB_MULTIPLIER = BUILDER
                .comment("Damage multiplier against non-boss flying mobs. 2.0 = 200%.")
                .comment("对非Boss飞行生物的伤害倍率。2.0 = 200%。")
                .defineInRange("tenshiFlyingMobMultiplier", 2.0, 1.0, Double.MAX_VALUE);

        BUILDER.pop();

        BUILDER.push("sakuya");

        SAKUYA_INGOT_CHANCE = BUILDER
                .comment("Chance to get a Sakuya Ingot at the start of each day if the coordinate condition is met. 0.333 = 33.3%.")
                .comment("每天开始时，满足坐标条件获取咲夜锭的概率。0.333 = 33.3%。")
                .defineInRange("sakuyaIngotChance", 0.333, 0.0, 1.0);

        // This is per piece and limited to 1–60 seconds. Per the text, three Sakuya pieces at the
        // default 5 give 15 seconds.
        SAKUYA_TIMESTOP_SECONDS_PER_EQUIPMENT = BUILDER
                .comment("Timestop duration per piece of Sakuya equipment (in seconds).")
                .comment("每件咲夜能力装备提供的时停时间（秒）。")
                .defineInRange("sakuyaTimestopSecondsPerEquipment", 5, 1, 60);

        // Pops "sakuya" and "ability", returning to root before the second, top-level "ranged"
        // section.
        BUILDER.pop(2);

        // The name repeats equipment's "ranged" subsection, but this path is ranged.*, so the keys
        // do not collide.
        BUILDER.push("ranged");

        // Per the text, the total angle is split across both sides. For example, the default 8
        // places the outer arrows of three at −4° and +4°, and the 45 maximum gives ±22.5°.
        RANGED_MULTISHOT_SPREAD = BUILDER
                .comment("Multishot spread angle in degrees. 8 = ±4° for 3 arrows.",
                        "多发散射角度（度）。8 = 三发时 ±4°。")
                .defineInRange("multishotSpread", 8.0, 0.0, 45.0);

        BUILDER.push("aya");

        ENABLE_AYA_RANGED = BUILDER
                .comment("Enable Aya ranged ability (Speed + Haste on projectile hit).",
                        "启用文文远程能力（命中时给射手迅捷 + 急迫）。")
                .define("enableAyaRanged", true);

        AYA_SPEED_DURATION_SECONDS = BUILDER
                .comment("Speed effect duration in seconds. 3 = 3s.",
                        "迅捷持续时间（秒）。3 = 3秒。")
                .defineInRange("ayaSpeedDurationSeconds", 3, 1, Integer.MAX_VALUE);

        // This is the level as displayed, limited to 1–10, so 1 shows as Speed I.
        AYA_SPEED_LEVEL = BUILDER
                .comment("Speed effect level shown to player. 1 = Speed I.",
                        "迅捷效果等级。1 = 迅捷 I。")
                .defineInRange("ayaSpeedLevel", 1, 1, 10);

        AYA_HASTE_DURATION_SECONDS = BUILDER
                .comment("Haste effect duration in seconds. 3 = 3s.",
                        "急迫持续时间（秒）。3 = 3秒。")
                .defineInRange("ayaHasteDurationSeconds", 3, 1, Integer.MAX_VALUE);

        AYA_HASTE_LEVEL = BUILDER
                .comment("Haste effect level shown to player. 1 = Haste I.",
                        "急迫效果等级。1 = 急迫 I。")
                .defineInRange("ayaHasteLevel", 1, 1, 10);

        BUILDER.pop();

        BUILDER.push("cirno");

        ENABLE_CIRNO_RANGED = BUILDER
                .comment("Enable Cirno ranged ability (enhanced potions + Slowness on plain arrows).",
                        "启用琪露诺远程能力（强化药水 + 无药水箭附加缓慢）。")
                .define("enableCirnoRanged", true);

        CIRNO_POTION_LEVEL_BONUS = BUILDER
                .comment("Bonus potion amplifier levels from Cirno ability. 2 = +2 levels.",
                        "琪露诺对药水等级的加成。2 = +2 级。")
                .defineInRange("cirnoPotionLevelBonus", 2, 0, 10);

        // This multiplier is limited to 1.0–10.0, so it never shortens a potion. For example, 1.5
        // turns an 8-second effect into 12 seconds.
        CIRNO_POTION_DURATION_MULTIPLIER = BUILDER
                .comment("Potion duration multiplier from Cirno ability. 1.5 = 150%.",
                        "琪露诺对药水持续时间的倍率。1.5 = 150%。")
                .defineInRange("cirnoPotionDurationMultiplier", 1.5, 1.0, 10.0);

        // Unlike the other durations, this one is in ticks. 600 ticks are 30 seconds, and the
        // maximum of 72,000 is one hour.
        CIRNO_SLOWNESS_DURATION_TICKS = BUILDER
                .comment("Slowness duration on plain arrow hit. 600 = 30s.",
                        "无药水箭命中时对目标施加的缓慢时长（tick）。600 = 30秒。")
                .defineInRange("cirnoSlownessDurationTicks", 600, 1, 72000);

        // This level is one-based like the melee Cirno levels, with the same 1–256 range.
        CIRNO_SLOWNESS_LEVEL = BUILDER
                .comment("Slowness level on plain arrow hit. 5 = Slowness V.",
                        "无药水箭命中时对目标施加的缓慢等级。5 = 缓慢 V。")
                .defineInRange("cirnoSlownessLevel", 5, 1, 256);

        BUILDER.pop();

        BUILDER.push("kogasa");

        ENABLE_KOGASA_RANGED = BUILDER
                .comment("Enable Kogasa ranged ability (consecutive hit damage bonus).",
                        "启用小伞远程能力（连续命中伤害加成）。")
                .define("enableKogasaRanged", true);

        // This window is in seconds, so the default 3 equals 60 ticks.
        KOGASA_STREAK_RESET_SECONDS = BUILDER
                .comment("Time window for consecutive hits in seconds. 3 = 3s.",
                        "连续命中的判定窗口（秒）。3 = 3秒内命中算连续。")
                .defineInRange("kogasaStreakResetSeconds", 3, 1, Integer.MAX_VALUE);

        KOGASA_STREAK_BONUS = BUILDER
                .comment("Damage bonus per consecutive hit. 0.1 = +10% per hit.",
                        "每次连续命中的伤害加成。0.1 = 每次 +10%。")
                .defineInRange("kogasaStreakBonus", 0.1, 0.0, Double.MAX_VALUE);

        // Per its text, 0 removes the cap instead of disabling streaks. With the defaults of 0.1
        // per hit and 10 stacks, the bonus peaks at +100%.
        KOGASA_STREAK_MAX = BUILDER
                .comment("Maximum streak count. 0 = unlimited.",
                        "连续命中的最大层数。0 = 无上限。")
                .defineInRange("kogasaStreakMax", 10, 0, Integer.MAX_VALUE);

        BUILDER.pop();

        BUILDER.push("koishi");

        ENABLE_KOISHI_RANGED = BUILDER
                .comment("Enable Koishi ranged effects: armor-piercing critical hits and special-target damage multipliers.",
                        "启用恋恋远程效果：穿甲暴击与特殊目标伤害倍率。")
                .define("enableKoishiRanged", true);

        KOISHI_RANGED_CRIT_CHANCE = BUILDER
                .comment("Chance for armor-piercing crit. 0.75 = 75%.",
                        "穿甲暴击概率。0.75 = 75%。")
                .defineInRange("koishiRangedCritChance", 0.75, 0.0, 1.0);

        // This ranged crit multiplier has no upper bound, unlike the melee koishiCritMultiplier,
        // which is capped at 10.0.
        KOISHI_RANGED_CRIT_MULTIPLIER = BUILDER
                .comment("Damage multiplier on crit. 1.5 = 150%.",
                        "暴击伤害倍率。1.5 = 150%。")
                .defineInRange("koishiRangedCritMultiplier", 1.5, 1.0, Double.MAX_VALUE);

        // Per the text, the factor applies once or twice depending on the target. For example, at
        // 2.0 an Ender Dragon takes ×4 and an Enderman ×2, and the minimum of 1.0 keeps the factor
        // from lowering damage.
        KOISHI_PROJECTILE_IMMUNE_MULTIPLIER = BUILDER
                .comment("Extra damage multiplier for Koishi ranged attacks: applies once to Endermen and Withers below 50% health, and twice to Ender Dragons (3.0 means x9 against Ender Dragons).",
                        "恋恋远程攻击的特殊目标额外倍率：对末影人及生命值低于 50% 的凋灵应用一次；对末影龙应用两次（3.0 对末影龙相当于 ×9）。")
                .defineInRange("koishiProjectileImmuneMultiplier", 3.0, 1.0, Double.MAX_VALUE);

        // Pops "koishi" and the top-level "ranged", emptying the section stack before build().
        BUILDER.pop(2);

        // Runs after every define, so SPEC includes all handles assigned above. The path stack
        // must already be back at root here.
        SPEC = BUILDER.build();
    }

}
