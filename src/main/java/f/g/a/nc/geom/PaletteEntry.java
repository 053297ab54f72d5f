package f.g.a.nc.geom;

/**
 * A rectangle of double location and size; its outline runs clockwise from the top left corner.
 */
public abstract class PaletteEntry extends RectangularShape {

    public abstract void setRect2(double x, double y, double w, double h);

    public void setFrame2(double x, double y, double w, double h) {
        setRect2(x, y, w, h);
    }

    @Override
    public boolean isEmpty2() {
        return getWidth() <= 0 || getHeight() <= 0;
    }

    @Override
    public PaletteEntry getBounds2D() {
        return this;
    }

    @Override
    public BlendFactors getPathIterator(final AffineTransform at) {
        final double[] xs = {getX(), getX() + getWidth(), getX() + getWidth(), getX()};
        final double[] ys = {getY(), getY(), getY() + getHeight(), getY() + getHeight()};
        return new BlendFactors() {
            // An empty rectangle has no segments.
            int index = isEmpty2() ? 6 : 0;

            public int getWindingRule() {
                return 1;
            }

            public boolean isDone() {
                return index > 5;
            }

            public void next() {
                index++;
            }

            public int currentSegment(double[] coords) {
                if (index == 5) {
                    return SEG_CLOSE;
                }
                coords[0] = xs[index % 4];
                coords[1] = ys[index % 4];
                if (at != null) {
                    at.transform(coords, 0, coords, 0, 1);
                }
                return index == 0 ? SEG_MOVETO : SEG_LINETO;
            }

            public int currentSegment(float[] coords) {
                double[] d = new double[2];
                int kind = currentSegment(d);
                coords[0] = (float) d[0];
                coords[1] = (float) d[1];
                return kind;
            }
        };
    }

    /** A rectangle held in double fields. */
    public static class Double extends PaletteEntry {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double() {
        }

        public Double(double x, double y, double w, double h) {
            setRect2(x, y, w, h);
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        @Override
        public void setRect2(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }
    }

    /** A rectangle held in float fields. */
    public static class Float extends PaletteEntry {
        public float x;
        public float y;
        public float width;
        public float height;

        public Float() {
        }

        public Float(float x, float y, float w, float h) {
            setRect2(x, y, w, h);
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        @Override
        public void setRect2(double x, double y, double w, double h) {
            this.x = (float) x;
            this.y = (float) y;
            this.width = (float) w;
            this.height = (float) h;
        }
    }
}
