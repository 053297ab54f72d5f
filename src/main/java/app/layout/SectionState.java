/*
 * Per-section state built on KeyValuePair. The constructor creates fresh styles, graphics and page
 * state objects, clears modified, and leaves root, header and footer null.
 */
package app.layout;

public class SectionState extends KeyValuePair {
    public LayoutSettings2 root;
    public ComputedStyle header;
    public ComputedStyle footer;
    public DocumentContext2 styles;
    public BorderSet2 graphicsState;
    public Bounds2 pageState;
    public boolean modified;

    public SectionState() {
        this.styles = new DocumentContext2();
        this.graphicsState = new BorderSet2();
        this.pageState = new Bounds2();
        this.modified = false;
    }
}
