package app.chart;

/**
 * A group box form control (drawing type 19): a framed, captioned area. Radio buttons inside it
 * form one group (DrawingObject.findTargetAt finds the box that holds a shape).
 */
public class GroupBox extends DrawingObject {
    public GroupBox(DrawingContainer container) {
        super(container, 19, 4095, container);
    }

    /** The drawing objects of the box's sheet, among which the radio buttons look for their group. */
    public DrawingContainer getDrawingObjects() {
        return this.container;
    }
}
