// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush;

import java.io.IOException;

/** Reads and writes values of one type. */
public abstract class al {
    public abstract Object a(com.google.gson.jpush.b.a_2 reader) throws IOException;

    public abstract void a(com.google.gson.jpush.b.d writer, Object value) throws IOException;
}
