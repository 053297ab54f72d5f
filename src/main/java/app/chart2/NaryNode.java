/*
 * Represents an n-ary math operator with a body, a lower argument, an upper argument and style
 * flags, and writes it out as math XML elements. createMathObject fills a MathNaryProps with the
 * three arguments. It adds a properties element only when the style differs from the default.
 * createMathText is not implemented.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.CharValueElement;
import odf.elements.MathNaryProps;
import odf.elements.MathValueElement4;
import odf.elements.NaryPrElementData;
import odf.elements.XmlElementBase;

public final class NaryNode extends MathElementBase implements Tag3, StyleFlags
{
    public Tag3 source;
    public ArgumentSpec lowerBound;
    public ArgumentSpec upperBound;
    /**
     * Set by the constructor to a non-null value even when it is given no style.
     */
    public TextRunProperties2 style;

    @Override
    public final boolean isUnderline()
    {
        return style.underline;
    }

    @Override
    public final char getChar()
    {
        return style.character;
    }

    @Override
    public final boolean isItalic()
    {
        return style.bold;
    }

    @Override
    public final boolean isBold()
    {
        return style.italic;
    }

    @Override
    public final int getSize()
    {
        return style.size;
    }

    public NaryNode(Tag3 source, Tag3 lowerBound, Tag3 upperBound,
                    StyleFlags style)
    {
        this.source = source;
        // Both bounds are wrapped with the byte -1; createMathObject reads the wrapped
        // argumentSpec.
        this.lowerBound = ArgumentSpec.of(lowerBound, (byte)-1);
        this.upperBound = ArgumentSpec.of(upperBound, (byte)-1);
        this.style = (style != null)
            ? new TextRunProperties2(style)
            : new TextRunProperties2();
    }

    @Override
    public XmlElementBase createMathObject(PointMarker context)
    {
        RunPropertiesConverter ctx = (RunPropertiesConverter) context;
        MediaCache2 writer = ctx.context;
        MathNaryProps naryOperator = new MathNaryProps();
        OmmlConverter.writeArgument(naryOperator.eElem, source, writer);
        OmmlConverter.writeArgument(naryOperator.subElem, lowerBound.argumentSpec, writer);
        OmmlConverter.writeArgument(naryOperator.supElem, upperBound.argumentSpec, writer);
        MathValueElement4 limLoc = null;
        TextRunProperties2 naryStyle = this.style;
        if (naryStyle == null)
        {
            // throw null raises a NullPointerException.
            throw null;
        }

        // Only a non-default style gets its own properties element
        if (!naryStyle.equals(new TextRunProperties2()))
        {
            NaryPrElementData nAryPr = new NaryPrElementData();

            char chrValue = style.character;
            CharValueElement chr = new CharValueElement();
            chr.value = chrValue;
            nAryPr.chrElement = chr;

            // A size of 0 leaves limLocElement null; any other size is written as its value.
            int sizeValue = style.size;
            if (sizeValue != 0)
            {
                limLoc = new MathValueElement4();
                limLoc.value = sizeValue;
            }

            nAryPr.limLocElement = limLoc;
            // The grow, subHide and supHide flags come from bold, italic and underline, in that
            // order.
            nAryPr.growElement = MathUtil.fromFlag(style.bold);
            nAryPr.subHideElement = MathUtil.fromFlag(style.italic);
            nAryPr.supHideElement = MathUtil.fromFlag(style.underline);
            OmmlConverter.writeControlProps(style.attributes, nAryPr.ctrlPrFactory, writer);
            naryOperator.naryPr = nAryPr;
        }
        return naryOperator;
    }

    @Override
    public String getText(Tagged2 context)
    {
        return "nary";
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 dh)
    {
        if (dh == null)
        {
            throw null;
        }
        // A null argument raises NullPointerException; any other argument raises
        // NotImplementedException.
        throw new NotImplementedException();
    }
}
