package app.geom;

/**
 * A rectangle given by its top-left corner, width and height.
 */
public abstract class RectShape {

    /**
     * A rectangle with float coordinates.
     */
    public static class FloatRect extends RectShape {
        public float x;
        public float y;
        public float width;
        public float height;

        public FloatRect(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
