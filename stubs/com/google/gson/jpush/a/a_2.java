// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.a;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A type and its raw class. */
public class a_2 {
    private final Type type;

    a_2(Type type) {
        this.type = type;
    }

    public static a_2 a(Type type) {
        return new a_2(type);
    }

    public final Class a() {
        return raw(type);
    }

    public final Type b() {
        return type;
    }

    private static Class raw(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(raw(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // A wildcard also gives Object here, where Gson takes the raw class of its upper bound.
        return Object.class;
    }
}
