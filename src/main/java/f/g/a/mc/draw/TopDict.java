package f.g.a.mc.draw;

import java.util.HashMap;

/**
 * The top DICT of a compact font: each operator (two-byte operators as 1200 + second byte) mapped
 * to the list of operands read before it.
 */
public class TopDict {
    public HashMap entries;

    public TopDict(HashMap entries) {
        this.entries = entries;
    }
}
