// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal.a;

/** The adapter that a field's annotation names; the stand-in's annotation names none. */
final class g {
    static com.google.gson.jpush.al a(com.google.gson.jpush.internal.f constructors, com.google.gson.jpush.k context,
                                      com.google.gson.jpush.a.a_2 type, com.google.gson.jpush.annotations.b annotation) {
        // Null here; Gson builds the named adapter.
        return null;
    }
}
