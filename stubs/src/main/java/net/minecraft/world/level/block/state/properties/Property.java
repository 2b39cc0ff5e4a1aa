// Stand-in for Minecraft 1.20.1 (host game): a named block state property.
package net.minecraft.world.level.block.state.properties;

/**
 * This holds a name only, unlike vanilla's Property, which also knows its allowed values.
 */
public class Property<T extends Comparable<T>> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
