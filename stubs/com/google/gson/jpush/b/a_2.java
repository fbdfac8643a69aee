// Stand-in for a type of the JSON library that the push SDK carries; compile-only, no JSON engine.
package com.google.gson.jpush.b;

/** The reader; i is the token peeked last, 0 when none is. */
public abstract class a_2 {
    public int i;

    protected abstract int doPeek();

    protected abstract int getLineNumber();

    public abstract Object f();

    public abstract int u();

    public abstract String q();

    static int access$1000(a_2 reader) {
        return reader.doPeek();
    }

    static int access$1100(a_2 reader) {
        return reader.getLineNumber();
    }
}
