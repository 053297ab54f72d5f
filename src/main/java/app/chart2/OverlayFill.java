/*
 * Stands for a math radical. fallbackFill becomes the base, fillProperties wraps the degree, and
 * hasFill with colorMap decides the radical's properties element. createMathObject writes these
 * into a MathRadicalElement using the marker's context, and getText reports the name "rad".
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;
import odf.elements.MathRadicalElement;
import odf.elements.RadPrElement;
import odf.elements.XmlElementBase;

public final class OverlayFill extends MathElementBase implements Tag3
{
    public final Tag3 fallbackFill;
    public ArgumentSpec fillProperties;
    public ContentRef colorMap;
    public boolean hasFill;
    
    @Override
    public AxisScale createMathText(final ChartDataHolder2 mark) {
        if (mark != null) {
            throw new NotImplementedException();
        }
        throw null;
    }
    
    /**
     * Always returns "rad". The cast still throws ClassCastException if marker is not an
     * DefaultTagged.
     */
    @Override
    public String getText(final Tagged2 marker) {
        final DefaultTagged pointMarker = (DefaultTagged)marker;
        return "rad";
    }
    
    @Override
    public XmlElementBase createMathObject(final PointMarker marker) {
        // The marker must be a RunPropertiesConverter, or the cast throws. Its context is passed
        // to every write below.
        final RunPropertiesConverter rpMarker = (RunPropertiesConverter)marker;
        final MediaCache2 context = rpMarker.context;
        final MathRadicalElement radical = new MathRadicalElement();
        // A properties element is written when hasFill is true or colorMap has content. If hasFill
        // is false and colorMap is empty, no properties element is written.
        final boolean omitDeg = !this.hasFill && this.colorMap.isEmpty();
        if (!omitDeg) {
            final RadPrElement radPr = new RadPrElement();
            // degHide is taken from hasFill.
            radPr.degHide = MathUtil.fromFlag(this.hasFill);
            OmmlConverter.writeControlProps(this.colorMap, radPr.ctrlPrFactory, context);
            radical.radPr = radPr;
        }
        // The base is written only when a fallback fill was given.
        if (this.fallbackFill != null) {
            OmmlConverter.writeArgument(radical.base, this.fallbackFill, context);
        }
        // The constructor always sets fillProperties, so only its wrapped argument is checked. The
        // degree is written only when that argument exists.
        if (this.fillProperties.argumentSpec != null) {
            OmmlConverter.writeArgument(radical.deg, this.fillProperties.argumentSpec, context);
        }
        return radical;
    }
    
    public OverlayFill(final Tag3 fallbackFill, final Tag3 fillProperties) {
        this.fallbackFill = fallbackFill;
        // The second constructor argument is wrapped together with the byte value −2.
        this.fillProperties = ArgumentSpec.of(fillProperties, (byte)(-2));
        this.colorMap = new ContentRef();
    }
}
