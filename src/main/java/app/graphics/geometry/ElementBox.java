package app.graphics.geometry;

import app.drawing3.RectangleF;

/** An axis-aligned box of an element, as location and size. */
public abstract class ElementBox {
    public abstract RectangleF toRectangle();

    public static class Box extends ElementBox {
        public float x;
        public float y;
        public float width;
        public float height;

        public Box(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public RectangleF toRectangle() {
            return new RectangleF(x, y, width, height);
        }
    }
}
