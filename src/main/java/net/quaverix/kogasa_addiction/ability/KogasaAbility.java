/*
 * Defines the fixed set of abilities. Each ability has a string id that is stored in item data and
 * is used to build translation keys. A static map from id to constant is filled once when the enum
 * initialises. Callers use it to turn a stored id or a resource location back into a constant, and
 * get null for an unknown value.
 */
package net.quaverix.kogasa_addiction.ability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public enum KogasaAbility {
    AYA("aya", "传统的幻想记者"),
    CIRNO("cirno", "冰之小妖精"),
    KOISHI("koishi", "紧闭的恋之瞳"),
    KOGASA("kogasa", "愉快的遗忘之伞"),
    TENSHI("tenshi", "非想非非想天之女"),
    SAKUYA("sakuya", "完美而潇洒的从者");

    private final String id;
    private final String displayName;

    private KogasaAbility(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /**
     * 获取该技能能力灵能的获取条件 key 列表（用于 Tooltip 显示）
     */
    public List<String> getObtainKeys() {
        // The switch has no default branch, so as an exhaustive enum switch expression it stops
        // compiling if a constant is added without a case here. Each case returns an immutable
        // list of one or two tooltip translation keys.
        return switch (this) {
            case KOISHI -> List.of(
                "tooltip.kogasa_addiction.ability_ingot.obtain.koishi.1",
                "tooltip.kogasa_addiction.ability_ingot.obtain.koishi.2"
            );
            case AYA -> List.of(
                "tooltip.kogasa_addiction.ability_ingot.obtain.aya.1",
                "tooltip.kogasa_addiction.ability_ingot.obtain.aya.2"
            );
            case KOGASA -> List.of(
                "tooltip.kogasa_addiction.ability_ingot.obtain.kogasa.1"
            );
            case CIRNO -> List.of(
                "tooltip.kogasa_addiction.ability_ingot.obtain.cirno.1",
                "tooltip.kogasa_addiction.ability_ingot.obtain.cirno.2"
            );
            case SAKUYA -> List.of(
                "tooltip.kogasa_addiction.ability_ingot.obtain.sakuya.1"
            );
            case TENSHI -> List.of(
                "tooltip.kogasa_addiction.ability_ingot.obtain.tenshi.1"
            );
        };
    }

    private static final Map<String, KogasaAbility> BY_ID = new HashMap<>();

    static {
        // Every constant has a distinct id, so no entry overwrites another.
        for (KogasaAbility ability : values()) {
            BY_ID.put(ability.id, ability);
        }
    }

    @Nullable
    public static KogasaAbility byId(String id) {
        // The match is exact and case-sensitive: "cirno" gives CIRNO, while "Cirno" or an unknown
        // id gives null.
        return BY_ID.get(id);
    }

    @Nullable
    public static KogasaAbility byResourceLocation(@Nullable ResourceLocation loc) {
        if (loc == null) return null;
        // A null location returns null before m_135815_ is called. Otherwise the string from
        // m_135815_ is matched against the ids.
        return byId(loc.m_135815_());
    }

    public String getId() {
        return id;
    }

    public Component getDisplayName() {
        // The key is built from the id, so CIRNO gives "ability.kogasa_addiction.cirno".
        // getDescription appends ".desc" to the same key.
        return Component.m_237115_("ability.kogasa_addiction." + id);
    }

    public Component getDescription() {
        return Component.m_237115_("ability.kogasa_addiction." + id + ".desc");
    }
}
