/*
 * Declares the mod's items as entries in one Forge DeferredRegister under the kogasa_addiction
 * namespace. Each field holds a RegistryObject handle, and the supplier behind it runs only when
 * the register fires, so the items are constructed then and not when this class loads. Other
 * classes reach items through these handles; for example, KogasaTier and KogasaArmorMaterial use
 * KOGASA_INGOT as their ingredient. The entries cover six ability ingots, five tools on
 * KogasaTier, four armor pieces, a bow, a crossbow, arrows, two knives and a FUMO item.
 */
package net.quaverix.kogasa_addiction.item;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Nothing here is registered until ITEMS itself is registered on the mod event bus;
     * DeferredRegister then adds the entries during the item registry event.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "kogasa_addiction");

    /**
     * Each name must be unique within ITEMS, because a second register call with the same name
     * throws, and it must be a valid lowercase resource path. Each ingot passes its own
     * KogasaAbility constant, which its tooltip later switches on.
     */
    public static final RegistryObject<Item> KOGASA_INGOT = ITEMS.register(
            "kogasa_ingot",
            () -> new KogasaAbilityIngotItem(KogasaAbility.KOGASA, new Item.Properties().m_41486_())
    );

    public static final RegistryObject<Item> AYA_INGOT = ITEMS.register(
            "aya_ingot",
            () -> new KogasaAbilityIngotItem(KogasaAbility.AYA, new Item.Properties().m_41486_())
    );

    public static final RegistryObject<Item> CIRNO_INGOT = ITEMS.register(
            "cirno_ingot",
            () -> new KogasaAbilityIngotItem(KogasaAbility.CIRNO, new Item.Properties().m_41486_())
    );

    public static final RegistryObject<Item> KOISHI_INGOT = ITEMS.register(
            "koishi_ingot",
            () -> new KogasaAbilityIngotItem(KogasaAbility.KOISHI, new Item.Properties().m_41486_())
    );

    public static final RegistryObject<Item> TENSHI_INGOT = ITEMS.register(
            "tenshi_ingot",
            () -> new KogasaAbilityIngotItem(KogasaAbility.TENSHI, new Item.Properties().m_41486_())
    );

    public static final RegistryObject<Item> SAKUYA_INGOT = ITEMS.register(
            "sakuya_ingot",
            () -> new KogasaAbilityIngotItem(KogasaAbility.SAKUYA, new Item.Properties().m_41486_())
    );

    /**
     * The two numbers after the tier pass unchanged to the vanilla superclass constructor as
     * attackDamage and attackSpeed; they are int or float depending on what that constructor
     * takes.
     */
    public static final RegistryObject<Item> KOGASA_SWORD = ITEMS.register(
            "kogasa_sword",
            () -> new IKogasaEquipment.KogasaSwordItem(KogasaTier.INSTANCE, 3, -2.4f, new Item.Properties())
    );

    public static final RegistryObject<Item> KOGASA_PICKAXE = ITEMS.register(
            "kogasa_pickaxe",
            () -> new IKogasaEquipment.KogasaPickaxeItem(KogasaTier.INSTANCE, 1, -2.8f, new Item.Properties())
    );

    public static final RegistryObject<Item> KOGASA_AXE = ITEMS.register(
            "kogasa_axe",
            () -> new IKogasaEquipment.KogasaAxeItem(KogasaTier.INSTANCE, 6f, -3.2f, new Item.Properties())
    );

    public static final RegistryObject<Item> KOGASA_SHOVEL = ITEMS.register(
            "kogasa_shovel",
            () -> new IKogasaEquipment.KogasaShovelItem(KogasaTier.INSTANCE, 1.5f, -3f, new Item.Properties())
    );

    public static final RegistryObject<Item> KOGASA_HOE = ITEMS.register(
            "kogasa_hoe",
            () -> new IKogasaEquipment.KogasaHoeItem(KogasaTier.INSTANCE, 0, -3f, new Item.Properties())
    );

    /**
     * The armor pieces pair TenshiArmorMaterial with KogasaArmorItem, so their attribute modifiers
     * and max damage go through KogasaEquipmentHelper.
     */
    public static final RegistryObject<Item> TENSHI_HELMET = ITEMS.register("tenshi_helmet",
            () -> new KogasaArmorItem(TenshiArmorMaterial.INSTANCE,
                    ArmorItem.Type.HELMET,
                    new Item.Properties()));

    public static final RegistryObject<Item> TENSHI_CHESTPLATE = ITEMS.register("tenshi_chestplate",
            () -> new KogasaArmorItem(TenshiArmorMaterial.INSTANCE,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties()));

    public static final RegistryObject<Item> TENSHI_LEGGINGS = ITEMS.register("tenshi_leggings",
            () -> new KogasaArmorItem(TenshiArmorMaterial.INSTANCE,
                    ArmorItem.Type.LEGGINGS,
            new Item.Properties()));

    public static final RegistryObject<Item> TENSHI_BOOTS = ITEMS.register("tenshi_boots",
            () -> new KogasaArmorItem(TenshiArmorMaterial.INSTANCE,
                    ArmorItem.Type.BOOTS,
                    new Item.Properties()));

    public static final RegistryObject<Item> AYA_BOW = ITEMS.register(
            "aya_bow",
            () -> new AyaBowItem(new Item.Properties().m_41503_(384))
    );

    public static final RegistryObject<Item> AYA_CROSSBOW = ITEMS.register(
            "aya_crossbow",
            () -> new AyaCrossbowItem(new Item.Properties().m_41503_(465))
    );

    public static final RegistryObject<Item> AYA_ARROW = ITEMS.register(
            "aya_arrow",
            () -> new AyaArrowItem(new Item.Properties())
    );

    /**
     * The knife and its broken form share the same property chain; the broken one is a plain Item
     * with no behaviour beyond those properties.
     */
    public static final RegistryObject<Item> SAKUYA_KNIFE = ITEMS.register(
            "sakuya_knife",
            () -> new SakuyaKnifeItem(new Item.Properties().m_41487_(3).m_41486_())
    );

    public static final RegistryObject<Item> BROKEN_SAKUYA_KNIFE = ITEMS.register(
            "broken_sakuya_knife",
            () -> new Item(new Item.Properties().m_41487_(3).m_41486_())
    );

    /**
     * FUMO is built on FumoTier, not KogasaTier, so changes to KogasaTier do not reach it.
     */
    public static final RegistryObject<Item> FUMO = ITEMS.register(
            "fumo",
            () -> new FumoItem(FumoTier.INSTANCE, 5, -2.0f, new Item.Properties())
    );
}
