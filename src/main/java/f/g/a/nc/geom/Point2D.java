package f.g.a.nc.geom;

/**
 * A point of the plane; Float holds it in float coordinates.
 */
public abstract class Point2D {

    public static class Float extends Point2D {
        public float x;
        public float y;

        public Float() {
        }

        public Float(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
