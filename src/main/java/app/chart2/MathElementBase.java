/*
 * Base for math elements. Subclasses supply text, object and math-text creation, while the base
 * holds the parent group. adopt sets that group once, and a second adopt throws PptxEditException.
 * getParent returns the group, and getOwner defaults to null.
 */
package app.chart2;

import com.aspose.slides.PptxEditException;

import odf.elements.XmlElementBase;

public abstract class MathElementBase implements Tag3, ParentProvider
{
    static
    {
        new MathText("-1");
    }

    public OMathGroup parent;

    public abstract String getText(Tagged2 tagged);

    public abstract XmlElementBase createMathObject(PointMarker marker);

    public abstract AxisScale createMathText(ChartDataHolder2 holder);

    public TextHolder getOwner()
    {
        return null;
    }

    @Override
    public ParentProvider getParent()
    {
        return this.parent;
    }

    public final void adopt(OMathGroup parent)
    {
        if (this.parent != null)
        {
            throw new PptxEditException("It is not possible to set a new parent for an already adopted math element.");
        }
        else
        {
            this.parent = parent;
        }
    }

    public boolean isAdopted()
    {
        return false;
    }
}
