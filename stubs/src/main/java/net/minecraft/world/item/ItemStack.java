// Stand-in for Minecraft 1.20.1 (host game) with Forge 47 hooks: an item, a count and an NBT tag (damage, enchantments, potion...).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    public static final ItemStack EMPTY = f_41583_;
    private static final DecimalFormat MODIFIER_FORMAT = new DecimalFormat("#.##");
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public static ItemStack of(CompoundTag nbt) {
        Item item = BuiltInRegistries.f_257033_.get(ResourceLocation.tryParse(nbt.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, nbt.getByte("Count"));
        if (nbt.contains("tag", 10)) stack.tag = nbt.getCompound("tag").copy();
        return stack;
    }

    public CompoundTag save(CompoundTag nbt) {
        nbt.putString("id", String.valueOf(BuiltInRegistries.f_257033_.getKey(getItem())));
        nbt.putByte("Count", (byte) count);
        // An item with no registry key is saved with id "null" in this stub, where Minecraft
        // writes "minecraft:air".
        if (tag != null) nbt.put("tag", tag.copy());
        return nbt;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.f_41852_ || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public Item getItem() { return isEmpty() ? Items.f_41852_ : item; }
    public Item m_41720_() { return getItem(); }

    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }
    public void setCount(int n) { count = n; }
    public void m_41764_(int n) { setCount(n); }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public void m_41774_(int n) { shrink(n); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(this); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }
    public ItemStack m_41777_() { return copy(); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(n);
        return copy;
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public CompoundTag getTag() { return tag; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag m_41784_() { return getOrCreateTag(); }
    public void setTag(CompoundTag t) { tag = t; }
    public void m_41751_(CompoundTag t) { setTag(t); }
    public boolean hasTag() { return !isEmpty() && tag != null && !tag.isEmpty(); }
    public boolean m_41782_() { return hasTag(); }
    public CompoundTag getTagElement(String key) { return tag != null && tag.contains(key, 10) ? tag.getCompound(key) : null; }
    public CompoundTag getOrCreateTagElement(String key) {
        if (!getOrCreateTag().contains(key, 10)) tag.put(key, new CompoundTag());
        return tag.getCompound(key);
    }
    public void removeTagKey(String key) {
        if (tag == null) return;
        tag.remove(key);
        if (tag.isEmpty()) tag = null;
    }

    public boolean is(Item other) { return getItem() == other; }
    public boolean m_150930_(Item other) { return is(other); }
    public boolean is(TagKey<Item> tagKey) { return BuiltInRegistries.f_257033_.isIn(tagKey, getItem()); }
    public boolean m_204117_(TagKey<Item> tagKey) { return is(tagKey); }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || java.util.Objects.equals(a.tag, b.tag));
    }
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.isEmpty() && b.isEmpty() || a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    // Durability: damage in tag "Damage"; the maximum comes from Forge's Item.getMaxDamage(stack).
    public boolean isDamageableItem() {
        return !isEmpty() && getItem().isDamageable(this) && (tag == null || !tag.getBoolean("Unbreakable"));
    }
    public boolean m_41763_() { return isDamageableItem(); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public boolean m_41768_() { return isDamaged(); }
    public int getDamageValue() { return tag == null ? 0 : tag.getInt("Damage"); }
    public int m_41773_() { return getDamageValue(); }
    public void setDamageValue(int damage) { getOrCreateTag().putInt("Damage", Math.max(0, damage)); }
    public void m_41721_(int damage) { setDamageValue(damage); }
    public int getMaxDamage() { return getItem().getMaxDamage(this); }
    public int m_41776_() { return getMaxDamage(); }

    // Applies Unbreaking (vanilla chances) and returns true when the stack breaks.
    public boolean hurt(int amount, RandomSource random, Player player) {
        if (!isDamageableItem()) return false;
        if (amount > 0) {
            int unbreaking = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44986_, this);
            int ignored = 0;
            for (int i = 0; unbreaking > 0 && i < amount; i++) {
                boolean armour = getItem() instanceof ArmorItem;
                if (!(armour && random.nextFloat() < 0.6F) && random.nextInt(unbreaking + 1) > 0) ignored++;
            }
            amount -= ignored;
            if (amount <= 0) return false;
        }
        // The player argument is ignored in this stub; Minecraft fires the item-durability-changed
        // advancement trigger for that player before storing the new damage.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        return damage >= getMaxDamage();
    }

    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        if (entity.level().isClientSide || entity instanceof Player p && p.getAbilities().instabuild || !isDamageableItem()) return;
        amount = getItem().damageItem(this, amount, entity, onBroken);
        if (hurt(amount, entity.getRandom(), entity instanceof Player p ? p : null)) {
            // When the stack breaks, Minecraft also awards a player the item-broken statistic for
            // the item; this stub awards none.
            onBroken.accept(entity);
            shrink(1);
            setDamageValue(0);
        }
    }
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { hurtAndBreak(amount, entity, onBroken); }

    public float getDestroySpeed(BlockState state) { return getItem().m_8102_(this, state); }
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
    public boolean canPerformAction(ToolAction action) { return getItem().canPerformAction(this, action); }
    public int getUseDuration() { return getItem().m_8105_(this); }
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { getItem().m_5551_(this, level, entity, timeLeft); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }

    /**
     * The boolean from Item.hurtEnemy is dropped in this stub; in Minecraft a true result awards
     * the attacker the item-used statistic, and mineBlock below does the same for the miner.
     */
    public void hurtEnemy(LivingEntity target, Player attacker) { getItem().hurtEnemy(this, target, attacker); }
    public void mineBlock(Level level, BlockState state, BlockPos pos, Player miner) { getItem().mineBlock(this, level, state, pos, miner); }

    // Forge's onPlaceItemIntoWorld: the blocks the item sets are captured; each then posts EntityPlaceEvent (with the
    // stack as it was before), and a cancelled one puts every block back and fails.
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.m_43723_();
        // Minecraft still lets a player who may not build place onto blocks listed in the stack's
        // CanPlaceOn tag; this check ignores that tag.
        if (player != null && !player.getAbilities().mayBuild) return InteractionResult.PASS;
        Level level = context.getLevel();
        int size = getCount();
        CompoundTag before = tag == null ? null : tag.copy();
        Map<BlockPos, BlockState> captured = level.capturedBlocks = new LinkedHashMap<>();
        InteractionResult result;
        try {
            result = getItem().useOn(context);
        } finally {
            level.capturedBlocks = null;
        }
        if (!result.consumesAction()) return result;
        int newSize = getCount();
        CompoundTag after = tag;
        setCount(size);
        tag = before;
        // Forge posts one EntityMultiPlaceEvent when several blocks were captured and restores
        // them in reverse order; this stub posts an EntityPlaceEvent per position and restores in
        // capture order.
        for (BlockPos pos : captured.keySet())
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, level.getBlockState(pos), player))) {
                captured.forEach((p, old) -> level.setBlock(p, old, 3));
                return InteractionResult.FAIL;
            }
        // On success Forge also awards the player the item-used statistic, which this stub does
        // not.
        setCount(newSize);
        tag = after;
        return result;
    }

    // Enchantments live in tag "Enchantments" as {id, lvl}.
    public ListTag getEnchantmentTags() { return tag != null ? tag.getList("Enchantments", 10) : new ListTag(); }
    public boolean isEnchanted() { return tag != null && tag.contains("Enchantments", 9) && !tag.getList("Enchantments", 10).isEmpty(); }
    public boolean m_41793_() { return isEnchanted(); }
    public boolean isEnchantable() { return getItem().isEnchantable(this) && !isEnchanted(); }
    public void enchant(Enchantment enchantment, int level) {
        getOrCreateTag();
        if (!tag.contains("Enchantments", 9)) tag.put("Enchantments", new ListTag());
        tag.getList("Enchantments", 10).add(EnchantmentHelper.storeEnchantment(EnchantmentHelper.getEnchantmentId(enchantment), level));
    }
    public int getEnchantmentLevel(Enchantment enchantment) { return getItem().getEnchantmentLevel(this, enchantment); }
    public Map<Enchantment, Integer> getAllEnchantments() { return EnchantmentHelper.deserializeEnchantments(getEnchantmentTags()); }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        return getItem().getAttributeModifiers(slot, this);
    }

    /**
     * A custom name stored under the display tag's Name is not read in this stub; Minecraft
     * returns it before falling back to the item's name.
     */
    public Component getHoverName() { return getItem().getName(this); }
    public Component m_41786_() { return getHoverName(); }

    /**
     * Minecraft also styles this text with the item's rarity colour and adds a show-item hover
     * event; this stub adds neither.
     */
    public Component getDisplayName() {
        return Component.empty().append("[").append(getHoverName()).append("]");
    }

    // Vanilla tooltip (not advanced): name, item lines, enchantments, attribute modifiers per slot, then ItemTooltipEvent.
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // This stub ignores HideFlags, lore, dye colour and the extra lines of the advanced flag,
        // and gives the name no rarity colour; Minecraft's tooltip handles all of these.
        lines.add(getHoverName());
        getItem().m_7373_(this, player == null ? null : player.level(), lines, flag);
        for (Map.Entry<Enchantment, Integer> e : getAllEnchantments().entrySet()) lines.add(e.getKey().getFullname(e.getValue()));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> map = getAttributeModifiers(slot);
            if (map.isEmpty()) continue;
            lines.add(Component.empty());
            lines.add(Component.translatable("item.modifiers." + slot.getName()).withStyle(ChatFormatting.GRAY));
            for (Map.Entry<Attribute, AttributeModifier> e : map.entries()) {
                AttributeModifier m = e.getValue();
                double amount = m.getAmount();
                boolean base = false;
                if (player != null && m.getId().equals(Item.BASE_ATTACK_DAMAGE_UUID)) {
                    // Minecraft also adds the stack's enchantment damage bonus here, so Sharpness
                    // raises the shown attack damage; this stub does not.
                    amount += player.getAttributeBaseValue(Attributes.f_22281_);
                    base = true;
                } else if (player != null && m.getId().equals(Item.BASE_ATTACK_SPEED_UUID)) {
                    amount += player.getAttributeBaseValue(Attributes.f_22283_);
                    base = true;
                }
                int op = m.getOperation().ordinal();
                double shown = op != 0 ? amount * 100.0 : e.getKey() == Attributes.f_22278_ ? amount * 10.0 : amount;
                Component name = Component.translatable(e.getKey().getDescriptionId());
                if (base) {
                    lines.add(Component.literal(" ").append(Component.translatable("attribute.modifier.equals." + op,
                            MODIFIER_FORMAT.format(shown), name)).withStyle(ChatFormatting.DARK_GREEN));
                } else if (amount > 0.0) {
                    lines.add(Component.translatable("attribute.modifier.plus." + op, MODIFIER_FORMAT.format(shown), name).withStyle(ChatFormatting.BLUE));
                } else if (amount < 0.0) {
                    lines.add(Component.translatable("attribute.modifier.take." + op, MODIFIER_FORMAT.format(-shown), name).withStyle(ChatFormatting.RED));
                }
            }
        }
        if (hasTag() && tag.getBoolean("Unbreakable")) lines.add(Component.translatable("item.unbreakable").withStyle(ChatFormatting.BLUE));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
