// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal.a;

import java.io.IOException;

/** One field of a class bound to its JSON name. */
abstract class t {
    final String g;
    final boolean h;
    final boolean i;

    t(String name, boolean serialized, boolean deserialized) {
        this.g = name;
        this.h = serialized;
        this.i = deserialized;
    }

    abstract void a(com.google.gson.jpush.b.a_2 reader, Object obj) throws IOException, IllegalAccessException;

    abstract void a(com.google.gson.jpush.b.d writer, Object obj) throws IOException, IllegalAccessException;

    public abstract boolean a(Object obj) throws IllegalAccessException;
}
