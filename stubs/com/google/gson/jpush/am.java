// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush;

import com.google.gson.jpush.a.a_2;

public interface am {
    al a(k context, a_2 type);
}
