/*
 * Moves a chart between the IChart model and a ChartSpaceElement tree. writeChart copies
 * chart-space flags, shape binding, shape and text properties, theme, title, legend, plot area,
 * series, data and axes from the element into the chart. writeChartBody goes the other way: it
 * records the workbook as an embedded part or an external link, then writes shape binding, format,
 * title, legend, plot area, data and axes. getSeriesTypeCode turns a chart group's type into the
 * code used to add a chart of that type.
 */
package com.aspose.slides;

import com.aspose.slides.internal.packaging.AlternativeWorkbookType;
import com.aspose.slides.internal.packaging.DefaultWorkbookType;
import com.aspose.slides.internal.packaging.MessagePropertyDefinitionCollection;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.packaging.PackageRelationship;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.timing.ChartElement;
import com.aspose.slides.internal.timing.ChartGroupElement;
import com.aspose.slides.internal.timing.ChartShapeBinding;
import com.aspose.slides.internal.timing.ChartSpaceElement;
import com.aspose.slides.internal.timing.CustomGeometry;
import com.aspose.slides.internal.timing.ExternalDataElement;
import com.aspose.slides.internal.timing.PlotAreaElement;
import com.aspose.slides.ms.System.Int32Helper;
import app.text.StringUtils;

class ChartPartWriter {

    /**
     * Maps each of seven group types to a fixed chart type code, and any other type throws.
     */
    static int getSeriesTypeCode(PlotAreaElement chartType, ChartGroupElement seriesType) {
        switch (seriesType.getType()) {
            case 1:
                return 78;
            case 8:
                return 79;
            case 4:
                return 77;
            case 3:
                return 80;
            case 6:
                return 75;
            case 7:
                return 74;
            case 2:
                return 76;
            default:
                throw new com.aspose.slides.exceptions.Exception("Unknown series type");
        }
    }

    public static void writeChart(IChart chart, ChartShapeBinding shapeBinding, ChartSpaceElement chartSpace, ChartPartReadContext context) {
        // A null chart space leaves the chart untouched. The chart must be a Chart, since
        // writeChartProperties casts it.
        if (chartSpace == null) return;
        writeChartProperties(chart, chartSpace);
		ChartShapeBindingSerializer.read(chart, shapeBinding, context.getExportContext());
        writeChartText(chart, chartSpace, context.getExportContext());
        writeChartTitle(chart, chartSpace, context);
        writePlotArea(chart, chartSpace, context);
    }

    private static void writeChartProperties(IChart chart, ChartSpaceElement chartSpace) {
        Chart psChart = (Chart)chart;
        ChartSpaceProperties chartObj = psChart.getChartSpaceProperties();
        chartObj.setDate1904(chartSpace.getDate1904());
        chartObj.setRoundedCorners(chartSpace.getRoundedCorners());
        ChartExtensionSerializer.read(psChart, chartSpace.getExtensionList());
    }

    /**
     * Copies the date1904 and rounded-corner flags back to the element, then attaches the
     * workbook. Unless the workbook source is 1, it embeds the bytes as a new package part with an
     * internal relationship; otherwise it adds an external relationship to the stored path. Either
     * way the relationship id goes into a new external data entry with auto-update 0.
     */
    private static void writeChartData(IChart chart, ChartSpaceElement chartSpace, MathRenderContext mathContext) {
        ChartSpaceProperties chartObj = ((Chart)chart).getChartSpaceProperties();
        chartSpace.date1904Element().setValue(chartObj.getDate1904());
        chartSpace.roundedCornersElement().setValue(chartObj.getRoundedCorners());
        boolean isXlsx = ObjectConverter.asType(chart.getChartData(), ChartData.class).isWorkbookLoaded();
        // Picks the alternative content type when a loaded workbook reports format 1 or the chart
        // data's own workbook format is 1; every other case uses the default type.
        MessagePropertyDefinitionCollection contentType = (isXlsx && 
                ((ChartDataWorkbook)chart.getChartData().getChartDataWorkbook()).getFormat() == 1)
                || ObjectConverter.asType(chart.getChartData(), ChartData.class).getWorkbookFormat() == 1
                ? new AlternativeWorkbookType() 
                : new DefaultWorkbookType();
        PackageRelationship external;

        if (chartObj.getWorkbookSource() != 1) {
            // Stays empty unless a workbook is loaded, in which case the workbook's extension is
            // appended to the part name.
            String fileName = "";
            if (isXlsx) {
                fileName = ((ChartDataWorkbook)chart.getChartData().getChartDataWorkbook()).getFileExtension();
            }

            // Builds the part name from the render context's embedding index, so index 2 with an
            // empty extension gives /ppt/embeddings/Microsoft_Excel_Worksheet2.
            PackagePart chartPart = mathContext.getPackage().createPart(
                    StringUtils.concat("/ppt/embeddings/Microsoft_Excel_Worksheet",
                            Int32Helper.toString(mathContext.getEmbeddingIndex()), fileName),
                    null, contentType);

            // Saves an unloaded workbook from its stored bytes and a loaded one from its current
            // stream.
            if (!ObjectConverter.asType(chart.getChartData(), ChartData.class).isWorkbookLoaded()) {
                chartPart.setData(ObjectConverter.asType(chart.getChartData(), ChartData.class)
                        .getWorkbookData().toArray());
            }
            else {
                chartPart.setData(((ChartData)chart.getChartData()).getWorkbookStream().toArray());
            }
            external = mathContext.getRelationships().createRelationship(chartPart);
        }
        else {
            external = mathContext.getRelationships().createExternalRelationship(
            		chartObj.getExternalWorkbookPath(), chartObj.getExternalRelationshipType(), (byte)1);
        }

        ExternalDataElement dataRef = new ExternalDataElement();
        dataRef.setId(external.getId());
        chartSpace.getExternalData().getElements().add(dataRef);
        dataRef.setAutoUpdate((byte)0);
    }

