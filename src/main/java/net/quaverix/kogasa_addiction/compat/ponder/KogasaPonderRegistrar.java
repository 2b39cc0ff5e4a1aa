/*
 * Hands a new KogasaPonderPlugin to PonderIndex. PonderRegistration finds register() reflectively
 * by its exact name.
 */
package net.quaverix.kogasa_addiction.compat.ponder;

import net.createmod.ponder.foundation.PonderIndex;

public class KogasaPonderRegistrar {

    public static void register() {
        PonderIndex.addPlugin(new KogasaPonderPlugin());
    }
}
