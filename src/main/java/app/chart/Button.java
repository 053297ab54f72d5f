package app.chart;

/** A button form control (drawing type 7): a captioned shape that runs its macro when clicked. */
public class Button extends DrawingObject {
    public Button(DrawingContainer container) {
        super(container, 7, 4095, container);
    }
}
