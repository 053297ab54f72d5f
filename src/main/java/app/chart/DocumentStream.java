/*
 * Drawing object built with codes 25 and 4095 that owns a ChartContext and a TextDocument on the
 * container's workbook. copyFrom copies the base object, the context cells through the mapper, and
 * the sized and label values.
 */
package app.chart;

public class DocumentStream extends DrawingObject
{
    public ChartContext context;
    
    public DocumentStream(DrawingContainer container, ChartContext context) {
        super(container, 25, 4095, container);
        this.context = context;
        super.textContent = new TextDocument(container.workbook, this);
    }
    
    public void copyFrom(DocumentStream stream, SheetMapper m) throws Exception {
        super.copyFrom(stream, m);
        this.context.getCells().copyFrom(stream.context.getCells(), m);
        this.context.sized = stream.context.sized;
        this.context.label = stream.context.label;
    }
}
