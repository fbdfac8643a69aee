// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal;

/** Makes new objects of one type. */
public interface ae {
}
