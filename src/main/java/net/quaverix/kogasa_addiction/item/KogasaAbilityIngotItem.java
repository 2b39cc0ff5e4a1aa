/*
 * An item that carries one KogasaAbility and builds a tooltip explaining the ability and how to
 * obtain it. The tooltip adds, in order: the ability name, its description, a blank line, an
 * obtain header, either a disabled note or one line per obtain key, another blank line, and a
 * usage line, followed by whatever the inherited method adds. Obtain lines read their numbers from
 * Config on every call, so the text follows the current config values.
 */
package net.quaverix.kogasa_addiction.item;

import java.util.List;
import java.util.Locale;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KogasaAbilityIngotItem extends Item {
    /**
     * This is fixed at construction; ModItems passes one constant per ingot, and both the tooltip
     * and getAbility read it.
     */
    private final KogasaAbility ability;

    public KogasaAbilityIngotItem(KogasaAbility ability, Properties properties) {
        super(properties);
        this.ability = ability;
    }

    public KogasaAbility getAbility() {
        return ability;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack,
                        @Nullable Level level,
                        List<Component> tooltip,
                        @NotNull TooltipFlag flag) {

        tooltip.add(Component.m_237110_(
                "tooltip.kogasa_addiction.ability_ingot.ability",
                ability.getDisplayName()
        ).m_130940_(ChatFormatting.AQUA));

        tooltip.add(ability.getDescription().m_6881_()
                .m_130940_(ChatFormatting.GRAY));

        tooltip.add(Component.m_237119_());

        tooltip.add(Component
                .m_237115_("tooltip.kogasa_addiction.ability_ingot.obtain.header")
                .m_130940_(ChatFormatting.YELLOW));

        // For AYA and KOGASA the obtain keys are not listed; a single fixed key per ability
        // replaces them.
        boolean sourceDisabled = ability == KogasaAbility.AYA || ability == KogasaAbility.KOGASA;
        if (sourceDisabled) {
            String disabledKey = ability == KogasaAbility.AYA
                    ? "tooltip.kogasa_addiction.ability_ingot.obtain.aya.disabled"
                    : "tooltip.kogasa_addiction.ability_ingot.obtain.kogasa.disabled";
            tooltip.add(Component.m_237115_(disabledKey).m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            for (String key : ability.getObtainKeys()) {
                tooltip.add(createObtainLine(key));
            }
        }

        tooltip.add(Component.m_237119_());

        tooltip.add(Component
                .m_237115_("tooltip.kogasa_addiction.ability_ingot.usage")
                .m_130940_(ChatFormatting.DARK_GRAY));

        // This is called last, so anything the inherited method adds appears after the mod's
        // lines.
        super.m_7373_(stack, level, tooltip, flag);
    }

    private Component createObtainLine(String key) {
        // The switch expression has no default, so its cases must cover every KogasaAbility
        // constant; adding a constant will not compile until a case is added here.
        return (switch (ability) {
            case KOGASA -> Component.m_237110_(
                    key,
                    formatPercent(Config.KOGASA_INGOT_CHANCE.get())
            );
            case AYA -> {
                String chance = formatPercent(Config.SHOOT_INGOT_CHANCE.get());
                int cooldownSeconds = Config.SHOOT_COOLDOWN_SECONDS.get();
                Component cooldown;
                // Zero or a negative value picks the no-cooldown key; a value of 30 would fill the
                // seconds key with 30.
                if (cooldownSeconds <= 0) {
                    cooldown = Component.m_237115_("tooltip.kogasa_addiction.cooldown.none");
                } else {
                    cooldown = Component.m_237110_(
                            "tooltip.kogasa_addiction.cooldown.seconds",
                            cooldownSeconds
                    );
                }
                yield Component.m_237110_(key, chance, cooldown);
            }
            // Only a KOISHI key ending in ".2" gets an argument, the required ghast-kill count;
            // other KOISHI keys are shown as they are.
            case KOISHI -> key.endsWith(".2")
                    ? Component.m_237110_(key, Config.KOISHI_GHAST_KILLS_REQUIRED.get())
                    : Component.m_237115_(key);
            case CIRNO -> Component.m_237110_(
                    key,
                    formatPercent(Config.CIRNO_INGOT_DROP_CHANCE.get())
            );
            // This line takes two arguments in this order, the minimum Y and then the chance, and
            // the translation must use them in the same order.
            case TENSHI -> Component.m_237110_(
                    key,
                    Config.TENSHI_INGOT_MIN_Y.get(),
                    formatPercent(Config.TENSHI_INGOT_CHANCE.get())
            );
            case SAKUYA -> Component.m_237110_(
                    key,
                    formatPercent(Config.SAKUYA_INGOT_CHANCE.get())
            );
        })
        .m_6881_()
        .m_130940_(ChatFormatting.GRAY);
    }

    /**
     * Turns a fraction into a percent string with at most two decimals and no trailing zeros:
     * 0.125 formats as "12.50" and is trimmed to "12.5%", and 0.5 gives "50%".
     */
    private static String formatPercent(double chance) {
        // Locale.ROOT keeps a dot as the separator, which the trimming pattern relies on; with a
        // comma locale "50,00" would trim to "50," and the parse below would throw.
        String percent = String.format(Locale.ROOT, "%.2f", chance * 100).replaceAll("\\.?0+$", "");
        // A positive chance that rounds to zero, such as 0.00001 (formatted "0.00" and trimmed to
        // "0"), is shown as "<0.01%"; a chance of exactly 0 still gives "0%".
        if (chance > 0.0 && Double.parseDouble(percent) == 0.0) {
            return "<0.01%";
        }
        return percent + "%";
    }
}
