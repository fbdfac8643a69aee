// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal;

import java.lang.reflect.Field;

/** Tells which classes and fields are left out. */
public abstract class s {
    public abstract boolean a(Class type, boolean serialize);

    public abstract boolean a(Field field, boolean serialize);
}
