// Stand-in for Brigadier: one completion text starting at a position of the input.
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String text) {
    public String getText() { return text; }
}
