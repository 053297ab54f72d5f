/*
 * Drawing object built with 6 and 4095 that also gets a TextDocument on the parent's workbook.
 */
package app.chart;

public class Layer6 extends DrawingObject {
    public Layer6(DrawingContainer parent) {
        super(parent, 6, 4095, parent);
        this.textContent = new TextDocument(parent.workbook, this);
    }
}
