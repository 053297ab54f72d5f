/*
 * Builds a drawing object in the given container and attaches a new text document.
 */
package app.chart;

public class DataStream extends DrawingObject
{
    public DataStream(DrawingContainer parentContainer)
    {
        super(parentContainer, 14, 0xFFF, parentContainer);
        this.textContent = new TextDocument(parentContainer.workbook, this);
    }
}
