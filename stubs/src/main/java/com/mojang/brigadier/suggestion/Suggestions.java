// Stand-in for Brigadier: list of completions.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
