/*
 * Models a superscript math object. The inherited owner is the base, and the constructor wraps the
 * exponent in an ArgumentSpec. createMathObject writes the base, the superscript and, when the
 * control list is non-empty, one properties element into a new XML superscript element. getOwner
 * builds a composite format over the base and the exponent and caches it.
 */
package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.SuperscriptPropsElement;
import odf.elements.XmlElementBase;

public final class SuperscriptElement extends AbstractContainer implements Tag3 {
    public CompositePortionFormat cachedFormat;
    public final ArgumentSpec argument;

    @Override
    public TextHolder getOwner() {
        // The composite is built once from the pair [owner, exponent] and then reused, so later
        // changes to either field are not reflected in it.
        if (cachedFormat == null) {
            ResizableArray<Tag3> key = new ResizableArray<>(2);
            key.appendItem(owner);
            key.appendItem(argument.argumentSpec);
            cachedFormat = new CompositePortionFormat(key);
        }

        return cachedFormat;
    }

    @Override
    public XmlElementBase createMathObject(PointMarker context0) {
        RunPropertiesConverter context = (RunPropertiesConverter) context0;
        odf.elements.SuperscriptElement result = new odf.elements.SuperscriptElement();
        // A null base or a null exponent simply leaves the matching slot of the result unwritten.
        if (owner != null) {
            OmmlConverter.writeArgument(result.base, owner, context.context);
        }

        Tag3 exponentElement = argument.argumentSpec;
        if (exponentElement != null) {
            OmmlConverter.writeArgument(result.superscript, exponentElement, context.context);
        }

        if (!list.isEmpty()) {
            // an element holds at most one property element
            if (result.supProps != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <sSupPr> element can be added.");
            }

            SuperscriptPropsElement props = result.supProps = new SuperscriptPropsElement();
            // Control properties come from the inherited list and are written through the
            // properties element's listener.
            OmmlConverter.writeControlProps(list, props.ctrlPrListener, context.context);
        }

        return result;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 source0) {
        return new ConstraintLayout2(source0.source, this);
    }

    public SuperscriptElement(Tag3 owner, Tag3 exponent) {
        super(owner);
        argument = ArgumentSpec.of(exponent, (byte) -1);
    }

    @Override
    public String getText(Tagged2 context0) {
        DefaultTagged context = (DefaultTagged) context0;
        // Returns the element name "sSup" whatever the context is.
        return "sSup";
    }
}
