// Stand-in for Minecraft 1.20.1 (host game): armour pieces (defence, toughness and knockback resistance in their slot).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Unlike vanilla, this stub registers no dispenser behaviour and has no use override that equips
 * the piece, and it does not override isValidRepairItem, so the material's repair ingredient is
 * not recognised.
 */
public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet", "2AD3F246-FEE1-4E67-B886-69FD380BB150"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate", "9F3D476D-C118-4544-8365-64846904B48E"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings", "D8499B04-0E66-4726-AB29-64469D734E0D"),
        BOOTS(EquipmentSlot.FEET, "boots", "845DB27C-C624-495F-8C9F-6020A9A58B6B");

        private final EquipmentSlot slot;
        private final String name;
        final UUID modifierId;

        Type(EquipmentSlot slot, String name, String uuid) {
            this.slot = slot;
            this.name = name;
            this.modifierId = UUID.fromString(uuid);
        }

        public EquipmentSlot getSlot() { return slot; }
        public String getName() { return name; }
    }

    protected final Type type;
    protected final ArmorMaterial material;
    private final int defense;
    private final float toughness;
    protected final float knockbackResistance;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        this.defense = material.m_7366_(type);
        this.toughness = material.m_6651_();
        this.knockbackResistance = material.m_6649_();
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(type.modifierId, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(type.modifierId, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
        if (knockbackResistance > 0)
            b.put(Attributes.f_22278_, new AttributeModifier(type.modifierId, "Armor knockback resistance", knockbackResistance, AttributeModifier.Operation.ADDITION));
        defaultModifiers = b.build();
    }

    public EquipmentSlot m_40402_() { return type.getSlot(); }
    public int m_40404_() { return defense; }
    public float m_40405_() { return toughness; }

    @Override public int m_6473_() { return material.m_6646_(); }

    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == type.getSlot() ? defaultModifiers : super.m_7167_(slot);
    }
}
