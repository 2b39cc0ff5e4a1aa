/*
 * Defines an arrow projectile that pierces and hands back its own item. Each of the three
 * constructors runs the Arrow parent setup and then applies BASE_PIERCE_LEVEL through m_36767_, so
 * arrows spawned by type, fired by a shooter or placed at coordinates all start with the same
 * pierce value.
 */
package net.quaverix.kogasa_addiction.entity.projectile;

import net.quaverix.kogasa_addiction.entity.ModEntities;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class AyaArrowEntity extends Arrow {
    /**
     * 箭矢基础穿透等级（1级穿透，可穿过1个实体后消失）
     * 原版箭矢默认穿透等级为0，这里手动设置为1
     */
    private static final byte BASE_PIERCE_LEVEL = 1;

    /**
     * 构造方法：创建箭矢实体（标准实体构造方法）
     * @param entityType 实体类型（AYA_ARROW）
     * @param level 所在世界
     */
    public AyaArrowEntity(EntityType<? extends AyaArrowEntity> entityType, Level level) {
        super(entityType, level);
        // Runs after super, since the parent constructor must finish before any state of this
        // arrow can be set.
        this.m_36767_(BASE_PIERCE_LEVEL);
    }

    /**
     * 构造方法：玩家射击时创建箭矢
     * @param level 所在世界
     * @param shooter 射击者（玩家/生物）
     */
    public AyaArrowEntity(Level level, LivingEntity shooter) {
        // Resolves the registered AYA_ARROW type at construction time, so this must not run before
        // entity registration has filled that holder.
        super(ModEntities.AYA_ARROW.get(), level);

        // 绑定射击者（便于伤害归属、过滤自身）
        this.m_5602_(shooter);
        // 设置射击位置（射击者眼睛位置略下方）
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        this.m_36767_(BASE_PIERCE_LEVEL);
    }

    /**
     * 构造方法：指定位置创建箭矢
     * @param level 所在世界
     * @param x 出生X坐标
     * @param y 出生Y坐标
     * @param z 出生Z坐标
     */
    public AyaArrowEntity(Level level, double x, double y, double z) {
        super(ModEntities.AYA_ARROW.get(), level);

        // 设置出生位置
        this.m_6034_(x, y, z);
        this.m_36767_(BASE_PIERCE_LEVEL);
    }

    /**
     * 重写父类方法：获取箭矢拾取物品（即射击出的箭矢应返回哪个物品）
     * 改为返回自定义射命丸·文箭矢（不再是原版ARROW）
     */
    @Override
    protected @NotNull ItemStack m_7941_() {
        // Builds a new one-item stack on each call rather than sharing one instance.
        return new ItemStack(ModItems.AYA_ARROW.get());
    }
}