    /**
     * Reads chart shape properties, text properties and theme into the chart through the export
     * context's container.
     */
    private static void writeChartText(IChart chart, ChartSpaceElement chartSpace, ChartExportContext context) {
        AudioContainer context2 = context.getContainer();
        ChartShapePropertiesReader.read(chart, chartSpace.getShapeProperties(), context2);
        ChartTextFormatSerializer.read(chart.getTextFormat(), chartSpace.getTextProperties(), context2);
        ChartThemeSerializer.read(chart.getThemeManager(), context2);
    }

    /**
     * Reads the title and the legend from the element's chart into the model.
     */
    private static void writeChartTitle(IChart chart, ChartSpaceElement chartSpace, ChartPartReadContext context) {
        ChartElement protoPlotArea = chartSpace.getChart();
        ChartTitleSerializer.read(chart.getChartTitle(), protoPlotArea.getTitle(), context.getExportContext().getContainer());

        LegendConverter.loadLegend(chart, protoPlotArea.getLegend(), context.getExportContext().getContainer());
    }

    /**
     * Calls the title and legend element accessors only when the chart reports having a title or a
     * legend.
     */
    private static void writeChartLegend(IChart chart, ChartSpaceElement chartSpace, ChartPartWriteContext context) {
        ChartElement protoPlotArea = chartSpace.getChart();

        if (chart.hasTitle())
            ChartTitleSerializer.write(chart.getChartTitle(), protoPlotArea.titleElement(), context.getWriteContext().getRenderContext());

        if (chart.hasLegend())
            LegendConverter.saveLegend(chart, protoPlotArea.legendElement(), context.getWriteContext().getRenderContext());
    }

    /**
     * Entry point of the write path: the workbook relationship and the flags are handled before
     * any other content is written.
     */
    public static void writeChartBody(IChart chart, ChartSpaceElement chartSpace, ChartShapeBinding shapeBinding, ChartPartWriteContext context) {
        writeChartData(chart, chartSpace, context.getWriteContext().getRenderContext());
        ChartShapeBindingSerializer.write(chart, shapeBinding, context.getWriteContext());
        writeChartFormat(chart, chartSpace, context);
        writeChartLegend(chart, chartSpace, context);
        writePlotElements(chart, chartSpace, context);
    }

    private static void writePlotElements(IChart chart, ChartSpaceElement chartSpace, ChartPartWriteContext context) {
        PlotAreaSerializer.write(chart.getPlotArea(), chartSpace, context);
        ChartDataSerializer.write(chart, chartSpace, context);
        AxesSerializer.write(chart, chartSpace.getChart().getPlotArea(), context.getWriteContext().getRenderContext());
    }

    /**
     * Reads plot area settings first, then series, chart data and axes, all from the same chart
     * space.
     */
    private static void writePlotArea(IChart chart, ChartSpaceElement chartSpace, ChartPartReadContext context) {
        ChartElement protoPlotArea = chartSpace.getChart();
        PlotAreaElement chartType = protoPlotArea.getPlotArea();

        PlotAreaSerializer.read(chart.getPlotArea(), chartType, context.getExportContext().getContainer());
        ChartSeriesSerializer.read(chart, context.getExportContext().getContainer(), chartSpace);
        ChartDataSerializer.read(chart.getChartData(), chartSpace, context);
        AxesSerializer.read(chart.getAxes(), chartType, context);
    }

    /**
     * Emits shape properties only when the fill type differs from -1, a line format is defined,
     * effects exist or the 3D format has non-default properties. Text properties and theme are
     * written in every case.
     */
    private static void writeChartFormat(IChart chart, ChartSpaceElement chartSpace, ChartPartWriteContext context) {
        MathRenderContext mathRenderContext = context.getWriteContext().getRenderContext();
        if(chart.getFillFormat().getFillType() != -1 ||
                !chart.getLineFormat().isFormatNotDefined() || !chart.getEffectFormat().isNoEffects() || ThreeDFormatPPTXSerialization.hasNonDefaultProperties(chart.getThreeDFormat(), true)) {
            CustomGeometry geom = chartSpace.shapePropertiesElement().create();

            FillFormatSerializer.write(chart.getFillFormat(), geom.fillElement(), mathRenderContext);
            LineFormatPPTXSerialization.write(chart.getLineFormat(), geom.lineElement());
            EffectFormatPPTXSerialization.write(chart.getEffectFormat(), geom.effectElement(), mathRenderContext);
            ThreeDFormatPPTXSerialization.write(chart.getThreeDFormat(), geom.scene3DElement(), geom.shape3DElement(), null);
        }
        ChartTextFormatSerializer.write(chart.getTextFormat(), chartSpace.textPropertiesElement(), mathRenderContext);
        ChartThemeSerializer.write(chart.getThemeManager(), mathRenderContext.getRelationships(), mathRenderContext);
    }

}
