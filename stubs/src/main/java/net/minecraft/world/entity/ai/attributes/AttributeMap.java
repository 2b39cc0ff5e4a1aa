// Stand-in for Minecraft 1.20.1 (host game): the attributes an entity has.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    /**
     * No dirty set is kept here; vanilla records changed syncable attributes so the server can
     * send them to clients.
     */
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    // Adds the attribute with the given base value (the entity's supplier in vanilla).
    public AttributeMap add(Attribute attribute, double base) {
        instances.put(attribute, new AttributeInstance(attribute, base));
        return this;
    }

    public AttributeMap add(Attribute attribute) { return add(attribute, attribute.getDefaultValue()); }

    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
    public boolean hasAttribute(Attribute attribute) { return instances.containsKey(attribute); }
    public boolean m_22171_(Attribute attribute) { return hasAttribute(attribute); }

    public double getValue(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getValue();
    }

    public double getBaseValue(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getBaseValue();
    }

    public void addTransientAttributeModifiers(Multimap<Attribute, AttributeModifier> map) {
        map.forEach((a, m) -> {
            AttributeInstance inst = instances.get(a);
            if (inst != null) {
                inst.removeModifier(m.getId());
                inst.addTransientModifier(m);
            }
        });
    }

    public void removeAttributeModifiers(Multimap<Attribute, AttributeModifier> map) {
        map.forEach((a, m) -> {
            AttributeInstance inst = instances.get(a);
            if (inst != null) inst.removeModifier(m.getId());
        });
    }
}
