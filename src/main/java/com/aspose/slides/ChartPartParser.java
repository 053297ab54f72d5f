/*
 * Serializes a chart XML part in both directions on top of XmlPartSerializer. readPart scans the
 * part for chartSpace elements, gets a chart for each one from readChartPart and lets
 * ChartPartWriter.writeChart copy the element into it. writePart fills a fresh ChartSpaceElement
 * through ChartPartWriter.writeChartBody and writes it out under the chartSpace name. Each path is
 * bracketed by the base class's begin and end calls.
 */
package com.aspose.slides;

import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.timing.ChartElement;
import com.aspose.slides.internal.timing.ChartShapeBinding;
import com.aspose.slides.internal.timing.ChartSpaceElement;
import com.aspose.slides.internal.timing.PlotAreaElement;

class ChartPartParser extends XmlPartSerializer {

    public ChartPartParser (PackagePart part, AudioContainer context) {
        super(part, context);
    }

    public ChartPartParser (PackagePart part, MathRenderContext context) {
        super(part, context);
    }
    
    /**
     * Exactly one of shapes and chartOfTemplateTo must be non-null, otherwise it throws. With
     * shapes it adds a chart whose type code comes from the first chart group, or returns null and
     * adds nothing when the plot area has no groups. With a template it returns the template
     * unchanged.
     */
    private IChart readChartPart (ShapeCollection shapes, IChart chartOfTemplateTo, ChartSpaceElement chartSpace) {
    	if(shapes != null && chartOfTemplateTo != null || shapes == null && chartOfTemplateTo == null)
        	throw new com.aspose.slides.exceptions.Exception("Wrong use of ChartPartParser.ReadPart() - only parameter 'chartOfTemplateTo' or only paramenter 'shapes' must be not null.");
    	
    	if(chartOfTemplateTo == null)
    	{
	        ChartElement protoPlotArea = chartSpace.getChart();
	        PlotAreaElement chartType = protoPlotArea.getPlotArea();
            if (chartType.getChartGroups().getItems().length == 0)
                return null;
	        int plottingType = ChartPartWriter.getSeriesTypeCode(protoPlotArea.getPlotArea(), chartType.getChartGroups().getItems()[0]);
            chartOfTemplateTo = shapes.addChartOfType(plottingType);
    	}
    	
        return chartOfTemplateTo;
    }

    final IChart readPart(IShapeCollection sourceShapes, IChart chartOfTemplateTo, ChartShapeBinding shapeBinding, ChartExportContext context) {
    	IChart result = null;
    	ChartPartReadContext ewContext = new ChartPartReadContext(context);
        beginRead();

        // Every chartSpace element found is processed. With shapes each one may add a chart, and
        // the result of the last one is returned, or null when none matched.
        while (getReader().read()) {
            if (getReader().getNodeType() == 1 && "chartSpace".equals(getReader().getLocalName())) {
                ChartSpaceElement chartSpace = new ChartSpaceElement(getReader());
                // Casting a null shape collection succeeds, so template-based reads may pass no
                // shapes.
                result = readChartPart((ShapeCollection)sourceShapes, chartOfTemplateTo, chartSpace);
                if(result != null)
                	ChartPartWriter.writeChart(result, shapeBinding, chartSpace, ewContext);
            }
        }
        endRead();
        return result;
    }

    final void writePart(IChart chart, ChartShapeBinding shapeBinding, ChartWriteContext context) {
        ChartPartWriteContext exContext = new ChartPartWriteContext(context);
        beginWrite();
        ChartSpaceElement chartSpace = new ChartSpaceElement();
        ChartPartWriter.writeChartBody(chart, chartSpace, shapeBinding, exContext);
        chartSpace.write(null, getWriter(), "chartSpace");
        endWrite();
    }

}
