/*
 * Pairs a SymbolRecord with an int index in one mutable holder.
 */
package app.layout;

public final class StyleIndex {
    public SymbolRecord style;
    public int index;

    public StyleIndex(SymbolRecord symbolRecord, int index) {
        this.style = symbolRecord;
        this.index = index;
    }
}
