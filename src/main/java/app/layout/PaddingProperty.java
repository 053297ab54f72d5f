/*
 * Side-based padding property with the "padding-" prefix. createEmpty builds a new instance
 * through the copy constructor, and withSide returns the inherited rotated result as a
 * PaddingProperty.
 */
package app.layout;

public final class PaddingProperty extends SideProperties
{
    public PaddingProperty() {
        super("padding-");
    }
    
    @Override
    public final Object createEmpty() {
        return new PaddingProperty(this);
    }
    
    public final PaddingProperty withSide(final int n, final boolean b) {
        return (PaddingProperty)this.rotated(n, b);
    }
    
    public PaddingProperty(final PaddingProperty paddingProperty) {
        super(paddingProperty);
    }
}
