/*
 * Holds a size in twentieths of a point, with kind, weight, count and two flags. getPoints divides
 * the size by 20, so 240 gives 12.0. sameAs compares every field except visible, and copy returns
 * a clone.
 */
package app.layout;

import app.codec2.FontUtils;

public final class DrawingOptions implements Cloneable {
    public int twips;
    public boolean visible;
    public int weight;
    public int count;
    public int kind;
    public boolean hidden;

    public DrawingOptions() {
    }

    public final boolean sameAs(DrawingOptions w) {
        return this.twips == w.twips && this.kind == w.kind && this.weight == w.weight && this.count == w.count && this.hidden == w.hidden;
    }

    public final double getPoints() {
        return (double) this.twips / 20.0D;
    }

    public final boolean isDefaultKind() {
        // Kind 7 is the only value treated as the default kind.
        return this.kind == 7;
    }

    public final DrawingOptions copy() {
        try {
            return (DrawingOptions) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public DrawingOptions(double points, int kind, int weight) {
        this(FontUtils.toTwentieths(points), kind, weight);
    }

    public DrawingOptions(int twips, int kind, int weight) {
        this.twips = twips;
        this.kind = kind;
        this.weight = weight;
    }
}
