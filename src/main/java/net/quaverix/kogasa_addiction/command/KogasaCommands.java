/*
 * Registers one "kogasa" command tree through the Forge command event and runs its sub-commands
 * against the Kogasa data stored on the player's held stack. Each handler method first resolves
 * the player and the stack kept in held. It rejects stacks whose item is not IKogasaEquipment,
 * sending a failure message and returning 0. Otherwise it reads or writes state through
 * KogasaEquipmentData, KogasaAbilityData and KogasaEquipmentHelper, then calls the same inventory
 * method after any write and sends a success message; several also finish with
 * KogasaAdvancementHelper.checkAndGrant. Successful runs return 1, except growenchant, which
 * returns its success count; the helpers at the bottom turn stored ids into readable names for
 * info.
 */
package net.quaverix.kogasa_addiction.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.event.common.KogasaGrowthHandler;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Kogasa 装备测试/管理指令
 * 所有子命令需要 OP 权限等级 2
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KogasaCommands {

    /**
     * Builds the whole tree in a single register call, so every sub-command shares the root's
     * requirement. Each argument node is read back in its executes lambda under the exact name it
     * was declared with, so renaming an argument means changing both places. ABILITY_SUGGESTIONS
     * is declared further down but is only read when this method runs, after class initialisation,
     * so it is already set by then.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Sub-commands are attached to this dispatcher only when the event fires, so they exist
        // only on registration passes that go through this handler.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The item, enchantment and potion arguments below all take this build context, because
        // they look up their values in registries rather than accepting free text.
        CommandBuildContext buildContext = event.getBuildContext();

        // Argument ranges limit input before any handler runs: grow, newsvalue and setnewsvalue
        // take doubles from 0 to 100, enchant levels run from 1 to 255, and growenchant counts run
        // from 1 to 100. The three potion branches of setammo differ only in the PotionKind passed
        // to setAmmoPotion. The firework branch takes no argument and reads the off hand instead,
        // and resetfirstjoin is the only branch handled inline.
        dispatcher.register(Commands.m_82127_("kogasa")
                .requires(source -> source.m_6761_(2))

                // ======== grow <amount> — 增加成长值（测试用）========
                .then(Commands.m_82127_("grow")
                        .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0, 100))
                                .executes(ctx -> grow(ctx, DoubleArgumentType.getDouble(ctx, "amount")))))

                // ======== reinforce <item> — 模拟物品强化==========
                .then(Commands.m_82127_("reinforce")
                        .then(Commands.m_82129_("item", ItemArgument.m_235279_(buildContext))
                                .executes(ctx -> reinforce(ctx,
                                        ItemArgument.m_120963_(ctx, "item").m_120980_(1, false)))))

                // ======== reset — 重置到全新状态 ========
                .then(Commands.m_82127_("reset")
                        .executes(KogasaCommands::reset))

                // ======== info — 完整状态展示 ========
                .then(Commands.m_82127_("info")
                        .executes(KogasaCommands::info))

                // ======== enchant <enchant> <level> — 手动附加附魔 ========
                .then(Commands.m_82127_("enchant")
                        .then(Commands.m_82129_("enchantment", ResourceArgument.m_247102_(buildContext, Registries.f_256762_))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 255))
                                        .executes(ctx -> enchant(ctx,
                                                ResourceArgument.m_245369_(ctx, "enchantment").m_203334_(),
                                                IntegerArgumentType.getInteger(ctx, "level"))))))

                // ======== growenchant <count> — 尝试给予 N 次成长附魔 ========
                .then(Commands.m_82127_("growenchant")
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> growEnchant(ctx,
                                        IntegerArgumentType.getInteger(ctx, "count")))))

                // ======== triggerenchant — 立即触发一次成长附魔检查（不增加实际成长值）========
                .then(Commands.m_82127_("triggerenchant")
                        .executes(KogasaCommands::triggerEnchant))

                // ======== addability <ability> — 添加指定能力（仅限已知能力）========
                .then(Commands.m_82127_("addability")
                        .then(Commands.m_82129_("ability", StringArgumentType.word())
                        .suggests(ABILITY_SUGGESTIONS)
                        .executes(ctx -> addAbility(ctx,
                                 StringArgumentType.getString(ctx, "ability")))))

                // ======== removeability <ability> — 移除指定能力 ========
                .then(Commands.m_82127_("removeability")
                        .then(Commands.m_82129_("ability", StringArgumentType.word())
                        .suggests(ABILITY_SUGGESTIONS)
                        .executes(ctx -> removeAbility(ctx,
                                 StringArgumentType.getString(ctx, "ability")))))

                // ======== clearabilities — 清空所有能力 ========
                .then(Commands.m_82127_("clearabilities")
                        .executes(KogasaCommands::clearAbilities))

                // ======== newsvalue <amount> — 增加新闻值 ========
                .then(Commands.m_82127_("newsvalue")
                        .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0, 100))
                                .executes(ctx -> newsValue(ctx,
                                        DoubleArgumentType.getDouble(ctx, "amount")))))

                // ======== setnewsvalue <value> — 设置新闻值 ========
                .then(Commands.m_82127_("setnewsvalue")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0, 100))
                                .executes(ctx -> setNewsValue(ctx,
                                        DoubleArgumentType.getDouble(ctx, "value")))))

                // ======== setammo <kind> <potion> — 设置弹药为药水 =====
                // kind: potion / splash / lingering
                // potion: 药水ID（如 minecraft:swiftness）
                .then(Commands.m_82127_("setammo")
                        // setammo potion <potion_id>
                        .then(Commands.m_82127_("potion")
                                .then(Commands.m_82129_("potion", ResourceArgument.m_247102_(buildContext, Registries.f_256973_))
                                        .executes(ctx -> setAmmoPotion(ctx,
                                                ResourceArgument.m_246781_(ctx, "potion", Registries.f_256973_).m_205785_().m_135782_(),
                                                KogasaAbilityData.PotionKind.REGULAR))))
                        // setammo splash <potion_id>
                        .then(Commands.m_82127_("splash")
                                .then(Commands.m_82129_("potion", ResourceArgument.m_247102_(buildContext, Registries.f_256973_))
                                        .executes(ctx -> setAmmoPotion(ctx,
                                                ResourceArgument.m_246781_(ctx, "potion", Registries.f_256973_).m_205785_().m_135782_(),
                                                KogasaAbilityData.PotionKind.SPLASH))))
                        // setammo lingering <potion_id>
                        .then(Commands.m_82127_("lingering")
                                .then(Commands.m_82129_("potion", ResourceArgument.m_247102_(buildContext, Registries.f_256973_))
                                        .executes(ctx -> setAmmoPotion(ctx,
                                                ResourceArgument.m_246781_(ctx, "potion", Registries.f_256973_).m_205785_().m_135782_(),
                                                KogasaAbilityData.PotionKind.LINGERING))))
                        // setammo firework（副手必须持有烟花）
                        .then(Commands.m_82127_("firework")
                                .executes(KogasaCommands::setAmmoFirework)))

                // ======== clearammo — 清除弹药 ========
                .then(Commands.m_82127_("clearammo")
                        .executes(KogasaCommands::clearAmmo))

                // ======== resetfirstjoin — 清除首次加入奖励记录（测试用）========
                .then(Commands.m_82127_("resetfirstjoin")
                        .executes(ctx -> {
                            // Only player persistent data is touched here, not any stack, so
                            // unlike the handler methods there is no IKogasaEquipment check and
                            // this branch succeeds whatever the player holds.
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // Only the first-join reward flag is removed, from the sub-tag kept
                            // through respawns and from where older versions stored it, and the
                            // command always returns 1.
                            player.getPersistentData().m_128473_("KogasaFirstJoinReward");
                            player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128473_("KogasaFirstJoinReward");
                            return 1;
                        }))
        );
    }

    /** 已知能力 ID 的自动补全 */
    private static final SuggestionProvider<CommandSourceStack> ABILITY_SUGGESTIONS =
            (ctx, builder) -> {
                        // Offers every KogasaAbility id in enum order. Nothing here filters by the
                        // typed prefix or by what the held stack already has, so addability can
                        // suggest ids that are then refused as already present, and removeability
                        // can suggest ids the stack lacks.
                        for (KogasaAbility ability : KogasaAbility.values()) {
                            builder.suggest(ability.getId());
                        }
                        // The list is fixed, so the future is built and completed at once without
                        // any asynchronous work.
                        return builder.buildFuture();
            };

    // ========================================================================
    // /kogasa grow <amount>
    // ====================================================================
    private static int grow(CommandContext<CommandSourceStack> ctx, double amount)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        // The equipment check comes before any data read, so non-Kogasa stacks never reach
        // KogasaEquipmentData. Returning 0 tells Brigadier the command produced no result.
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // current is kept separately from newValue so the message can show both the old and the
        // new growth value.
        double current = KogasaEquipmentData.getGrowth(held);
        double max = Config.MAX_GROWTH.get();
        // The argument already keeps amount at or above 0 but allows up to 100, so the config cap
        // is the only upper bound here. For example, with current 0.95, amount 0.2 and a cap of
        // 1.0, newValue becomes 1.0, not 1.15.
        double newValue = Math.min(current + amount, max);
        // The value is written into held itself, so no stack has to be put back into the inventory
        // afterwards.
        KogasaEquipmentData.setGrowth(held, newValue);
        // Every handler that changes held makes this same inventory call right after its write and
        // before sending its message.
        player.m_150109_().m_6596_();
        // The message is built lazily by a supplier, which is why only effectively final locals
        // such as current and newValue appear in it; both are shown to four decimals, so 0.95
        // appears as 0.9500.
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                        "commands.kogasa_addiction.grow.success",
                        String.format("%.4f", current),
                        String.format("%.4f", newValue)),
                true);
        // 检查进度成就
        KogasaAdvancementHelper.checkAndGrant(player, held);
        // Advancements are checked after the write, so they see the new growth value.
        return 1;
    }

    // ====================================================================
    // /kogasa reinforce <item>
    // ====================================================================
    private static int reinforce(CommandContext<CommandSourceStack> ctx, ItemStack material)
            throws CommandSyntaxException {
        // The material stack is never removed from the player; the command simulates a
        // reinforcement without consuming anything.
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // A material that fails this check is refused with invalid_material before any counter is
        // read.
        if (material.m_41619_()) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.invalid_material"));
            return 0;
        }
        // maxRe comes from the helper for this particular stack rather than from a single config
        // value, so different equipment can have different caps.
        int re = KogasaEquipmentData.getReinforcements(held);
        int maxRe = KogasaEquipmentHelper.getEffectiveMaxReinforcements(held);
        // The cap is checked before the material type. With re 3 and maxRe 3 the command stops
        // here and reports both numbers, even if the material would otherwise be valid.
        if (re >= maxRe) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.max_reinforcement", re, maxRe));
            return 0;
        }
        // Bows and crossbows accept a different set of materials from other equipment: items in
        // the tag checked below, or another bow or crossbow, instead of the helper's matching tag.
        boolean isRanged = isRangedWeapon(held);
        // Because of the isRanged short-circuit, the tag is only tested for ranged held items; for
        // any other equipment isArrowMaterial is always false.
        boolean isArrowMaterial = isRanged && material.m_204117_(ItemTags.f_13161_);
        String materialId;

        if (isRanged) {
            if (isArrowMaterial) {
                // Arrow materials are stored with an "arrow:" prefix, so each arrow type is
                // absorbed once, as the anvil does. getMaterialDisplayName strips this prefix again.
                materialId = "arrow:" + ForgeRegistries.ITEMS.getKey(material.m_41720_());
                // A material id that is already recorded is refused, so each arrow type can
                // reinforce a given bow at most once.
                if (KogasaEquipmentData.hasUsedMaterial(held, materialId)) {
                    ctx.getSource().m_81352_(Component.m_237110_(
                            "commands.kogasa_addiction.error.already_absorbed", materialId));
                    return 0;
                }
            } else if (material.m_41720_() instanceof BowItem || material.m_41720_() instanceof CrossbowItem) {
                ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(material.m_41720_());
                // When the item has no registry key the command ends with 0 without sending any
                // message.
                if (null == rightId) {return 0;}
                materialId = rightId.toString();
                if (KogasaEquipmentData.hasUsedMaterial(held, materialId)) {
                    ctx.getSource().m_81352_(Component.m_237110_(
                            "commands.kogasa_addiction.error.already_absorbed", materialId));
                    return 0;
                }
            } else {
                // A ranged weapon offered neither a tagged item nor a bow or crossbow gets the
                // same wrong_type error as a melee tag mismatch.
                ctx.getSource().m_81352_(
                        Component.m_237115_("commands.kogasa_addiction.error.wrong_type"));
                return 0;
            }
        } else {
            // The helper picks the tag this equipment accepts. A null result means no material is
            // valid, and it is reported as wrong_type just like a material outside the tag.
            TagKey<Item> matchTag = KogasaEquipmentHelper.getMatchingTag(held);
            if (matchTag == null || !material.m_204117_(matchTag)) {
                ctx.getSource().m_81352_(
                        Component.m_237115_("commands.kogasa_addiction.error.wrong_type"));
                return 0;
            }
            ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(material.m_41720_());
            if (null == rightId) {return 0;}
            materialId = rightId.toString();
            // The used-material list is shared by all three branches, and it is the only thing
            // that blocks reusing the same material.
            if (KogasaEquipmentData.hasUsedMaterial(held, materialId)) {
                ctx.getSource().m_81352_(Component.m_237110_(
                        "commands.kogasa_addiction.error.already_absorbed", materialId));
                return 0;
            }
        }

        // 测试指令：不真实消耗材料
        KogasaEquipmentData.setReinforcements(held, re + 1);
        // Recording the id right after the count increase is what makes a later attempt with the
        // same material hit already_absorbed.
        KogasaEquipmentData.addUsedMaterial(held, materialId);
        double baseValue = KogasaEquipmentHelper.getEquipmentBaseValue(material);
        double ratio = KogasaEquipmentHelper.getAbsorbedRatio(material);
        // Absorbed value is the material's base value scaled by its ratio; for example, a base
        // value of 10 and a ratio of 0.5 add 5.0, which the message shows as 5.00.
        double absorb = baseValue * ratio;
        // A zero or negative product is skipped, so the absorbed total never goes down, yet the
        // reinforcement count still rises.
        if (absorb > 0) {
            KogasaEquipmentData.addAbsorbedValue(held, absorb);
        }

        player.m_150109_().m_6596_();

        // The message shows the count before and after; for example, re 2 is reported as 2 to 3,
        // along with the absorbed amount to two decimals.
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                        "commands.kogasa_addiction.reinforce.success", re, re + 1,
                        String.format("%.2f", absorb)),
                true);
        // 检查进度成就
        KogasaAdvancementHelper.checkAndGrant(player, held);
        return 1;
    }

    // ====================================================================
    // /kogasa reset
    // ====================================================================
    private static int reset(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // A stack with no tag has nothing to clear, so the null check prevents a crash. Only the
        // "KogasaEquipment" key is removed; other keys on the tag, including vanilla enchantments,
        // are left untouched.
        if (held.m_41783_() != null) {
            held.m_41783_().m_128473_("KogasaEquipment");
        }
        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237115_("commands.kogasa_addiction.reset.success"),
                true);
        // Reset succeeds even when there was nothing to remove.
        return 1;
    }

    // ====================================================================
    // /kogasa info
    // ====================================================================
    private static int info(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }

        // All values are read once here so that the supplier lambdas below can capture effectively
        // final locals.
        int re = KogasaEquipmentData.getReinforcements(held);
        int maxRe = KogasaEquipmentHelper.getEffectiveMaxReinforcements(held);
        double growth = KogasaEquipmentData.getGrowth(held);
        double maxGrowth = Config.MAX_GROWTH.get();
        double absorbed = KogasaEquipmentData.getAbsorbedValue(held);
        int growthEnchants = KogasaEquipmentData.getGrowthEnchantsGranted(held);
        List<String> usedMaterials = KogasaEquipmentData.getUsedMaterials(held);
        boolean isRanged = isRangedWeapon(held);

        // 标题
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.header",
                        held.m_41786_()),
                false);
        // 强化次数
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.reinforcement",
                        re, maxRe),
                false);
        // 成长值
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.growth",
                        String.format("%.4f", growth),
                        String.format("%.2f%%", growth * 100),
                        String.format("%.2f%%", maxGrowth * 100)),
                false);
        // 倍率拆分
        double reMult = KogasaEquipmentHelper.getReinforcementMultiplier(held);
        // Reinforcement and growth multipliers come from the helper, while the news multiplier is
        // worked out here.
        double growthMult = KogasaEquipmentHelper.getGrowthMultiplier(held);
        // The news value only counts when the stack has the AYA ability; otherwise newsMult is
        // exactly 1.0.
        double newsMult = 1.0 + (KogasaAbilityData.hasAbility(held, KogasaAbility.AYA)
                ? KogasaAbilityData.getNewsValue(held) : 0.0);
        // The total is the product of the three factors; for example, 1.20 × 1.50 × 1.10 gives
        // 1.980, shown to three decimals while each factor uses two.
        double totalMult = reMult * growthMult * newsMult;
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.multiplier",
                        String.format("%.2f", reMult),
                        String.format("%.2f", growthMult),
                        String.format("%.2f", newsMult),
                        String.format("%.3f", totalMult)),
                false);
        // 吸收价值
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.absorbed",
                        String.format("%.2f", absorbed)),
                false);
        // growEnchant 授予次数
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.growth_enchant",
                        growthEnchants),
                false);
        // 材料列表
        if (usedMaterials.isEmpty()) {
            // Materials always get a section: either a "none" line or a header followed by one
            // line per entry.
            ctx.getSource().m_288197_(
                    () -> Component.m_237115_("commands.kogasa_addiction.info.materials.none"),
                    false);
        } else {
            // The header count is the size of the stored list, so an id that cannot be resolved is
            // still counted and listed.
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("commands.kogasa_addiction.info.materials.header",
                            usedMaterials.size()),
                    false);
            // Each entry gets its own message, in stored order.
            for (String id : usedMaterials) {
                // name is declared inside the loop, so each lambda captures its own effectively
                // final value.
                Component name = getMaterialDisplayName(id);
                ctx.getSource().m_288197_(
                        () -> Component.m_237113_("  §7- §f").m_7220_(name),
                        false);
            }
        }

        // 当前附魔列表
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(held);
        // Unlike materials and abilities, enchantments print no "none" line; the section is simply
        // left out when the map is empty.
        if (!enchants.isEmpty()) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("commands.kogasa_addiction.info.enchants.header",
                            enchants.size()),
                    false);
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                // The name is built with each entry's level, so the line shows the enchantment
                // together with its level.
                Component name = entry.getKey().m_44700_(entry.getValue());
                ctx.getSource().m_288197_(
                        () -> Component.m_237113_("  §7- §f").m_7220_(name),
                        false);
            }
        }

        // 能力列表
        List<KogasaAbility> abilities = KogasaAbilityData.getAbilities(held);
        // The header shows getUsedSlots, while the list below iterates getAbilities. The two can
        // differ, because setammo counts slots through getUsedSlots whereas addability compares
        // against the ability list size.
        int maxSlots = KogasaAbilityData.getMaxAbilitySlots(held);
        int usedSlots = KogasaAbilityData.getUsedSlots(held);
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.info.abilities.header",
                        usedSlots, maxSlots),
                false);
        // Abilities always get a section, either a "none" line or one line per ability.
        if (abilities.isEmpty()) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237115_("commands.kogasa_addiction.info.abilities.none"),
                    false);
        } else {
            for (KogasaAbility ab : abilities) {
                ctx.getSource().m_288197_(
                        () -> Component.m_237113_("  §7- §f").m_7220_(ab.getDisplayName()),
                        false);
            }
        }

        // 射命丸文新闻值展示（仅拥有能力时）
        if (KogasaAbilityData.hasAbility(held, KogasaAbility.AYA)) {
            // Shown only for AYA stacks, pairing the current news value with the config cap and
            // the three tracked counters.
            double news = KogasaAbilityData.getNewsValue(held);
            double maxNews = Config.MAX_NEWS_VALUE.get();
            int killed = KogasaAbilityData.getKilledMobCount(held);
            int mined = KogasaAbilityData.getMinedBlockCount(held);
            int damaged = KogasaAbilityData.getDamageTakenCount(held);
            // The value is shown both raw to four decimals and as a percentage; for example, 0.125
            // appears as 0.1250 and 12.50%.
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("commands.kogasa_addiction.info.news_value",
                            String.format("%.4f", news),
                            String.format("%.2f%%", news * 100),
                            String.format("%.2f%%", maxNews * 100)),
                    false);
            // The counters are passed in the order killed, mined, damaged, which must match the
            // placeholder order in the translation.
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("commands.kogasa_addiction.info.news_records",
                            killed, mined, damaged),
                    false);
        }

        // 远程武器进度
        if (isRanged) {
            // 穿透进度
            int pierce = KogasaEquipmentHelper.getBowPierceLevel(held);
            // A positive pierce level means pierce is unlocked. Otherwise the threshold and
            // current growth are shown as percentages, so a threshold of 0.5 with growth 0.3 reads
            // 50.00% against 30.00%.
            if (pierce > 0) {
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("commands.kogasa_addiction.info.ranged.pierce.unlocked", pierce),
                        false);
            } else {
                double threshold = Config.BOW_PIERCE_GROWTH.get();
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("commands.kogasa_addiction.info.ranged.pierce.locked",
                                String.format("%.2f%%", threshold * 100), String.format("%.2f%%", growth * 100)),
                        false);
            }

            // 多重射击进度
            int arrows = KogasaEquipmentHelper.getBowArrowCount(held);
            // Arrow count picks the progress line: 3 or more shows the max message, exactly 2
            // shows the three-arrow threshold, and anything below 2 shows the two-arrow threshold,
            // in each case against current growth.
            if (arrows >= 3) {
                ctx.getSource().m_288197_(
                        () -> Component.m_237115_("commands.kogasa_addiction.info.ranged.multishot.max"),
                        false);
            } else if (arrows == 2) {
                double threshold = Config.BOW_MULTISHOT_3_GROWTH.get();
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("commands.kogasa_addiction.info.ranged.multishot.progress",
                                arrows, String.format("%.2f%%", threshold * 100), String.format("%.2f%%", growth * 100)),
                        false);
            } else {
                // arrows < 2 — 显示二发进度
                double threshold = Config.BOW_MULTISHOT_2_GROWTH.get();
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("commands.kogasa_addiction.info.ranged.multishot.progress",
                                arrows, String.format("%.2f%%", threshold * 100), String.format("%.2f%%", growth * 100)),
                        false);
            }

            // 弹药状态
            if (KogasaAbilityData.hasAmmo(held)) {
                // Only POTION and FIREWORK ammo types produce a line here; any other type reported
                // by getAmmoType prints nothing, even though hasAmmo was true.
                KogasaAbilityData.AmmoType ammoType = KogasaAbilityData.getAmmoType(held);
                if (ammoType == KogasaAbilityData.AmmoType.POTION) {
                    ResourceLocation potionId = KogasaAbilityData.getAmmoPotionId(held);
                    KogasaAbilityData.PotionKind kind = KogasaAbilityData.getAmmoPotionKind(held);
                    // A potion ammo entry without a stored id prints nothing, and there is no
                    // fallback line.
                    if (potionId != null) {
                        // The potion name is resolved before the lambda, so the supplier only
                        // joins the prefix and the name.
                        Component potionName = getPotionDisplayName(potionId, kind);
                        ctx.getSource().m_288197_(
                                () -> Component.m_237115_("commands.kogasa_addiction.info.ammo.potion")
                                        .m_7220_(potionName),
                                false);
                    }
                } else if (ammoType == KogasaAbilityData.AmmoType.FIREWORK) {
                    ctx.getSource().m_288197_(
                            () -> Component.m_237115_("commands.kogasa_addiction.info.ammo.firework"),
                            false);
                }
            } else {
                ctx.getSource().m_288197_(
                        () -> Component.m_237115_("commands.kogasa_addiction.info.ammo.none"),
                        false);
            }

            // 不消耗箭矢概率进度
            double noConsume = KogasaEquipmentHelper.getNoConsumeArrowChance(held);
            // A chance of 1.0 or more counts as max. A positive chance is shown as a whole
            // percentage, so 0.254 appears as 25%. A chance of zero shows current growth against
            // the configured starting growth.
            if (noConsume >= 1.0) {
                ctx.getSource().m_288197_(
                        () -> Component.m_237115_("commands.kogasa_addiction.info.ranged.no_consume.max"),
                        false);
            } else if (noConsume > 0) {
                String pct = String.format("%.0f%%", noConsume * 100);
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("commands.kogasa_addiction.info.ranged.no_consume", pct),
                        false);
            } else {
                double start = Config.NO_CONSUME_ARROW_START_GROWTH.get();
                String cur = String.format("%.0f%%", growth * 100);
                String need = String.format("%.0f%%", start * 100);
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("commands.kogasa_addiction.info.ranged.no_consume.locked",
                                cur, need),
                        false);
            }
        }

        // ---- 天子能力 ----
        // 检查身上的防具是否带天子能力
        boolean hasTenshiArmor = false;
        // Only the four armor slots are checked, and the loop stops at the first Kogasa piece with
        // TENSHI, so the section appears once however many pieces have the ability.
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack armor = player.m_6844_(slot);
            if (armor.m_41720_() instanceof IKogasaEquipment
                    && KogasaAbilityData.hasAbility(armor, KogasaAbility.TENSHI)) {
                hasTenshiArmor = true;
                break;
            }
        }
        if (hasTenshiArmor) {
            // Threshold and ratio come from config, so they are the same for every player; ratio
            // is scaled by 100 here so it displays as a whole percentage.
            double threshold = Config.TENSHI_DOMAIN_THRESHOLD.get();
            double ratio = Config.TENSHI_BURST_DAMAGE_RATIO.get() * 100;
            // Charge and readiness are read from the player's persistent data, not from any armor
            // stack, so they belong to the player rather than to a piece of armor.
            double charge = player.getPersistentData().m_128459_("KogasaTenshiCharge");
            boolean isReady = player.getPersistentData().m_128471_("KogasaTenshiBurstReady");
            // The resistance level is the charge in quarters of the threshold, rounded down and
            // capped at 5. For example, with threshold 100, a charge of 60 gives 60 / 25 = 2.4, so
            // level 2, and a charge of 130 gives 5.2, capped to 5.
            int resistanceLevel = (int) Math.min(5, Math.floor(charge / (threshold / 4.0)));

            // 防具蓄力状态
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "commands.kogasa_addiction.info.tenshi.armor",
                    String.format("%.1f", charge),
                    String.format("%.1f", threshold),
                    resistanceLevel,
                    String.format("%.0f%%", ratio)),
                    false);

            // The ready line is added only while the stored flag is true; otherwise the armor line
            // is the whole TENSHI armor section.
            if (isReady) {
                ctx.getSource().m_288197_(() -> Component.m_237115_(
                        "commands.kogasa_addiction.info.tenshi.ready"),
                        false);
            }
        }

        // 弓弩带天子能力
        if (held.m_41720_() instanceof IKogasaEquipment
                && KogasaAbilityData.hasAbility(held, KogasaAbility.TENSHI)
                && isRangedWeapon(held)) {
            // The weapon section needs the held stack itself to have TENSHI and be a bow or
            // crossbow, separately from the armor check above, so both sections can appear
            // together.
            int debuffSecs = Config.TENSHI_DEBUFF_DURATION_SECONDS.get();
            double flyingMult = Config.TENSHI_FLYING_MOB_MULTIPLIER.get();
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "commands.kogasa_addiction.info.tenshi.weapon",
                    debuffSecs,
                    String.format("%.1f", flyingMult)),
                    false);
            ctx.getSource().m_288197_(() -> Component.m_237115_(
                    "commands.kogasa_addiction.info.tenshi.buff"),
                    false);
        }
        // Once the held check passes, info always returns 1; it only reads data and never changes
        // held.
        return 1;
    }

    // ====================================================================
    // /kogasa enchant <enchant> <level>
    // ====================================================================
    private static int enchant(CommandContext<CommandSourceStack> ctx,
                               Enchantment enchantment, int level)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // The current enchantments are read, the chosen one is set, and the whole map is written
        // back, so the other enchantments survive the write.
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(held);
        // put replaces any existing level for the same enchantment. No compatibility or level-cap
        // check is made here, so any level from 1 to 255 that the argument accepts is applied.
        enchants.put(enchantment, level);
        EnchantmentHelper.m_44865_(enchants, held);
        player.m_150109_().m_6596_();

        // The name is flattened to a plain string including the level, and it is computed before
        // the lambda so the supplier captures a finished value.
        String enchName = enchantment.m_44700_(level).getString();
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.enchant.success", enchName),
                true);
        return 1;
    }

    // ====================================================================
    // /kogasa growenchant <count> — 尝试给予 N 次成长附魔
    // ====================================================================
    private static int growEnchant(CommandContext<CommandSourceStack> ctx, int count)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // A fully maxed stack is refused before any attempt, so the counter and sounds are left
        // untouched.
        if (KogasaGrowthHandler.isFullyMaxed(held)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.growenchant.maxed"));
            return 0;
        }
        int success = 0;
        int fail = 0;
        // Each attempt is an independent call, and partial success is allowed; for example, a
        // count of 5 with three true results gives success 3 and fail 2.
        for (int i = 0; i < count; i++) {
            if (KogasaGrowthHandler.grantOrUpgradeEnchant(held, player)) success++;
            else fail++;
        }
        // This command adds the successes to the stored granted counter itself, after the loop, in
        // a single write.
        int granted = KogasaEquipmentData.getGrowthEnchantsGranted(held);
        KogasaEquipmentData.setGrowthEnchantsGranted(held, granted + success);
        player.m_150109_().m_6596_();

        // 播放音效
        if (success > 0) {
            // Success and failure each play their own sound, so a mixed run plays both.
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11887_, SoundSource.PLAYERS, 0.8f, 1.0f);
        }
        if (fail > 0) {
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.5f);
        }

        // success and fail change inside the loop, so they are not effectively final; these copies
        // are what the message lambda can capture.
        int successCount = success;
        int failCount = fail;
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.growenchant.success", successCount, failCount),
                true);
        // Returning success means a run in which every attempt fails yields 0, even though the
        // summary message was still sent.
        return success;
    }

    // ====================================================================
    // /kogasa triggerenchant — 立即触发一次成长附魔检查（不增加实际成长值）
    // ====================================================================
    private static int triggerEnchant(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // before is only used for the message; growth is not changed by this command.
        double before = KogasaEquipmentData.getGrowth(held);
        int grantedBefore = KogasaEquipmentData.getGrowthEnchantsGranted(held);
        KogasaGrowthHandler.checkGrowthEnchant(held, player);
        int grantedAfter = KogasaEquipmentData.getGrowthEnchantsGranted(held);
        // delta is the change in the granted counter across the check, so it depends on
        // checkGrowthEnchant updating that counter itself; for example, 4 before and 5 after
        // reports 1.
        int delta = grantedAfter - grantedBefore;
        player.m_150109_().m_6596_();

        String growthStr = String.format("%.4f", before);
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.triggerenchant.success",
                        growthStr, delta),
                true);
        // Returns 1 even when delta is 0, since the check itself ran.
        return 1;
    }

    // ====================================================================
    // /kogasa addability <ability> — 添加指定能力（仅限已知能力）
    // ====================================================================
    private static int addAbility(CommandContext<CommandSourceStack> ctx, String abilityId)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // Unknown ids, including ones typed without the suggestions, come back as null and are
        // refused with the raw text echoed.
        KogasaAbility ability = KogasaAbility.byId(abilityId);
        if (ability == null) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.unknown_ability", abilityId));
            return 0;
        }
        // Duplicates are refused before the slot check, so a full stack asked for an ability it
        // already has reports already_has_ability rather than slots full.
        if (KogasaAbilityData.hasAbility(held, ability)) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.already_has_ability", ability.getDisplayName()));
            return 0;
        }
        // Slot use here is the size of the ability list, compared with the stack's maximum; for
        // example, 2 of 2 is refused.
        int current = KogasaAbilityData.getAbilities(held).size();
        int max = KogasaAbilityData.getMaxAbilitySlots(held);
        if (current >= max) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.ability_slots_full", current, max));
            return 0;
        }
        // The write happens only after all three checks pass, so a refused command leaves the
        // stack unchanged.
        KogasaAbilityData.addAbility(held, ability);
        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.addability.success", ability.getDisplayName()),
                true);
        // 检查进度成就
        KogasaAdvancementHelper.checkAndGrant(player, held);
        return 1;
    }

    // ====================================================================
    // /kogasa removeability <ability> — 移除指定能力
    // ====================================================================
    private static int removeAbility(CommandContext<CommandSourceStack> ctx, String abilityId)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // The same id lookup as addability, so both commands accept exactly the KogasaAbility ids.
        KogasaAbility ability = KogasaAbility.byId(abilityId);
        if (ability == null) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.unknown_ability", abilityId));
            return 0;
        }
        // The boolean returned by removeAbility doubles as the presence check, so there is no
        // separate hasAbility call, and false means nothing was removed.
        if (!KogasaAbilityData.removeAbility(held, ability)) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.doesnt_have_ability", ability.getDisplayName()));
            return 0;
        }
        // Unlike addability, removal does not re-check advancements.
        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("commands.kogasa_addiction.removeability.success", ability.getDisplayName()),
                true);
        return 1;
    }

    // ====================================================================
    // /kogasa clearabilities — 清空所有能力
    // ====================================================================
    private static int clearAbilities(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // No check is made for existing abilities, so clearing an already empty stack still
        // succeeds and returns 1.
        KogasaAbilityData.clearAbilities(held);
        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237115_("commands.kogasa_addiction.clearabilities.success"),
                true);
        return 1;
    }

    // ====================================================================
    // /kogasa newsvalue <amount>
    // ====================================================================
    private static int newsValue(CommandContext<CommandSourceStack> ctx, double amount)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // News value is only stored or changed for stacks with the AYA ability; others are refused
        // before anything is read.
        if (!KogasaAbilityData.hasAbility(held, KogasaAbility.AYA)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.requires_aya"));
            return 0;
        }

        // Reading the value again after the add reports what was actually stored, so any clamping
        // done inside addNewsValue shows up in the message.
        double before = KogasaAbilityData.getNewsValue(held);
        KogasaAbilityData.addNewsValue(held, amount);
        double after = KogasaAbilityData.getNewsValue(held);

        // Unlike setnewsvalue, this path does not re-check advancements.
        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237110_(
                        "commands.kogasa_addiction.newsvalue.success",
                        String.format("%.4f", before),
                        String.format("%.4f", after)),
                true);
        return 1;
    }

    // ====================================================================
    // /kogasa setnewsvalue <value> — 直接设置新闻值
    // ====================================================================
    private static int setNewsValue(CommandContext<CommandSourceStack> ctx, double value)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        if (!KogasaAbilityData.hasAbility(held, KogasaAbility.AYA)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.requires_aya"));
            return 0;
        }

        // 直接设置为给定值（clamp 到上限）
        double max = Config.MAX_NEWS_VALUE.get();
        // Only the upper bound is applied here, because the argument already rules out negatives;
        // for example, value 0.8 with a cap of 0.5 stores 0.5.
        double newVal = Math.min(value, max);
        KogasaAbilityData.setNewsValue(held, newVal);

        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237110_(
                        "commands.kogasa_addiction.setnewsvalue.success",
                        String.format("%.4f", newVal)),
                true);
        // 检查进度成就
        KogasaAdvancementHelper.checkAndGrant(player, held);
        return 1;
    }

    // ====================================================================
    // /kogasa setammo potion <potion> — 设置药水弹药
    // ====================================================================
    private static int setAmmoPotion(CommandContext<CommandSourceStack> ctx,
                                      ResourceLocation potionId,
                                      KogasaAbilityData.PotionKind kind)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // 必须远程武器
        if (!isRangedWeapon(held)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_ranged"));
            return 0;
        }
        // 槽位已满禁止装弹
        int used = KogasaAbilityData.getUsedSlots(held);
        int max = KogasaAbilityData.getMaxAbilitySlots(held);
        if (used >= max) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.ability_slots_full", used, max));
            return 0;
        }

        // The potion id has already been resolved from the registry argument, so only ids present
        // in that registry reach this call.
        KogasaAbilityData.setPotionAmmo(held, potionId, kind);
        player.m_150109_().m_6596_();
        // The kind is shown lower-cased with Locale.ROOT, so SPLASH always becomes splash whatever
        // the server's default locale is.
        ctx.getSource().m_288197_(
                () -> Component.m_237110_(
                        "commands.kogasa_addiction.setammo.potion.success",
                        potionId.toString(),
                        kind.name().toLowerCase(Locale.ROOT)),
                true);
        // Advancements are re-checked after loading potion ammo, as they are for firework ammo.
        KogasaAdvancementHelper.checkAndGrant(player, held);
        return 1;
    }

    // ====================================================================
    // /kogasa setammo firework — 从副手烟花装子弹
    // ====================================================================
    private static int setAmmoFirework(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();

        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // 必须远程武器
        if (!isRangedWeapon(held)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.not_ranged"));
            return 0;
        }
        // 副手必须持有烟花
        ItemStack offhand = player.m_21206_();
        // The off-hand stack must hold this specific item; otherwise the command stops with
        // firework_required.
        if (!offhand.m_150930_(Items.f_42688_)) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.firework_required"));
            return 0;
        }
        // 读取烟花NBT
        CompoundTag nbt = offhand.m_41783_();
        // A matching item without a "Fireworks" compound, including one with no tag at all, is
        // refused as invalid.
        if (nbt == null || !nbt.m_128441_("Fireworks")) {
            ctx.getSource().m_81352_(
                    Component.m_237115_("commands.kogasa_addiction.error.firework_invalid"));
            return 0;
        }
        // 槽位已满
        int used = KogasaAbilityData.getUsedSlots(held);
        int max = KogasaAbilityData.getMaxAbilitySlots(held);
        if (used >= max) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "commands.kogasa_addiction.error.ability_slots_full", used, max));
            return 0;
        }
        // 从烟花复制NBT（CompoundTag copy 不会修改原始数据）
        KogasaAbilityData.setFireworkAmmo(held, nbt.m_6426_());

        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237115_("commands.kogasa_addiction.setammo.firework.success"),
                true);
        KogasaAdvancementHelper.checkAndGrant(player, held);
        return 1;
    }

    // ====================================================================
    // /kogasa clearammo
    // ====================================================================
    private static int clearAmmo(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof IKogasaEquipment)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.not_kogasa"));
            return 0;
        }
        // Refusing when there is no ammo lets the return value tell an actual clear apart from a
        // no-op.
        if (!KogasaAbilityData.hasAmmo(held)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.kogasa_addiction.error.no_ammo"));
            return 0;
        }
        // Clearing does not check whether held is a bow or crossbow, only that the stack reports
        // ammo.
        KogasaAbilityData.clearAmmo(held);
        player.m_150109_().m_6596_();
        ctx.getSource().m_288197_(
                () -> Component.m_237115_("commands.kogasa_addiction.clearammo.success"),
                true);
        return 1;
    }

    // ====================================================================
    // 工具方法
    // ====================================================================
    private static boolean isRangedWeapon(ItemStack stack) {
        // instanceof also matches subclasses, so modded bows and crossbows extending these classes
        // count as ranged here and in every caller.
        return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
    }

    /** 将材料注册名转为可读组件 */
    private static Component getMaterialDisplayName(String id) {
        // Only a leading "arrow:" is stripped, and only once. The flag remembers it so the arrow
        // wording can be applied after the lookup.
        String actualId = id;
        boolean isArrow = false;
        if (id.startsWith("arrow:")) {
            actualId = id.substring("arrow:".length());
            isArrow = true;
        }
        ResourceLocation loc = ResourceLocation.m_135820_(actualId);
        // If the stored id cannot be parsed, the full stored string, prefix included, is shown as
        // literal text.
        if (loc == null) return Component.m_237113_(id);
        Item item = ForgeRegistries.ITEMS.getValue(loc);
        // An item missing from the registry, or equal to the item compared here, also falls back
        // to the raw stored id.
        if (item == null || item == Items.f_41852_) return Component.m_237113_(id);
        // A one-item stack is built only to obtain the item's display name; it is never placed
        // anywhere.
        Component name = new ItemStack(item).m_41786_();
        // Arrow materials are wrapped in a translation that takes the item name as its argument,
        // which sets them apart in the list from bow and tag materials.
        if (isArrow) {
            return Component.m_237110_(
                    "tooltip.kogasa_addiction.reinforcement.entry.arrow", name);
        }
        return name;
    }

    /** 将药水ID + 种类转为可读组件（如「迅捷药水」「飞溅迅捷药水」） */
    private static Component getPotionDisplayName(ResourceLocation potionId,
            KogasaAbilityData.PotionKind kind) {
        // A potion id missing from the registry is shown as its raw id text instead of a name.
        Potion potion = ForgeRegistries.POTIONS.getValue(potionId);
        if (potion == null) return Component.m_237113_(potionId.toString());
        // The switch covers all three PotionKind values without a default, so adding a kind makes
        // this stop compiling until it is handled.
        ItemStack potionStack = switch (kind) {
            case REGULAR -> new ItemStack(Items.f_42589_);
            case SPLASH -> new ItemStack(Items.f_42736_);
            case LINGERING -> new ItemStack(Items.f_42739_);
        };
        // The potion is applied to the matching bottle stack so that the display name reflects
        // both the potion and the bottle kind.
        PotionUtils.m_43549_(potionStack, potion);
        return potionStack.m_41786_();
    }
}
