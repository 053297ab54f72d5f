/*
 * Holds a shape's drawing style: fill, line, arrow and cap settings, plus several flags and
 * numbers. The copy constructor, which get() uses, duplicates the reference-typed parts and checks
 * transparency, miter limit and opacity, throwing ArgumentOutOfRangeException when one of them is
 * out of range.
 */
package app.shape.preset;

import app.registry.Provider2;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class ShapeStyle implements Provider2 {

    public ConfigRecord startArrow;
    public ConfigRecord endArrow;
    public ConfigRecord startCap;
    public ConfigRecord endCap;
    public int lineCap = 0;
    public Duplicable fill;
    public Duplicable line;
    public String name;
    public String description;
    public boolean hidden;
    public boolean locked;
    public int compound = 0;
    /**
     * Transparency defaults to 100, which passes the copy constructor's check that the value is
     * above zero.
     */
    public double transparency = 100.0D;
    public double miterLimit;
    public int joinStyle = 0;
    public int dashStyle = 0;
    public boolean flipped;
    public boolean visible;
    public double opacity;
    public double rotation;
    public LineFormat effects;

    @Override
    public Object get() {
        // get() returns a new ShapeStyle built from this one, not this instance.
        return new ShapeStyle(this);
    }

    public ShapeStyle() {

    }
    /**
     * On a fresh object every reference field is null, so the inequality checks below only skip
     * the copy when the source field is also null.
     */
    public ShapeStyle(ShapeStyle value) {
        LineFormat sourceEffects = value.effects;
        if (this.effects != sourceEffects) {
            this.effects = sourceEffects != null ? sourceEffects.duplicate() : null;
        }

        // Fill, arrows and caps go through their setters, so each stores a duplicate, or a new
        // ConfigRecord, instead of the source's reference.
        this.setFill(value.fill);
        Duplicable sourceLine = value.line;
        if (this.line != sourceLine) {
            this.line = sourceLine != null ? sourceLine.copy() : null;
        }

        this.setStartArrow(value.startArrow);
        this.setEndArrow(value.endArrow);
        this.setStartCap(value.startCap);
        this.setEndCap(value.endCap);
        this.lineCap = value.lineCap;
        this.name = value.name;
        this.description = value.description;
        this.hidden = value.hidden;
        this.locked = value.locked;
        this.dashStyle = value.dashStyle;
        this.joinStyle = value.joinStyle;
        double limit = value.transparency;
        // Transparency must be greater than zero and miter limit zero or more. The fields above
        // are assigned before either check, but a failed check throws out of the constructor, so
        // the partly filled object is never returned.
        if (limit <= 0.0D) {
            throw new ArgumentOutOfRangeException("value");
        } else {
            this.transparency = limit;
            this.compound = value.compound;
            limit = value.miterLimit;
            if (limit < 0.0D) {
                throw new ArgumentOutOfRangeException("value");
            } else {
                this.miterLimit = limit;
                this.visible = value.visible;
                this.flipped = value.flipped;
                this.rotation = value.rotation;
                // Opacity is checked last, by setOpacity, so a negative opacity in the source also
                // makes the copy fail.
                this.setOpacity(value.opacity);
            }
        }
    }

    public void setFill(Duplicable value) {
        // If the same reference is passed in, nothing changes and the field keeps that reference.
        // Otherwise it stores value.copy(), or null.
        if (this.fill != value) {
            this.fill = value != null ? value.copy() : null;
        }
    }

    public void setOpacity(double value) {
        // Zero is accepted, and only negative opacity is rejected.
        if (value < 0.0D) {
            throw new ArgumentOutOfRangeException("value");
        } else {
            this.opacity = value;
        }
    }

    public void setStartArrow(ConfigRecord value) {
        // A different non-null record is stored as a new ConfigRecord built from it, so later
        // changes to the caller's record do not reach this style. The same rule holds for the
        // other arrow and cap setters.
        if (value != this.startArrow) {
            this.startArrow = value != null ? new ConfigRecord(value) : null;
        }
    }

    public void setEndArrow(ConfigRecord value) {
        if (value != this.endArrow) {
            this.endArrow = value != null ? new ConfigRecord(value) : null;
        }
    }

    public void setStartCap(ConfigRecord value) {
        if (value != this.startCap) {
            this.startCap = value != null ? new ConfigRecord(value) : null;
        }
    }

    public void setEndCap(ConfigRecord value) {
        if (value != this.endCap) {
            this.endCap = value != null ? new ConfigRecord(value) : null;
        }
    }
}
