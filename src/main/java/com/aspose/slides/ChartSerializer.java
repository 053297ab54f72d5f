/*
 * Moves charts between a presentation package and chart objects in both directions. createChart
 * resolves the binding's chart or chartEx relationship URI to a package part and parses it into an
 * IChart. It then loads the first colors part and the first style part linked from that chart part
 * into the chart's format state. saveChart takes the chartEx path when any series has a
 * chartEx-only type and writes a newly numbered chart or chartEx part. It stores the new
 * relationship's target URI in the binding's slot, then writes colors and style parts from the
 * format state and links each one to the chart part.
 */
package com.aspose.slides;

import com.aspose.slides.internal.chartxml.ChartExSlot;
import com.aspose.slides.internal.chartxml.ChartRefs;
import com.aspose.slides.internal.timing.ChartShapeBinding;
import com.aspose.slides.internal.chartxml.ChartSlot;
import com.aspose.slides.internal.packaging.ChartExPartKind;
import com.aspose.slides.internal.packaging.ChartPartKind;
import com.aspose.slides.internal.packaging.ColorsPartKind;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.packaging.PackageRelationship;
import com.aspose.slides.internal.packaging.PartNumbering;
import com.aspose.slides.internal.packaging.StylePartKind;
import com.aspose.slides.internal.runtime.ObjectHelper;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * Has only static methods and keeps no state of its own; the part factory, numbering counters and
 * relationship manager all come from the slide context passed in.
 */
class ChartSerializer {

    /**
     * Returns null when there is no binding. isChartEx selects both which URI is taken from the
     * binding's refs and which parser reads the part, and these two choices always go together.
     */
    public static IChart createChart(IShapeCollection shapeCollection, ChartShapeBinding binding, ChartExportContext exportContext, boolean isChartEx) {
        if (binding == null) {
            return null;
        }

        ChartRefs chartRelRefs = binding.getBinding().getChartRefs();
        String relUri = isChartEx ? chartRelRefs.getChartExUri().getValue() : chartRelRefs.getChartUri().getValue();
        // The URI is resolved through the presentation package's relationships to reach the
        // chart's package part.
        PackagePart chartPack = exportContext.getSlideContext().getPresentationPackage().getRelationship(relUri).getTargetPart();
        IChart chart;
        if (isChartEx) {
            chart = new ChartPartParser(chartPack, exportContext.getSlideContext()).readPart(shapeCollection, null, binding, exportContext);
        } else {
            chart = new ChartWriter(chartPack, exportContext.getSlideContext()).readChart(shapeCollection, null, binding, exportContext);
        }

        // A null result from the parser skips loading colors and style, and the null is returned
        // as is.
        if (chart != null) {
            PackageRelationship[] rels = chartPack.getRelationships().getByType(ColorsPartKind.RELATION_TYPE);

            // This cast requires the parsers to return the concrete Chart type, or it throws
            // ClassCastException. The colors reader and the style reader both fill this same
            // format state.
            ChartFormatState formatState = ((Chart) chart).getFormatState();
            // Only the first relationship of each type is read. If the chart part has none, the
            // format state stays as the parser left it.
            if (rels.length > 0) {
                new ChartColorsPartWriter(rels[0].getTargetPart(), exportContext.getSlideContext()).readColors(formatState);
            }

            // Colors are read before style, which is the same order saveAuxiliaryParts writes them
            // in.
            rels = chartPack.getRelationships().getByType(StylePartKind.RELATION_TYPE);
            if (rels.length > 0) {
                new ChartStylePartWriter(rels[0].getTargetPart(), exportContext.getSlideContext()).readStyle(formatState);
            }
        }

        return chart;
    }

