// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal;

import java.io.IOException;

/** Promotes the name the reader is at to a value. */
public abstract class u {
    public abstract void a(com.google.gson.jpush.b.a_2 reader) throws IOException;
}
