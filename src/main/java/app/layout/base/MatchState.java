package app.layout.base;

import app.codec2.Point2;
import app.codec2.Vector3;

/**
 * A view direction pointing from the model towards the viewer. A face matches (is turned away
 * from the viewer, so it can be dropped) when its normal points against this direction.
 */
public final class MatchState {
    public Vector3 direction;

    public MatchState(Vector3 direction) {
        this.direction = new Vector3(direction.x, direction.y, direction.z);
    }

    /** The direction from a point of a face towards the eye. */
    public MatchState(Point2 eye, Point2 point) {
        this.direction = new Vector3(eye.x - point.x, eye.y - point.y, eye.z - point.z);
    }

    /** Brings the direction to unit length (a zero direction stays as it is). */
    public void reset() {
        direction.normalize();
    }

    public boolean matches(Vector3 normal) {
        return normal != null && normal.dot(direction) < 0.0f;
    }
}
