/*
 * Moves a JSON reader from one peek state to a paired one. It either delegates to the tree-backed
 * reader h or rewrites the reader's cached state code. Any other state fails with a message built
 * from four fragments that the static block produces by XOR.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

import java.io.IOException;

final class b extends u {
    private static final String[] z;

    // decodes the obfuscated message fragments
    static {
        // Each fragment is XORed character by character with a five-value key chosen by index
        // modulo 5, then interned.
        String[] strArr = new String[4];
        String[] encoded = {"", "", "", ""};
        for (int n = 0; n < encoded.length; n++) {
            char[] toCharArray = encoded[n].toCharArray();
            int length = toCharArray.length;
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 110;
                        break;
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 76;
                        break;
                    default:
                        key = 115;
                        break;
                }
                toCharArray[i] = (char) (key ^ toCharArray[i]);
                i++;
            } while (length > i);
            strArr[n] = new String(toCharArray).intern();
        }
        z = strArr;
    }

    @Override
    public final void a(a_2 reader) throws IOException {
        if (reader instanceof h) {
            ((h) reader).o();
        } else {
            // A cached state of 0 means nothing has been peeked yet, so the reader computes the
            // state first.
            int i = reader.i;
            if (i == 0) {
                i = a_2.access$1000(reader);
            }
            // Only states 13, 12 and 14 are accepted, and they become 9, 8 and 10. For example, a
            // cached 12 is rewritten to 8 by assignment alone.
            if (i == 13) {
                reader.i = 9;
            } else if (i == 12) {
                reader.i = 8;
            } else if (i == 14) {
                reader.i = 10;
            } else {
                // The message interleaves the fragments with the reader's current details to help
                // locate the bad state.
                throw new IllegalStateException(z[2] + reader.f() + z[1] + a_2.access$1100(reader) + z[0] + reader.u() + z[3] + reader.q());
            }
        }
    }
}
