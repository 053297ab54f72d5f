package app.layout;

/**
 * The connector rule of a connector shape (attribute 4156): the shapes its two ends are attached
 * to and the connection site on each. The binary drawing records carry the shape ids; the VML
 * reader first keeps the ids as the text of the idref attributes.
 */
public final class ShapeBounds4 {
    public int startShapeId;
    public int endShapeId;
    public int startLocation;
    public int endLocation;
    public String startId;
    public String endId;

    public ShapeBounds4() {
    }

    public ShapeBounds4(int startShapeId, int endShapeId, int startLocation, int endLocation) {
        this.startShapeId = startShapeId;
        this.endShapeId = endShapeId;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }
}
