// Stand-in for Brigadier: bounded integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;

    private IntegerArgumentType(int minimum, int maximum) { this.minimum = minimum; this.maximum = maximum; }

    /**
     * Only the two-bound factory exists; Brigadier also offers integer() and integer(min), which
     * default missing bounds to Integer.MIN_VALUE and Integer.MAX_VALUE.
     */
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result < minimum || result > maximum) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, result < minimum
                    ? "Integer must not be less than " + minimum + ", found " + result
                    : "Integer must not be more than " + maximum + ", found " + result);
        }
        return result;
    }
}
