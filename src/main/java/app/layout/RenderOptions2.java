/*
 * Render options whose fill and stroke are created on first request by their getters; copyDeep
 * clones the object, then gives the copy its own deep copies of any fill and stroke, so changing
 * them on one does not touch the other.
 */
package app.layout;

 public final class RenderOptions2 extends ItemHolder implements Cloneable
{
    public ElementProperties fill;
    public boolean hasFill;
    public ElementProperties stroke;
    public boolean hasStroke;
    public boolean useAlternate = false;
    public int threshold = 150;

     public final ElementProperties getStroke()
    {
        if(stroke == null)
        {
            stroke = new ElementProperties();
        }
        return stroke;
    }

     public final ElementProperties getFill()
    {
        if(this.fill == null)
        {
            this.fill = new ElementProperties();
        }
        return this.fill;
    }

     public final RenderOptions2 copyDeep()
    {
        RenderOptions2 deep;
        try
        {
            deep = (RenderOptions2) this.clone();
        }
        catch(final CloneNotSupportedException ex)
        {
            // clone cannot fail on a Cloneable class, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(ex);
        }
        if(this.fill != null)
        {
            deep.fill = this.fill.deepCopy();
        }
        if(this.stroke != null)
        {
            deep.stroke = this.stroke.deepCopy();
        }
        deep.items = this.getItems();
        return deep;
    }
}
