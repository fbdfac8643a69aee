// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Type;

/** Writes a value with the adapter of its declared type. */
final class y {
    final com.google.gson.jpush.k a;
    final com.google.gson.jpush.al b;
    final Type c;

    y(com.google.gson.jpush.k context, com.google.gson.jpush.al adapter, Type type) {
        this.a = context;
        this.b = adapter;
        this.c = type;
    }

    void a(com.google.gson.jpush.b.d writer, Object value) throws IOException {
        // Gson may use the runtime type's adapter; this never does.
        b.a(writer, value);
    }
}
