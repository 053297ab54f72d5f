/*
 * Wraps one inner math element in a math bar element. createMathObject builds the bar properties,
 * sets the position value, writes control properties and the inner argument through the
 * converter's embedded context, and returns the bar. getText names the element "bar", and the text
 * path is not supported.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.BarPrParser;
import odf.elements.MathBar;
import odf.elements.MathValElement2;
import odf.elements.XmlElementBase;

public final class BorderBoxShape extends MathElementBase implements Tag3 {
    public Tag3 inner;
    public int layoutMode;

    public BorderBoxShape(Tag3 inner) {
        this.inner = inner;
        // Default position value, written into the bar properties on every createMathObject call.
        this.layoutMode = 2;
        this.builder = new ContentRef();
    }

    @Override
    public XmlElementBase createMathObject(PointMarker entry) {
        RunPropertiesConverter mo = (RunPropertiesConverter) entry;
        MathBar bar = new MathBar();
        MediaCache2 embedded = mo.context;
        BarPrParser pr1 = new BarPrParser();
        MathValElement2 mval1 = new MathValElement2();
        mval1.mathVal = layoutMode;
        // Position and control properties both go into pr1, which is attached to the bar only
        // after both are set.
        pr1.posCallback.accept(mval1);
        OmmlConverter.writeControlProps(builder, pr1.ctrlPrCallback, embedded);
        bar.barPr = pr1;
        OmmlConverter.writeArgument(bar.base, inner, embedded);
        return bar;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 base) {
        if (base != null) {
            // Every input fails: a non-null base raises NotImplementedException, and null raises
            // NullPointerException.
            throw new NotImplementedException();
        }
        throw null;
    }

    public ContentRef builder;


    @Override
    public String getText(Tagged2 baseStack) {
        DefaultTagged policy = (DefaultTagged)baseStack;
        // The name is fixed; the argument is only cast, which fails for a non-null object of
        // another type.
        return "bar";
    }
}
