// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush;

import com.google.gson.jpush.a.a_2;

/** The context that hands out the adapter of a type. */
public abstract class k {
    public abstract al a(a_2 type);
}
