/*
 * Holds one character, two integers and a grouped argument, and turns them into a
 * GroupCharacterProps XML element. The constructor wraps the grouped content in an ArgumentSpec
 * and creates an empty ContentRef. createMathObject then copies the character and the two numbers
 * into a GroupCharProperties child. It writes control properties from that ContentRef and the
 * argument from the ArgumentSpec through OmmlConverter, using the converter's context for both.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.CharValueElement;
import odf.elements.GroupCharProperties;
import odf.elements.GroupCharacterProps;
import odf.elements.MathValElement;
import odf.elements.XmlElementBase;

public final class GroupCharacter extends MathElementBase implements Tag3
{
    public ArgumentSpec geometry;
    public char character;
    public int startSpacing;
    public int endSpacing;
    public ContentRef buffer;

    public GroupCharacter(Tag3 groupContent, char character, int start, int end)
    {
        geometry = ArgumentSpec.of(groupContent, (byte) 0);
        this.character = character;
        this.startSpacing = start;
        this.endSpacing = end;
        buffer = new ContentRef();
    }

    /**
     * Never returns a value: a non-null culture raises NotImplementedException and a null one
     * raises NullPointerException.
     */
    @Override
    public AxisScale createMathText(ChartDataHolder2 culture)
    {
        if (culture != null)
        {
            throw new NotImplementedException();
        }
        throw new NullPointerException();
    }

    @Override
    public XmlElementBase createMathObject(PointMarker marker)
    {
        // The marker must be a RunPropertiesConverter, since its context is passed to both
        // OmmlConverter calls below; any other PointMarker type fails here with
        // ClassCastException.
        RunPropertiesConverter converter = (RunPropertiesConverter) marker;
        GroupCharacterProps props = new GroupCharacterProps();
        MediaCache2 ctx = converter.context;
        GroupCharProperties pr = new GroupCharProperties();
        MathValElement posValue = new MathValElement();
        // startSpacing is written as the pos value and endSpacing as the vertJc value, so the
        // field names and the element names do not match one to one.
        posValue.val = startSpacing;
        pr.pos = posValue;
        MathValElement vertJcValue = new MathValElement();
        vertJcValue.val = endSpacing;
        pr.vertJc = vertJcValue;
        CharValueElement chr = new CharValueElement();
        chr.value = character;
        pr.chr = chr;
        OmmlConverter.writeControlProps(buffer, pr.ctrlPrBuilder, ctx);
        props.groupProps = pr;
        OmmlConverter.writeArgument(props.groupContent, geometry.argumentSpec, ctx);
        return props;
    }

    @Override
    public String getText(Tagged2 tagged)
    {
        // The cast fails with ClassCastException unless tagged is a DefaultTagged; otherwise the
        // result is the same fixed tag name on every call.
        DefaultTagged sequence = (DefaultTagged) tagged;
        return "groupChr";
    }
}
