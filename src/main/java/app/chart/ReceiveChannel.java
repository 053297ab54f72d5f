/*
 * Drawing object created with code 30 and an option value that defaults to 4095 when none is
 * given.
 */
package app.chart;

public class ReceiveChannel extends DrawingObject
{
    public ReceiveChannel(DrawingContainer container, int option) {
        super(container, 30, option, container);
    }
    
    public ReceiveChannel(DrawingContainer container) {
        this(container, 4095);
    }
}
