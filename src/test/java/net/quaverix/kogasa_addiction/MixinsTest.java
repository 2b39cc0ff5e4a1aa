package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.mixin.*;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** J12 melt, J14 blast furnace, J17 crossbow: each injected method called as the mixin would call it. */
class MixinsTest {
    private static final Item ARROW = Items.f_42412_;

    private static Object call(Class<?> mixin, Object self, String name, Object... args) throws Exception {
        Method m = Arrays.stream(mixin.getDeclaredMethods()).filter(x -> x.getName().equals(name)).findFirst().orElseThrow();
        m.setAccessible(true);
        return m.invoke(self, args);
    }

    private static void withConfig(ForgeConfigSpec.DoubleValue value, double v, Executable body) throws Throwable {
        double old = value.get();
        try {
            value.set(v);
            reload();
            body.execute();
        } finally {
            value.set(old);
            reload();
        }
    }

    private static void reload() {
        FMLJavaModLoadingContext.get().getModEventBus()
                .post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "kogasa_addiction")));
    }

    private static List<ItemStack> dropsAt(ServerLevel level, BlockPos pos) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1))
                .stream().map(ItemEntity::getItem).toList();
    }

    private static ItemStack ayaCrossbow(double growth) {
        ItemStack crossbow = new ItemStack(ModItems.AYA_CROSSBOW.get());
        KogasaEquipmentData.setReinforcements(crossbow, 3);
        KogasaEquipmentData.setGrowth(crossbow, growth);
        return crossbow;
    }

    private static AbstractArrow arrow(ServerPlayer player) {
        return ((ArrowItem) ARROW).m_6394_(player.level(), new ItemStack(ARROW), player);
    }

    private static boolean shoot(ServerPlayer player, Entity projectile, ItemStack crossbow) throws Exception {
        return (Boolean) call(CrossbowMixin.class, null, "kogasa$modifyArrow", player.level(), projectile, player.level(), player,
                InteractionHand.MAIN_HAND, crossbow, new ItemStack(ARROW), 1.0F, false, 3.15F, 1.0F, 0.0F);
    }

    @Test
    @SuppressWarnings("unchecked")
    void mixinConfigListsTheFiveWhoseTargetsDeclareTheInjectedMethods() throws Exception {
        JsonObject config;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("kogasa_addiction.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
        Set<String> names = config.getAsJsonArray("mixins").asList().stream().map(e -> e.getAsString()).collect(Collectors.toSet());
        assertEquals(Set.of("BlastFurnaceMixin", "IceBlockMixin", "CrossbowAutoReloadMixin", "CrossbowMixin", "CrossbowNoConsumeMixin"), names);
        for (String name : names) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name);
            ClassNode node = new ClassNode();
            try (InputStream in = mixin.getResourceAsStream(name + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            Class<?> target = Class.forName(((List<Type>) node.invisibleAnnotations.get(0).values.get(1)).get(0).getClassName());
            Set<String> declared = Arrays.stream(target.getDeclaredMethods()).map(Method::getName).collect(Collectors.toSet());
            for (Method m : mixin.getDeclaredMethods()) {
                String[] methods = m.isAnnotationPresent(Inject.class) ? m.getAnnotation(Inject.class).method()
                        : m.isAnnotationPresent(Redirect.class) ? m.getAnnotation(Redirect.class).method()
                        : m.isAnnotationPresent(Invoker.class) ? new String[]{m.getAnnotation(Invoker.class).value()} : new String[0];
                for (String method : methods) assertTrue(declared.contains(method), target + " lacks " + method);
            }
        }
    }

    @Test
    void litBlastFurnaceMakesAKogasaIngotForAChestOrAbove() throws Throwable {
        ServerPlayer player = TestHost.newPlayer();
        ServerLevel level = player.serverLevel();
        BlockPos pos = new BlockPos(300, 64, 0), front = pos.offset(0, 0, -1);
        level.setBlockAndUpdate(pos, Blocks.BLAST_FURNACE.defaultBlockState());
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) level.getBlockEntity(pos);
        Item ingot = ModItems.KOGASA_INGOT.get();
        withConfig(Config.KOGASA_INGOT_CHANCE, 1.0, () -> {
            produce(level, pos, furnace);
            assertTrue(dropsAt(level, front).isEmpty());

            furnace.setItem(0, new ItemStack(Block.item("minecraft:iron_ore")));
            furnace.setItem(1, new ItemStack(Block.item("minecraft:coal"), 4));
            AbstractFurnaceBlockEntity.serverTick(level, pos, level.getBlockState(pos), furnace);
            level.setBlockAndUpdate(front, Blocks.CHEST.defaultBlockState());
            produce(level, pos, furnace);
            assertTrue(((ChestBlockEntity) level.getBlockEntity(front)).getItem(0).is(ingot));

            for (Direction d : Direction.values()) level.setBlockAndUpdate(pos.m_121945_(d), Blocks.STONE.defaultBlockState());
            produce(level, pos, furnace);
            assertTrue(dropsAt(level, pos.above(2)).stream().anyMatch(s -> s.is(ingot)));
        });
    }

    private static void produce(ServerLevel level, BlockPos pos, AbstractFurnaceBlockEntity furnace) throws Exception {
        call(BlastFurnaceMixin.class, null, "kogasa$produceIngot", level, pos, level.getBlockState(pos), furnace, new CallbackInfo("serverTick", false));
    }

    @Test
    void meltingFrostedIceDropsACirnoIngotAndPlainIceDoesNot() throws Throwable {
        ServerPlayer player = TestHost.newPlayer();
        ServerLevel level = player.serverLevel();
        BlockPos frosted = new BlockPos(310, 64, 0), ice = frosted.offset(4, 0, 0);
        Object mixin = IceBlockMixin.class.getDeclaredConstructor().newInstance();
        withConfig(Config.CIRNO_INGOT_DROP_CHANCE, 1.0, () -> {
            call(IceBlockMixin.class, mixin, "kogasa$onMelt", Blocks.FROSTED_ICE.defaultBlockState(), level, frosted, new CallbackInfo("melt", false));
            call(IceBlockMixin.class, mixin, "kogasa$onMelt", Blocks.ICE.defaultBlockState(), level, ice, new CallbackInfo("melt", false));
        });
        assertTrue(dropsAt(level, frosted).stream().anyMatch(s -> s.is(ModItems.CIRNO_INGOT.get())));
        assertTrue(dropsAt(level, ice).isEmpty());
    }

    @Test
    void crossbowShotGetsThePierceAndVolleyItsGrowthGives() throws Exception {
        ServerPlayer player = TestHost.newPlayer();
        player.setPos(320, 64, 0);
        ItemStack crossbow = ayaCrossbow(2.5);
        AbstractArrow arrow = arrow(player);
        assertTrue(shoot(player, arrow, crossbow));
        assertEquals(1, arrow.m_36796_());
        assertSame(arrow, player.level().getEntity(arrow.getId()));
        AbstractArrow low = arrow(player);
        shoot(player, low, ayaCrossbow(0.0));
        assertEquals(0, low.m_36796_());

        CompoundTag rocket = new CompoundTag();
        rocket.put("Fireworks", new CompoundTag());
        rocket.getCompound("Fireworks").putByte("Flight", (byte) 1);
        KogasaAbilityData.setFireworkAmmo(crossbow, rocket);
        AABB around = new AABB(310, 54, -10, 330, 74, 10);
        int before = player.level().getEntitiesOfClass(FireworkRocketEntity.class, around).size();
        AbstractArrow replaced = arrow(player);
        assertTrue(shoot(player, replaced, crossbow));
        assertEquals(3, player.level().getEntitiesOfClass(FireworkRocketEntity.class, around).size() - before);
        assertNull(player.level().getEntity(replaced.getId()));

        call(CrossbowMixin.class, null, "kogasa$onShoot", player.level(), player, InteractionHand.MAIN_HAND, crossbow, 3.15F, 1.0F,
                new CallbackInfo("performShooting", false));
        assertTrue(KogasaEquipmentData.getGrowth(crossbow) > 2.5);
    }

    @Test
    void noConsumeReturnsACopyMarksTheShotAndClearsOnTheNextLoad() throws Exception {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack crossbow = ayaCrossbow(3.0), ammo = new ItemStack(ARROW, 5);
        ItemStack loaded = (ItemStack) call(CrossbowNoConsumeMixin.class, null, "kogasa$noConsumeSplit", ammo, 1, player, crossbow, ammo, false, false);
        assertNotSame(ammo, loaded);
        assertEquals(1, loaded.getCount());
        assertEquals(5, ammo.getCount());
        AbstractArrow arrow = arrow(player);
        arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        shoot(player, arrow, crossbow);
        assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.f_36705_);

        call(CrossbowNoConsumeMixin.class, null, "kogasa$clearNoConsumeMark", player, crossbow, new CallbackInfoReturnable<Boolean>("tryLoadProjectiles", true));
        assertFalse(crossbow.getTag().getBoolean("KogasaNoConsume"));

        ItemStack vanilla = new ItemStack(Items.f_42717_);
        call(CrossbowNoConsumeMixin.class, null, "kogasa$noConsumeSplit", ammo, 1, player, vanilla, ammo, false, false);
        assertEquals(4, ammo.getCount());
    }

    @Test
    void crossbowReloadsAfterAShotOnceGrowthUnlocksIt() throws Exception {
        Class<?> merged = mergedIntoCrossbow(CrossbowAutoReloadMixin.class);
        Object mixin = merged.getDeclaredConstructor().newInstance();
        for (double growth : new double[]{1.0, 2.0}) {
            ServerPlayer player = TestHost.newPlayer();
            ItemStack crossbow = ayaCrossbow(growth);
            player.getInventory().setItem(player.getInventory().selected, crossbow);
            player.getInventory().setItem(8, new ItemStack(ARROW, 4));
            crossbow.getItem().m_5551_(crossbow, player.level(), player, 0);
            assertTrue(CrossbowItem.isCharged(crossbow));
            crossbow.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
            assertFalse(CrossbowItem.isCharged(crossbow));

            call(merged, mixin, "kogasa$autoReload", player.level(), player, InteractionHand.MAIN_HAND, new CallbackInfoReturnable<>("use", true));
            assertEquals(growth >= 2.0, CrossbowItem.isCharged(crossbow));
            assertEquals(growth >= 2.0 ? 2 : 3, player.getInventory().getItem(8).getCount());
        }
    }

    @Test
    void chargeDurationIsShortenedByTheMultiplier() throws Exception {
        for (ItemStack crossbow : new ItemStack[]{ayaCrossbow(3.0), new ItemStack(Items.f_42717_)}) {
            CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("getChargeDuration", true, CrossbowItem.getChargeDuration(crossbow));
            call(CrossbowMixin.class, null, "kogasa$modifyChargeDuration", crossbow, cir);
            assertEquals(crossbow.is(Items.f_42717_) ? 25 : 12, cir.getReturnValue());
        }
    }

    /** The mixin's code as Mixin merges it into CrossbowItem: each invoker calls the target's own method. */
    private static Class<?> mergedIntoCrossbow(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        String name = Type.getInternalName(mixin), merged = "net/minecraft/world/item/" + mixin.getSimpleName();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassRemapper(node, new SimpleRemapper(name, merged)), 0);
        }
        for (MethodNode m : node.methods) {
            if (m.visibleAnnotations == null || !m.visibleAnnotations.get(0).desc.equals(Type.getDescriptor(Invoker.class))) continue;
            InsnList body = new InsnList();
            int slot = 0;
            for (Type t : Type.getArgumentTypes(m.desc)) {
                body.add(new VarInsnNode(t.getOpcode(Opcodes.ILOAD), slot));
                slot += t.getSize();
            }
            body.add(new MethodInsnNode(Opcodes.INVOKESTATIC, Type.getInternalName(CrossbowItem.class), (String) m.visibleAnnotations.get(0).values.get(1), m.desc));
            body.add(new InsnNode(Type.getReturnType(m.desc).getOpcode(Opcodes.IRETURN)));
            m.instructions = body;
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return MethodHandles.privateLookupIn(CrossbowItem.class, MethodHandles.lookup())
                .defineHiddenClass(writer.toByteArray(), true, MethodHandles.Lookup.ClassOption.NESTMATE).lookupClass();
    }
}
