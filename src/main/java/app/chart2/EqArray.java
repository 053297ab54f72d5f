/*
 * Wraps a list of math items as an equation-array node and turns it into the matching XML element.
 * createMathObject writes the optional property block only when the StyleSnapshot settings differ
 * from a default snapshot, then writes each item as one argument element in iteration order. Text
 * output is not supported: createMathText always throws, and getText returns the fixed tag.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;
import odf.elements.ByteValueProperty;
import odf.elements.EquationArray;
import odf.elements.EquationArrayProperties;
import odf.elements.OMathParser;
import odf.elements.MathValueElement3;
import odf.elements.UnsignedLongValue;
import odf.elements.XmlElementBase;

public final class EqArray extends MathElementBase implements Tag3 {

    public StyleSnapshot settings;
    public ItemCollection2 items;

    /**
     * Initializes a new instance of the EqArray class.
     */
    public EqArray(IEnumerable<Tag3> items, StyleSnapshot settings) {
        // Items go into a new PlotArea2, and settings are wrapped in a new StyleSnapshot, or a
        // default one when null, so settings is never null afterwards.
        this.items = new PlotArea2(items);
        this.settings = (settings != null) ? new StyleSnapshot(settings) : new StyleSnapshot();
    }

    @Override
    public XmlElementBase createMathObject(PointMarker context) {
        // The context must be a RunPropertiesConverter or the cast throws; its media cache is
        // passed to every writer below.
        MediaCache2 cache = ((RunPropertiesConverter) context).context;

        EquationArray element = new EquationArray();
        EquationArrayProperties props = null;
        // Settings equal to a default snapshot leave eqArrPr null, so no property block is
        // written.
        if (!settings.equals(new StyleSnapshot())) {
            props = new EquationArrayProperties();

            StyleSnapshot source = settings;
            // An index of 2 is skipped and emits no base justification element.
            if (source.index != 2) {
                MathValueElement3 element2 = new MathValueElement3();
                element2.value = source.index;
                props.baseJcListener.apply(element2);
            }
            props.maxDistListener.applyTo(MathUtil.fromFlag(source.visible));
            props.objDistListener.applyTo(MathUtil.fromFlag(source.locked));
            ByteValueProperty element4 = new ByteValueProperty();
            // The cast keeps only the low byte, so a depth of 200 is stored as -56.
            element4.value = (byte) (source.depth);
            props.rSpRuleListener.visit(element4);
            UnsignedLongValue element5 = new UnsignedLongValue();
            element5.value = source.offset;
            props.rSpListener.bind(element5);
            ContentRef fill = source.fill;
            OmmlConverter.writeControlProps(fill, props.ctrlPrListener, cache);
        }

        element.eqArrPr = props;
        if (items != null) {
            ObjectIterator iterator = items.objectIterator();
            try {
                while (iterator.hasNext()) {
                    Tag3 item = (Tag3) iterator.next();
                    OMathParser argumentElement = new OMathParser();
                    OmmlConverter.writeArgument(argumentElement, item, cache);
                    element.elementSink.attach(argumentElement);
                }
            } finally {
                if (ObjectConverter.is(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
        return element;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 iv) {
        if (iv == null) {
            throw new NullPointerException();
        } else {
            throw new NotImplementedException();
        }
    }

    @Override
    public String getText(Tagged2 node) {
        return "eqArr";
    }
}
