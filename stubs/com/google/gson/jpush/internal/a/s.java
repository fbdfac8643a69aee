// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal.a;

import java.util.Map;

/** The adapter of a class read and written field by field; the stand-in has no engine to do it. */
final class s extends com.google.gson.jpush.al {
    final com.google.gson.jpush.internal.ae a;
    final Map b;

    s(com.google.gson.jpush.internal.ae constructor, Map boundFields, byte unused) {
        this.a = constructor;
        this.b = boundFields;
    }

    @Override
    public Object a(com.google.gson.jpush.b.a_2 reader) {
        // Gson fills a new instance's bound fields from JSON; this throws.
        throw new UnsupportedOperationException("no JSON engine");
    }

    @Override
    public void a(com.google.gson.jpush.b.d writer, Object value) {
        throw new UnsupportedOperationException("no JSON engine");
    }
}
