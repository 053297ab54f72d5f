/*
 * Maps a Shape to a transformed Shape through one method.
 */
package canvas.paint;

public interface ShapeMapper {

    public Shape createTransformedShape(Shape s);

}