    /**
     * Writes the optional companion parts for a chart part that has already been created. A colors
     * part is written only when the format state has a series layout, and a style part only when
     * it has a layout context, so a chart with neither gains no extra parts. Each new part is
     * linked from the chart part's own relationships.
     */
    private static void saveAuxiliaryParts(IChart chart, MathRenderContext slideContext, PackagePart chartPart) {
        ChartFormatState formatState = ((Chart) chart).getFormatState();
        if (formatState.getSeriesLayout() != null) {
            // The numbering source draws from the slide context's colors counter, so colors files
            // are numbered separately from chart, chartEx and style files.
            PackagePart colorsPart = slideContext.getPartFactory().createPart("/ppt/charts/colors{0}.xml", new PartNumbering.Source() {
                @Override
                public int nextNumber() {
                    return slideContext.getNextColorsFileNumber();
                }

                @Override
                public String getDelegateId() {
                    // The delegate id joins this context object's identity hash with a fixed
                    // counter name, so the id differs between the counters used in this class.
                    return System.identityHashCode(slideContext)
                            + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartColorsFileNumber()";
                }
            }, new ColorsPartKind());
            (new ChartColorsPartWriter(colorsPart, slideContext)).writeColors(formatState);
            // The link is added only after the colors content has been written into the part.
            chartPart.getRelationships().add(colorsPart);
        }

        // Style is handled independently of colors, so a chart part may get both, either one or
        // neither.
        if (formatState.getLayoutContext() != null) {
            PackagePart stylePart = slideContext.getPartFactory().createPart("/ppt/charts/style{0}.xml", new PartNumbering.Source() {
                @Override
                public int nextNumber() {
                    return slideContext.getNextStyleFileNumber();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(slideContext)
                            + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartStyleFileNumber()";
                }
            }, new StylePartKind());
            new ChartStylePartWriter(stylePart, slideContext).writeStyle(formatState);
            chartPart.getRelationships().add(stylePart);
        }
    }

    /**
     * Dispatches on series types. The first series whose type ChartTypeCharacterizer reports as
     * chartEx stops the scan and sends the whole chart to the chartEx path. A chart with no
     * series, or with none of that kind, is saved as an ordinary chart part. For example, with
     * three series where only the second has a chartEx type, the loop ends at the second, the
     * third is never checked, and saveChartExPart runs.
     */
    public static void saveChart(IChart chart, ChartShapeBinding binding, ChartWriteContext writeContext) {
        // A chart with any chartEx-only series is saved as a chartEx part
        boolean hasChartExSeries = false;
        Iterator iterator = chart.getChartData().getSeries().iterator();
        try {
            while (iterator.hasNext()) {
                if (ChartTypeCharacterizer.isChartExType(((IChartSeries) iterator.next()).getType())) {
                    hasChartExSeries = true;
                    break;
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable. This also
            // runs when the break leaves the loop early or when a type check throws.
            if (ObjectHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (hasChartExSeries) {
            saveChartExPart(chart, binding, writeContext);
        } else {
            saveChartPart(chart, binding, writeContext);
        }
    }

    /**
     * The steps run in a fixed order. The chart part is created and filled first, then a
     * relationship to it is made and its target URI stored in the binding's chart slot, and only
     * then are colors and style parts attached to it.
     */
    private static void saveChartPart(IChart chart, ChartShapeBinding binding, ChartWriteContext writeContext) {
        ChartSlot chartSlot = binding.getBinding().getChartRefs().chartSlot.get();
        MathRenderContext slideContext = writeContext.getSlideContext();
        // Chart parts take their number from the context's chart counter, which is separate from
        // the chartEx counter used in saveChartExPart.
        PackagePart chartPart = slideContext.getPartFactory().createPart("/ppt/charts/chart{0}.xml", new PartNumbering.Source() {
            @Override
            public int nextNumber() {
                return slideContext.getNextChartFileNumber();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(slideContext)
                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartFileNumber()";
            }
        }, new ChartPartKind());
        new ChartWriter(chartPart, slideContext).writeChart(chart, binding, writeContext);
        // The slot receives the target URI of the relationship that the context's relationship
        // manager creates for the new part.
        chartSlot.set(slideContext.getRelationshipManager().createRelationship(chartPart).getTargetUri());

        // Auxiliary parts are linked to chartPart, so that part must already exist, which is why
        // this call comes last.
        saveAuxiliaryParts(chart, slideContext, chartPart);
    }

    /**
     * Follows the same sequence as saveChartPart, but fills the binding's chartEx slot, uses the
     * chartEx name pattern and counter, and writes through ChartPartParser.
     */
    private static void saveChartExPart(IChart chart, ChartShapeBinding binding, ChartWriteContext writeContext) {
        ChartExSlot chartSlot = binding.getBinding().getChartRefs().chartExSlot.get();
        MathRenderContext slideContext = writeContext.getSlideContext();
        PackagePart chartPart = slideContext.getPartFactory().createPart("/ppt/charts/chartEx{0}.xml", new PartNumbering.Source() {
            @Override
            public int nextNumber() {
                return slideContext.getNextChartExFileNumber();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(slideContext)
                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartExFileNumber()";
            }
        }, new ChartExPartKind());
        new ChartPartParser(chartPart, slideContext).writePart(chart, binding, writeContext);
        chartSlot.set(slideContext.getRelationshipManager().createRelationship(chartPart).getTargetUri());

        saveAuxiliaryParts(chart, slideContext, chartPart);
    }

}
