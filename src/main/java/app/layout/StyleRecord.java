/*
 * Holds three public references that the full constructor sets together. The one-argument
 * constructor fills only primary and leaves the other two null.
 */
package app.layout;

public final class StyleRecord
{
    public ScalarElement primary;
    public Mapping secondary;
    public SmallHeader tertiary;
    
    public StyleRecord(final ScalarElement primary, final Mapping secondary, final SmallHeader tertiary) {
        super();
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
    
    public StyleRecord(final ScalarElement primary) {
        super();
        this.primary = primary;
        this.secondary = null;
        this.tertiary = null;
    }
}
