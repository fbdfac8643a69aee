// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush;

import java.lang.reflect.Field;

/** Names a field in JSON. */
public interface j {
    String a(Field field);
}
