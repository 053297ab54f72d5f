/*
 * An empty container that only sets record type 1041.
 */
package ppt.records;

public class TextInfoAtom extends EscherContainerBase {
    public TextInfoAtom() {
        header.type = 1041;
    }
}
