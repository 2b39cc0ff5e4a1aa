// Stand-in for Brigadier: collects completions for the text after a start position.
package com.mojang.brigadier.suggestion;

import java.util.concurrent.CompletableFuture;

// Never built by the stand-in host, which asks for no completions.
public class SuggestionsBuilder {
    /**
     * Drops the text; Brigadier keeps it as a suggestion.
     */
    public SuggestionsBuilder suggest(String text) { return this; }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions()); }
}
