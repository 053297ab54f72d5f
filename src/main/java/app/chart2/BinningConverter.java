/*
 * Translates a series' binning settings in both directions between the chart's primary-axes
 * object, read as a ThreeDFormat2, and an ODF series layout element holding an aggregation or
 * binning child. visitSeriesData writes the element: levelCount picks the child and its value, and
 * the sorted and mirrored flags add overflow and underflow limits. visitLayoutProperties reads the
 * element back into the same fields. Both use one mapping: level 0 is aggregation, 1 is binning
 * with no value, 2 is binSize from aspectRatio, and 3 is binCount from sampleCount.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import odf.elements.BinningElement;
import odf.elements.EmptyAttrElement2;
import odf.elements.SeriesData;
import odf.elements.SeriesLayoutProperties;
import xml.namespace.writer.XmlValues;

public class BinningConverter extends ElementVisitor
{
    /**
     * Binning value names in the order visitLayoutProperties switches on: index 0 is binSize and
     * index 1 is binCount.
     */
    public static final AttributeNames BINNING_KEYS;
    
    @Override
    public void visitSeriesData(final ChartSeriesImpl series, final SeriesData ser) {
        final Renderable2 z = ((Chart)series.getChart()).primaryAxes.get();
        final SeriesLayoutProperties lp = new SeriesLayoutProperties();
        final ThreeDFormat2 i = (ThreeDFormat2)z;
        BinningElement b = null;
        // A levelCount outside 0..3 creates no child, so the series gets an empty layout
        // properties element.
        switch (i.levelCount) {
            case 0: {
                lp.aggregationCallback.create("aggregation");
                break;
            }
            case 1: {
                b = ObjectConverter.<BinningElement>castOrNull(lp.aggregationCallback.create("binning").value, BinningElement.class);
                break;
            }
            case 3: {
                b = ObjectConverter.<BinningElement>castOrNull(lp.aggregationCallback.create("binning").value, BinningElement.class);
                // For example, sampleCount 10 writes binCount 10; level 2 below writes aspectRatio
                // as binSize instead.
                b.valueFactory.create("binCount").value = i.sampleCount;
                break;
            }
            case 2: {
                b = ObjectConverter.<BinningElement>castOrNull(lp.aggregationCallback.create("binning").value, BinningElement.class);
                b.valueFactory.create("binSize").value = i.aspectRatio;
                break;
            }
        }
        if (b != null) {
            // Set to 2 on every binning written; visitLayoutProperties does not read it back.
            b.intervalClosed = 2;
            if (i.sorted) {
                // locked writes the literal "auto"; otherwise rotationAngle is formatted as the
                // limit, and the read path parses it back into rotationAngle.
                b.overflow = (i.locked ? "auto" : XmlValues.format(i.rotationAngle));
            }
            if (i.mirrored) {
                // Same scheme as overflow, with roundCorners choosing "auto" and skew holding the
                // limit.
                b.underflow = (i.roundCorners ? "auto" : XmlValues.format(i.skew));
            }
        }
        ser.layoutProps = lp;
    }
    
    @Override
    public void visitLayoutProperties(final ChartSeriesImpl series, final SeriesLayoutProperties lp) {
        // With more than one series the shared axis fields are left unchanged, so only a
        // single-series chart takes its binning from the element.
        if (((Chart)series.getChart()).seriesCollection.inner.items.size > 1) {
            return;
        }
        final Renderable2 z = ((Chart)series.getChart()).primaryAxes.get();
        if (ObjectConverter.isInstanceOfType(lp.aggregationOrBinning.value, BinningElement.class)) {
            final BinningElement b = (BinningElement)lp.aggregationOrBinning.value;
            // A binning element without a value reads back as level 1.
            if (b.binValue == null) {
                ((ThreeDFormat2)z).levelCount = 1;
            }
            else {
                // Any index other than the two keys falls to the default case and throws
                // NotImplementedException.
                switch (BinningConverter.BINNING_KEYS.indexOf(b.binValue.name)) {
                    case 0: {
                        final Object value = b.binValue.value;
                        final Class<Double> doubleClass = double.class;
                        // The value must be non-null before it is unboxed; a binSize stored as any
                        // boxed type other than Double fails the cast.
                        ObjectConverter.requireNotNull(value);
                        final double bs = (double)value;
                        ((ThreeDFormat2)z).aspectRatio = bs;
                        ((ThreeDFormat2)z).levelCount = 2;
                        break;
                    }
                    case 1: {
                        final Object value = b.binValue.value;
                        final Class<Long> longClass = long.class;
                        ObjectConverter.requireNotNull(value);
                        // binCount must arrive as a boxed Long here; an Integer would fail the
                        // cast.
                        final long count = (long)value;
                        ((ThreeDFormat2)z).sampleCount = count;
                        ((ThreeDFormat2)z).levelCount = 3;
                        break;
                    }
                    default: {
                        throw new NotImplementedException();
                    }
                }
            }
            final String overflow = b.overflow;
            if (overflow != null) {
                ((ThreeDFormat2)z).sorted = true;
                // Mirrors the write path: "auto" sets locked, and any other text clears locked and
                // is parsed into rotationAngle.
                if ("auto".equals(overflow)) {
                    ((ThreeDFormat2)z).locked = true;
                }
                else {
                    ((ThreeDFormat2)z).locked = false;
                    ((ThreeDFormat2)z).rotationAngle = XmlValues.parse(b.overflow);
                }
            }
            final String underflow = b.underflow;
            if (underflow != null) {
                ((ThreeDFormat2)z).mirrored = true;
                if ("auto".equals(underflow)) {
                    ((ThreeDFormat2)z).roundCorners = true;
                }
                else {
                    ((ThreeDFormat2)z).roundCorners = false;
                    ((ThreeDFormat2)z).skew = XmlValues.parse(b.underflow);
                }
            }
        }
        // This check runs apart from the binning branch above: an EmptyAttrElement2 child reads
        // back as level 0.
        if (ObjectConverter.isInstanceOfType(lp.aggregationOrBinning.value, EmptyAttrElement2.class)) {
            ((ThreeDFormat2)z).levelCount = 0;
        }
    }
    
    static {
        BINNING_KEYS = new AttributeNames(new String[]{ "binSize", "binCount" });
    }
}
