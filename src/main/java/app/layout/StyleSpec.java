/*
 * A named style record with a kind, alt text, description, two operand shape records and a
 * visibility flag, copied by clone.
 */
package app.layout;

public final class StyleSpec extends ItemHolder implements Cloneable {
    public String altText;
    public String description;
    public int kind;
    public String name;
    public ShapeRecord3 leftOperand;
    public ShapeRecord3 rightOperand;
    public boolean visible;
    
    public StyleSpec(final int kind, final String name) {
        this.kind = kind;
        this.name = name;
    }
    
    /**
     * clone copies every field shallowly; items is then set from getItems on this object.
     */
    public final StyleSpec copy() {
        try {
            final StyleSpec styleSpec = (StyleSpec)super.clone();
            styleSpec.items = this.getItems();
            return styleSpec;
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    /**
     * Leaves kind at 0 and name null.
     */
    public StyleSpec() {
    }
}
