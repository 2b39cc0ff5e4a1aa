/*
 * Anvil recipe kinds; each picks a configured cost, and all but REPAIR add a hint.
 */
package net.quaverix.kogasa_addiction.compat.jei;

public enum RecipeKind {
    ABILITY, REINFORCEMENT, AMMO, REPAIR
}
