// Stand-in for Minecraft 1.20.1 (host game): which criteria of one advancement a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    /**
     * Only a done flag is kept per criterion, where Minecraft stores when each criterion was
     * obtained.
     */
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();
    private final String[][] requirements;

    public AdvancementProgress(Advancement advancement) {
        for (String name : advancement.getCriteria().keySet()) criteria.put(name, false);
        this.requirements = advancement.getRequirements();
    }

    public boolean isDone() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String name : group) any |= criteria.getOrDefault(name, false);
            if (!any) return false;
        }
        return true;
    }

    public boolean grantProgress(String name) {
        if (!criteria.containsKey(name) || criteria.get(name)) return false;
        criteria.put(name, true);
        return true;
    }

    public boolean isCriterionDone(String name) { return criteria.getOrDefault(name, false); }

    public Iterable<String> getRemainingCriteria() {
        List<String> list = new ArrayList<>();
        criteria.forEach((name, done) -> { if (!done) list.add(name); });
        return list;
    }
}
