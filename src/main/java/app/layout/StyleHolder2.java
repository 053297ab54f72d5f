/*
 * Holds one EntryList3 of styles, which is created empty.
 */
package app.layout;

public final class StyleHolder2
{
    public EntryList3 styles;
    
    public StyleHolder2() {
        this.styles = new EntryList3();
    }
}
