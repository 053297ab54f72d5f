/*
 * Represents a math subscript built from a base (the inherited owner) and a script argument, and
 * writes it as an OMML sSub element. getOwner exposes the two as an ordered child list, base
 * first. createMathObject needs its context to be a RunPropertiesConverter, whose MediaCache2 is
 * used to write the base, the script and any control properties from the inherited list.
 */
package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.CtrlPrElement;
import odf.elements.MathSubscript;
import odf.elements.XmlElementBase;

public final class SubscriptElement extends AbstractContainer implements Tag3
{
    public CompositePortionFormat children;
    public final ArgumentSpec script;
    
    @Override
    public final TextHolder getOwner()
    {
        if (children == null)
        {
            // The list is built once and cached, so later changes to owner or script are not
            // reflected in it.
            ResizableArray<Tag3> childElements = new ResizableArray<Tag3>(2);
            childElements.appendItem(owner);
            childElements.appendItem(script.argumentSpec);
            children = new CompositePortionFormat(childElements);
        }
        return children;
    }
    
    @Override
    public final XmlElementBase createMathObject(PointMarker context)
    {
        // Any PointMarker other than a RunPropertiesConverter makes this cast throw.
        RunPropertiesConverter sp = (RunPropertiesConverter) context;
        MathSubscript subscript = new MathSubscript();
        // A missing base or script is skipped, leaving that part of the sSub empty rather than
        // failing.
        if (owner != null)
        {
            OmmlConverter.writeArgument(subscript.base, owner, sp.context);
        }
        if (script.argumentSpec != null)
        {
            OmmlConverter.writeArgument(subscript.subscript, script.argumentSpec, sp.context);
        }
        // sSubPr is written only when the inherited control-property list has entries.
        if (!list.isEmpty())
        {
            if (subscript.subPr != null)
            {
                throw new com.aspose.slides.exceptions.Exception("Only one <sSubPr> element can be added.");
            }
            CtrlPrElement subPr = subscript.subPr = new CtrlPrElement();
            OmmlConverter.writeControlProps(list, subPr.contentFactory, sp.context);
        }
        return subscript;
    }
    
    public SubscriptElement(Tag3 base, Tag3 script)
    {
        super(base);
        // The script is wrapped through ArgumentSpec.of with a byte flag of -1.
        this.script = ArgumentSpec.of(script, (byte) -1);
    }
    
    @Override
    public final String getText(Tagged2 context)
    {
        DefaultTagged sc = (DefaultTagged) context;
        // The tag name is fixed and does not depend on the context.
        return "sSub";
    }
    
    @Override
    public final AxisScale createMathText(ChartDataHolder2 context)
    {
        return new ConstraintLayout2(context.source, this);
    }
}
