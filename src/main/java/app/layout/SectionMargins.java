/*
 * Plain holder for six integer margins and a titlePage flag.
 */
package app.layout;

public final class SectionMargins {
    public int top;
    public int bottom;
    public int left;
    public int right;
    public int header;
    public int footer;
    public boolean titlePage;
}
