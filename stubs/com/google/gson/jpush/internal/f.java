// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal;

import com.google.gson.jpush.a.a_2;

/** Hands out the constructor of a type. */
public abstract class f {
    public abstract ae a(a_2 type);
}
