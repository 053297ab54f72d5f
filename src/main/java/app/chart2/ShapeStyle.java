/*
 * Style value that holds a mode code and two colour resolvers; the SyncedValue overrides forward
 * to copyFrom, isSameAs and readFrom. readFrom copies only the fields that are set, render
 * resolves both colours against a host, and getFirstRange and getSecondRange return the resolved
 * results.
 */
package app.chart2;

import app.drawing3.Color2;

public class ShapeStyle extends SyncedValue implements Marker3 {
    public byte mode;
    public ColorResolver firstValue = new ColorResolver(this);
    public ColorResolver secondValue = new ColorResolver(this);

    public void copyFrom(ShapeStyle other) {
        this.mode = other.mode;
        this.firstValue.copyFrom(other.firstValue);
        this.secondValue.copyFrom(other.secondValue);
    }

    public void initValues() {
        this.firstValue.reset(this);
        this.secondValue.reset(this);
    }

    public void readFrom(PatternFormat format) {
        // A -1 code or colour type marks an unset field, which keeps its current value, so reading
        // several formats in turn lets later set fields override earlier ones.
        if (format.getCode() != -1) {
            this.mode = format.getCode();
        }

        if (((ColorFormat3) format.getLeft()).getColorType() != -1) {
            this.firstValue.setSource((ColorFormat3) format.getLeft());
        }

        if (((ColorFormat3) format.getRight()).getColorType() != -1) {
            this.secondValue.setSource((ColorFormat3) format.getRight());
        }

    }

    public Color2 getSecondRange() {
        return this.secondValue.getResolvedTransform();
    }

    public Color2 getFirstRange() {
        return this.firstValue.getResolvedTransform();
    }

    /**
     * Two styles are equal when the mode matches and both resolvers compare equal; null is never
     * equal.
     */
    public boolean isSameAs(ShapeStyle other) {
        if (other == null) {
            return false;
        } else if (this.mode != other.mode) {
            return false;
        } else if (!this.firstValue.equals(other.firstValue)) {
            return false;
        } else {
            return this.secondValue.equals(other.secondValue);
        }
    }

    @Override
    public void load(Object source) {
        this.readFrom((PatternFormat) source);
    }

    @Override
    public void dispose(StyleHost host) {
    }

    @Override
    public void render(StyleHost host, StylePair pair) {
        this.firstValue.resolve(host, pair);
        this.secondValue.resolve(host, pair);
    }

    @Override
    public boolean isEqualTo(SyncedValue other) {
        return this.isSameAs((ShapeStyle) other);
    }

    @Override
    public void assignFrom(SyncedValue other) {
        this.copyFrom((ShapeStyle) other);
    }
}
