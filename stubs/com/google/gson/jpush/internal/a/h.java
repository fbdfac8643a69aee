// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal.a;

/** A reader over a tree of JSON elements. */
public abstract class h extends com.google.gson.jpush.b.a_2 {
    public abstract void o();
}
