// Stand-in for Forge 47 (mod loader): the Forge tool actions and each vanilla tool type's default set.
package net.minecraftforge.common;

import java.util.Set;

public class ToolActions {
    public static final ToolAction AXE_DIG = ToolAction.get("axe_dig"), PICKAXE_DIG = ToolAction.get("pickaxe_dig"),
            SHOVEL_DIG = ToolAction.get("shovel_dig"), HOE_DIG = ToolAction.get("hoe_dig"), SWORD_DIG = ToolAction.get("sword_dig"),
            AXE_STRIP = ToolAction.get("axe_strip"), AXE_SCRAPE = ToolAction.get("axe_scrape"),
            AXE_WAX_OFF = ToolAction.get("axe_wax_off"), SHOVEL_FLATTEN = ToolAction.get("shovel_flatten"),
            SWORD_SWEEP = ToolAction.get("sword_sweep"), HOE_TILL = ToolAction.get("till");

    public static final Set<ToolAction> DEFAULT_AXE_ACTIONS = Set.of(AXE_DIG, AXE_STRIP, AXE_SCRAPE, AXE_WAX_OFF);
    public static final Set<ToolAction> DEFAULT_HOE_ACTIONS = Set.of(HOE_DIG, HOE_TILL);
    public static final Set<ToolAction> DEFAULT_SHOVEL_ACTIONS = Set.of(SHOVEL_DIG, SHOVEL_FLATTEN);
    public static final Set<ToolAction> DEFAULT_PICKAXE_ACTIONS = Set.of(PICKAXE_DIG);
    public static final Set<ToolAction> DEFAULT_SWORD_ACTIONS = Set.of(SWORD_DIG, SWORD_SWEEP);
}
