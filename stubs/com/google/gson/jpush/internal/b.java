// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.internal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class b {
    /** toResolve with a type variable of contextRaw replaced by its argument in context. */
    public static Type a(Type context, Class contextRaw, Type toResolve) {
        if (toResolve instanceof TypeVariable && context instanceof ParameterizedType) {
            TypeVariable[] variables = contextRaw.getTypeParameters();
            for (int n = 0; n < variables.length; n++) {
                if (variables[n].equals(toResolve)) {
                    return ((ParameterizedType) context).getActualTypeArguments()[n];
                }
            }
        }
        // Arrays, wildcards, nested generics and superclass variables come back unresolved, unlike
        // Gson's resolve.
        return toResolve;
    }
}
