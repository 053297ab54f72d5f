/*
 * Plain data holder: a byte kind, start and end indexes and a ColorIndexData list, zeroed or empty
 * when constructed.
 */
package app.layout;

import java.util.ArrayList;

public final class NodeSpan {

    public byte kind;
    public int startIndex;
    public int endIndex;
    public ArrayList<ColorIndexData> children;

    public NodeSpan() {
        this.kind = 0;
        this.startIndex = 0;
        this.endIndex = 0;
        this.children = new ArrayList<>();
    }
}
