/*
 * Represents a text run element: body holds one NamedIndex built from the constructor's text,
 * format holds its ShapeNode2 properties, and serialization goes through a RunPropertiesConverter
 * passed in as the PointMarker.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import odf.elements.XmlElementBase;

public final class TextPortion2 extends MathElementBase implements Tag3
   {
  public final CategoryList body;
  public ShapeNode2 format;

    @Override
    public AxisScale createMathText(ChartDataHolder2 map)
    {
        // Both branches throw: a non-null map gets NotImplementedException and a null one gets
        // NullPointerException.
        if (map != null)
            throw new NotImplementedException();
        throw new NullPointerException();
    }

    @Override
    public String getText(Tagged2 processor) {
        DefaultTagged taggedProcessor = (DefaultTagged) processor;
        // The tag is always "r". The cast still rejects any processor that is not a
        // DefaultTagged.
        return "r";
    }

    @Override
    public XmlElementBase createMathObject(PointMarker serializeAsRtf) {
        return ((RunPropertiesConverter) serializeAsRtf).convert(this);
    }

    public TextPortion2(String text, ShapeNode2 format) {
        // Rejects null text before any field is set; a null format is replaced with a new
        // ShapeNode2.
        if (text == null) throw new ArgumentNullException("text");

        body =  new CategoryList();
        NamedIndex labeled = new NamedIndex(text);
        body.appendItem(labeled);
        this.format =  (format != null) ? format : new ShapeNode2();
      }

    public TextPortion2 () {
        body =  new CategoryList();
        format = new ShapeNode2();
      }
}
