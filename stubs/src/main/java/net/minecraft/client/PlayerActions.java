// Stand-in for Minecraft 1.20.1 (host game): the player's mouse and screens as console lines, each ending with one server tick.
package net.minecraft.client;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class PlayerActions {
    /** Vanilla survival reach for hitting entities. */
    public static final double REACH = 3.0;
    private static final String USAGE = "Actions: attack | use [<ticks>] | use <x y z> | mine <x y z> | anvil | craft <9 items> | tooltip | creative | relog";

    private PlayerActions() {}

    /**
     * Runs one action line for the player, handing what its screens show to out. False when the line is no action (a
     * command, then). A wrong action says so and changes nothing (no tick); every other one ends with one server tick.
     */
    public static boolean run(ServerPlayer player, String line, Consumer<String> out) {
        String[] w = line.strip().split("\\s+");
        if (!List.of("attack", "use", "mine", "anvil", "craft", "tooltip", "creative", "relog").contains(w[0])) return false;
        closeMenu(player);
        boolean done;
        try {
            done = switch (w[0] + "/" + w.length) {
                case "attack/1" -> attack(player, out);
                case "use/1", "use/2" -> use(player, w.length == 2 ? Integer.parseInt(w[1]) : 20, out);
                case "use/4" -> useOn(player, pos(w), out);
                case "mine/4" -> mine(player, pos(w), out);
                case "anvil/1" -> anvil(player, out);
                case "craft/10" -> craft(player, w, out);
                case "tooltip/1" -> tooltip(player, out);
                case "creative/1" -> creative(out);
                case "relog/1" -> relog(player, out);
                default -> fail(out, USAGE);
            };
        } catch (NumberFormatException e) {
            done = fail(out, "Expected whole numbers: " + line);
        }
        if (done) player.server.tick();
        return true;
    }

    private static boolean fail(Consumer<String> out, String message) {
        out.accept(message);
        return false;
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static String name(ItemStack stack) {
        return stack.getCount() + " " + stack.getHoverName().getString();
    }

    private static String id(BlockState state) {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    /** Vanilla's closeContainer: an open enchanting table gives its item back. */
    private static void closeMenu(ServerPlayer player) {
        if (!(player.containerMenu instanceof EnchantmentMenu menu)) return;
        // The game sets containerMenu back to the player's inventoryMenu when a container closes,
        // but this sets it to null.
        player.containerMenu = null;
        for (int i = 0; i < 2; i++) {
            ItemStack stack = menu.getSlot(i).getItem();
            menu.getSlot(i).container.setItem(i, ItemStack.EMPTY);
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
    }

    /** Left click: the nearest living entity or fireball within reach, hit through Player.attack. */
    private static boolean attack(ServerPlayer player, Consumer<String> out) {
        // The target is the nearest entity within reach, with a later entity winning a tie, while
        // the game hits whatever the crosshair points at.
        Entity target = null;
        double best = REACH * REACH;
        for (Entity e : player.serverLevel().m_8583_()) {
            if (e == player || !(e instanceof LivingEntity living && living.isAlive() || e instanceof LargeFireball)) continue;
            double d = player.distanceToSqr(e);
            if (d <= best) {
                best = d;
                target = e;
            }
        }
        if (target == null) return fail(out, "Nothing to attack within " + REACH + " blocks");
        String before = target instanceof LivingEntity living ? " (health " + living.getHealth() : "";
        player.attack(target);
        out.accept("Attacked " + target.getName().getString() + before
                + (target instanceof LivingEntity living ? " -> " + living.getHealth() + (living.isAlive() ? ")" : ", killed)") : ""));
        return true;
    }

    /** Right click in the air: Item.use; an item that starts being used is held for the ticks, then released. */
    private static boolean use(ServerPlayer player, int ticks, Consumer<String> out) {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return fail(out, "Nothing in the main hand to use");
        String name = stack.getHoverName().getString();
        // Before Item.use, the game's useItem checks the item's cooldown and posts Forge's
        // RightClickItem event, but this stub does neither.
        InteractionResultHolder<ItemStack> result = stack.use(player.level(), player, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack) player.setItemSlot(EquipmentSlot.MAINHAND, result.getObject());
        if (!player.isUsingItem()) {
            if (result.getResult() == InteractionResult.PASS || result.getResult() == InteractionResult.FAIL)
                return fail(out, name + ": nothing to do (" + result.getResult() + ")");
            out.accept("Used " + name);
            return true;
        }
        int held = 0;
        for (; held < ticks && player.isUsingItem(); held++) player.server.tick();
        player.releaseUsingItem();
        out.accept("Used " + name + ", released after " + held + " ticks");
        return true;
    }

    /** Right click on the top of a block: RightClickBlock, an enchanting table's menu, else the item's useOn. */
    private static boolean useOn(ServerPlayer player, BlockPos pos, Consumer<String> out) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos), above = level.getBlockState(pos.above());
        if (state.isAir()) return fail(out, "No block at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
        ItemStack stack = player.getMainHandItem();
        String result = "handled by a listener";
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit))) {
            boolean sneakWithItem = player.isShiftKeyDown() && !(stack.isEmpty() && player.getOffhandItem().isEmpty());
            // The enchanting table is the only block whose own right-click runs here, while the
            // game calls the block's use for any block before the item's useOn and also honours
            // the event's useBlock and useItem results, not just its cancellation.
            if (state.is(Blocks.ENCHANTING_TABLE) && !sneakWithItem) return openTable(player, pos, out);
            result = stack.isEmpty() ? "PASS" : stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)).toString();
        }
        out.accept("Used " + stack.getHoverName().getString() + " on " + id(state) + ": " + result
                + (level.getBlockState(pos) != state ? ", now " + id(level.getBlockState(pos)) : "")
                + (level.getBlockState(pos.above()) != above ? ", placed " + id(level.getBlockState(pos.above())) + " above" : ""));
        return true;
    }

    /** The enchanting table's menu with the main-hand item put in; it stays open until the next action. */
    private static boolean openTable(ServerPlayer player, BlockPos pos, Consumer<String> out) {
        EnchantmentMenu menu = new EnchantmentMenu(1, player.getInventory(), ContainerLevelAccess.create(player.level(), pos));
        player.containerMenu = menu;
        ItemStack stack = player.getMainHandItem();
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        menu.getSlot(0).set(stack);
        out.accept("Enchanting table with " + (stack.isEmpty() ? "nothing" : name(stack)) + ": offers " + menu.costs[0] + ", "
                + menu.costs[1] + ", " + menu.costs[2] + " levels");
        return true;
    }

    /**
     * Vanilla's destroyBlock: BreakEvent, the item's mineBlock, the block removed, then its loot (not for creative players),
     * only when the block needs no correct tool or the tool before it wore is one (Forge's canHarvestBlock).
     */
    private static boolean mine(ServerPlayer player, BlockPos pos, Consumer<String> out) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return fail(out, "No block to mine at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            out.accept("Breaking " + id(state) + " was taken by a listener: now " + id(level.getBlockState(pos)));
            return true;
        }
        ItemStack tool = player.getMainHandItem(), used = tool.copy();
        boolean creative = player.getAbilities().instabuild, harvest = !state.requiresCorrectToolForDrops() || used.isCorrectToolForDrops(state);
        if (!creative) tool.mineBlock(level, state, pos, player);
        if (tool.isEmpty() && !used.isEmpty()) player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Block.playerWillDestroy and playerDestroy are not called, so unlike the game there are
        // no mining stats, no food exhaustion and no experience orbs, and the drops come straight
        // from Block.getDrops.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        List<ItemStack> drops = creative || !harvest ? List.of() : Block.getDrops(state, level, pos, player, used);
        List<String> names = new ArrayList<>();
        for (ItemStack drop : drops) {
            names.add(name(drop));
            Block.popResource(level, pos, drop);
        }
        out.accept("Mined " + id(state) + (names.isEmpty() ? ", no drops" : ", dropped " + String.join(", ", names)));
        return true;
    }

    /** The anvil: main hand left, off hand right, AnvilUpdateEvent; the result is taken when the levels are there. */
    private static boolean anvil(ServerPlayer player, Consumer<String> out) {
        ItemStack left = player.getMainHandItem(), right = player.getOffhandItem();
        if (left.isEmpty() || right.isEmpty()) return fail(out, "The anvil needs an item in the main hand and one in the off hand");
        int base = repairCost(left) + repairCost(right);
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", base, player);
        // Only a listener's output is used, while the game works out its own repair or combination
        // when no listener sets one, and the anvil is never damaged when the result is taken.
        if (MinecraftForge.EVENT_BUS.post(event) || event.getOutput().isEmpty()) {
            out.accept("Anvil: no result");
            return true;
        }
        ItemStack result = event.getOutput();
        int cost = event.getCost(), material = event.getMaterialCost();
        out.accept("Anvil: " + name(result) + " for " + cost + " levels");
        boolean creative = player.getAbilities().instabuild;
        if (cost <= 0 || !creative && player.f_36078_ < cost) {
            out.accept("Not taken: " + player.f_36078_ + " levels held");
            return true;
        }
        // AnvilMenu.onTake: the levels paid, AnvilRepairEvent, then the inputs used up.
        if (!creative) player.giveExperienceLevels(-cost);
        MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player, left, right, result));
        player.setItemSlot(EquipmentSlot.OFFHAND, material > 0 && right.getCount() > material ? right.copyWithCount(right.getCount() - material) : ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.MAINHAND, result);
        out.accept("Took " + name(result) + ", " + player.f_36078_ + " levels left");
        return true;
    }

    private static int repairCost(ItemStack stack) {
        return stack.getTag() == null ? 0 : stack.getTag().getInt("RepairCost");
    }

    /** A 3x3 crafting grid, row by row ("air" for empty); the recipe manager's match is given to the player. */
    private static boolean craft(ServerPlayer player, String[] w, Consumer<String> out) {
        CraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        for (int i = 0; i < 9; i++) {
            if (w[i + 1].equals("air") || w[i + 1].equals("minecraft:air")) continue;
            try {
                grid.setItem(i, ItemArgument.item(null).parse(new StringReader(w[i + 1])).createItemStack(1, false));
            } catch (CommandSyntaxException e) {
                return fail(out, e.getMessage());
            }
        }
        MinecraftServer server = player.server;
        Optional<CraftingRecipe> recipe = server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, player.level());
        if (recipe.isEmpty()) return fail(out, "No recipe matches that grid");
        // Unlike taking the game's result slot, this runs no onCraftedBy, posts no
        // ItemCraftedEvent and returns no recipe remainders.
        ItemStack result = recipe.get().assemble(grid, player.level().m_9598_());
        out.accept("Crafted " + name(result));
        if (!player.getInventory().add(result)) player.drop(result, false);
        return true;
    }

    /** Hovering over the main-hand item in the inventory screen, with the keys pressed now. */
    private static boolean tooltip(ServerPlayer player, Consumer<String> out) {
        LocalPlayer local = Minecraft.getInstance().player;
        local.syncFrom(player);
        ItemStack stack = local.getMainHandItem();
        if (stack.isEmpty()) return fail(out, "Nothing in the main hand");
        for (Component line : stack.getTooltipLines(local, TooltipFlag.NORMAL)) out.accept(line.getString());
        return true;
    }

    /** Opening the creative inventory: each tab's contents are built (BuildCreativeModeTabContentsEvent) and listed. */
    @SuppressWarnings("unchecked")
    private static boolean creative(Consumer<String> out) {
        // Only the tabs that are public fields of CreativeModeTabs get the event, while the game
        // also builds tabs that mods register.
        for (Field field : CreativeModeTabs.class.getFields()) {
            Object key;
            try {
                key = field.get(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!(key instanceof ResourceKey<?>)) continue;
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent((ResourceKey<CreativeModeTab>) key);
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
            List<String> names = event.getEntries().stream().map(s -> s.getHoverName().getString()).toList();
            if (!names.isEmpty()) out.accept(event.getTabKey().location().getPath() + ": " + String.join(", ", names));
        }
        return true;
    }

    /** The player leaves and joins again (its saved data kept, as a save would). */
    private static boolean relog(ServerPlayer player, Consumer<String> out) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.server.m_6846_().m_11314_().remove(player);
        out.accept(player.getName().getString() + " left the game");
        // The same player object is placed again, while the game builds a new player from the
        // saved data when someone joins.
        player.server.m_6846_().placeNewPlayer(player);
        Minecraft.getInstance().connect(player);
        out.accept(player.getName().getString() + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return true;
    }
}
