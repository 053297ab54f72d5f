package app.codec2;

/**
 * A pen: the paint and width of a stroke with its caps, join and dashes. dashStyle is 0 solid,
 * 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot or 5 custom; the dash lengths of dashPattern are in
 * widths of the line. compoundArray splits the line into parallel strokes (pairs of fractions
 * from 0 to 1 across the width).
 */
public class ByteSource implements Cloneable {
    public GraphicsObject graphics;
    public float width;
    public int startCap;
    public int endCap;
    public int dashCap;
    public int lineJoin;
    public int alignment;
    public float miterLimit = 10.0f;
    public int dashStyle;
    public float dashOffset;
    public float[] dashPattern;
    public float[] compoundArray;
    /** The line ends drawn at the start and end of the stroke. */
    public BorderSpec lineInfo = new BorderSpec();

    public ByteSource(GraphicsObject brush, float width) {
        this.graphics = brush;
        this.width = width;
    }

    public ByteSource(Color2 color, float width) {
        this(new ValueExpression(color), width);
    }

    /** Sets one of the dash styles 0 to 4 with its dash lengths, or 5 to keep the custom lengths. */
    public void setDashStyle(int style) {
        switch (style) {
            case 0:
                this.dashPattern = null;
                break;
            case 1:
                this.dashPattern = new float[] {3, 1};
                break;
            case 2:
                this.dashPattern = new float[] {1, 1};
                break;
            case 3:
                this.dashPattern = new float[] {3, 1, 1, 1};
                break;
            case 4:
                this.dashPattern = new float[] {3, 1, 1, 1, 1, 1};
                break;
            case 5:
                if (this.dashPattern == null) {
                    this.dashPattern = new float[] {1};
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid dash style: " + style);
        }
        this.dashStyle = style;
    }

    /** Custom dash lengths; an empty array makes the line solid. */
    public void setDashPattern(float[] pattern) {
        if (pattern.length == 0) {
            this.dashPattern = null;
            this.dashStyle = 0;
            return;
        }
        if (!isValidPattern(pattern)) {
            throw new IllegalArgumentException("Every dash length must be greater than 0.");
        }
        this.dashPattern = pattern.clone();
        this.dashStyle = 5;
    }

    public void setDashes(float[] pattern) {
        setDashPattern(pattern);
    }

    public static boolean isValidPattern(float[] pattern) {
        if (pattern == null || pattern.length == 0) {
            return false;
        }
        for (float length : pattern) {
            if (!(length > 0)) {
                return false;
            }
        }
        return true;
    }

    /** An even number of fractions, rising from 0 to 1. */
    public void setCompoundArray(float[] fractions) {
        if (fractions.length % 2 != 0) {
            throw new IllegalArgumentException("The compound array needs an even number of entries.");
        }
        for (int i = 0; i < fractions.length; i++) {
            if (fractions[i] < 0 || fractions[i] > 1 || (i > 0 && fractions[i] < fractions[i - 1])) {
                throw new IllegalArgumentException("The compound array must rise from 0 to 1.");
            }
        }
        this.compoundArray = fractions.clone();
    }

    public void setCompound(float[] fractions) {
        setCompoundArray(fractions);
    }

    public ByteSource copy() {
        try {
            ByteSource copy = (ByteSource) clone();
            copy.dashPattern = this.dashPattern == null ? null : this.dashPattern.clone();
            copy.compoundArray = this.compoundArray == null ? null : this.compoundArray.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
