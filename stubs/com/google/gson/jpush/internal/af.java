// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal;

import java.lang.reflect.Type;

public final class af {
    public static boolean a(Type type) {
        return type instanceof Class && ((Class) type).isPrimitive();
    }
}
