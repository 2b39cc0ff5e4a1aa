// Stand-in for Minecraft 1.20.1 (host game): inventory_changed criteria, checked when a player gets an item.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public static final ResourceLocation ID = new ResourceLocation("inventory_changed");

    public void trigger(ServerPlayer player, ItemStack stack) {
        Inventory inventory = player.getInventory();
        int full = 0, empty = 0, occupied = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (s.isEmpty()) empty++;
            else {
                occupied++;
                if (s.getCount() >= s.getMaxStackSize()) full++;
            }
        }
        PlayerAdvancements advancements = player.getAdvancements();
        for (Advancement advancement : player.getServer().getAdvancements().getAllAdvancements()) {
            AdvancementProgress progress = advancements.getOrStartProgress(advancement);
            if (progress.isDone()) continue;
            for (Map.Entry<String, JsonObject> e : advancement.getCriteria().entrySet()) {
                if (!ID.toString().equals(e.getValue().get("trigger").getAsString()) || progress.isCriterionDone(e.getKey())) continue;
                if (TriggerInstance.fromJson(e.getValue().getAsJsonObject("conditions")).matches(player, inventory, stack, full, empty, occupied))
                    advancements.award(advancement, e.getKey());
            }
        }
    }

    public static class TriggerInstance implements CriterionTriggerInstance {
        private final ContextAwarePredicate player;
        private final MinMaxBounds.Ints slotsOccupied, slotsFull, slotsEmpty;
        private final ItemPredicate[] predicates;

        public TriggerInstance(ContextAwarePredicate player, MinMaxBounds.Ints slotsOccupied, MinMaxBounds.Ints slotsFull,
                               MinMaxBounds.Ints slotsEmpty, ItemPredicate[] predicates) {
            this.player = player;
            this.slotsOccupied = slotsOccupied;
            this.slotsFull = slotsFull;
            this.slotsEmpty = slotsEmpty;
            this.predicates = predicates;
        }

        public static TriggerInstance m_43197_(ItemPredicate... predicates) {
            return new TriggerInstance(ContextAwarePredicate.ANY, MinMaxBounds.Ints.ANY, MinMaxBounds.Ints.ANY, MinMaxBounds.Ints.ANY, predicates);
        }

        public static TriggerInstance m_43199_(ItemLike... items) {
            ItemPredicate[] predicates = new ItemPredicate[items.length];
            for (int i = 0; i < items.length; i++) predicates[i] = ItemPredicate.Builder.m_45068_().m_151445_(items[i]).m_45077_();
            return m_43197_(predicates);
        }

        @Override public ResourceLocation getCriterion() { return ID; }

        @Override
        public JsonObject serializeToJson() {
            JsonObject json = new JsonObject();
            json.add("player", player.toJson());
            if (!slotsOccupied.isAny() || !slotsFull.isAny() || !slotsEmpty.isAny()) {
                JsonObject slots = new JsonObject();
                slots.add("occupied", slotsOccupied.serializeToJson());
                slots.add("full", slotsFull.serializeToJson());
                slots.add("empty", slotsEmpty.serializeToJson());
                json.add("slots", slots);
            }
            if (predicates.length > 0) {
                JsonArray items = new JsonArray();
                for (ItemPredicate p : predicates) items.add(p.serializeToJson());
                json.add("items", items);
            }
            return json;
        }

        public static TriggerInstance fromJson(JsonObject json) {
            if (json == null) json = new JsonObject();
            JsonObject slots = json.has("slots") ? json.getAsJsonObject("slots") : new JsonObject();
            JsonArray items = json.has("items") ? json.getAsJsonArray("items") : new JsonArray();
            ItemPredicate[] predicates = new ItemPredicate[items.size()];
            for (int i = 0; i < predicates.length; i++) predicates[i] = ItemPredicate.fromJson(items.get(i));
            return new TriggerInstance(ContextAwarePredicate.fromJson(json.get("player")), MinMaxBounds.Ints.fromJson(slots.get("occupied")),
                    MinMaxBounds.Ints.fromJson(slots.get("full")), MinMaxBounds.Ints.fromJson(slots.get("empty")), predicates);
        }

        /**
         * The player predicate is checked here through the stub's entity-only test, while the game
         * checks it in its shared trigger code against a loot context before this method runs.
         */
        public boolean matches(ServerPlayer self, Inventory inventory, ItemStack stack, int full, int empty, int occupied) {
            if (!player.matches(self) || !slotsFull.matches(full) || !slotsEmpty.matches(empty) || !slotsOccupied.matches(occupied)) return false;
            if (predicates.length == 0) return true;
            if (predicates.length == 1) return !stack.isEmpty() && predicates[0].matches(stack);
            List<ItemPredicate> remaining = new ArrayList<>(List.of(predicates));
            for (int i = 0; i < inventory.getContainerSize() && !remaining.isEmpty(); i++) {
                ItemStack s = inventory.getItem(i);
                if (!s.isEmpty()) remaining.removeIf(p -> p.matches(s));
            }
            return remaining.isEmpty();
        }
    }
}
