package app.chart;

/**
 * Effect kind 2 of a StrategySwitch: an outer shadow cast at an angle (60000ths of a degree) and a
 * distance (EMU), with its colour and alignment.
 */
public class Arc extends Placement2 {
    public Attribute color;
    public int angle;
    public int distance;
    public int alignment;

    public Arc(StrategySwitch owner) {
        super(owner);
    }

    @Override
    public int measure() {
        return 2;
    }

    @Override
    public void copyFrom(Placement2 source, SheetMapper mapper) {
        super.copyFrom(source, mapper);
        Arc arc = (Arc) source;
        if (arc.color != null) {
            color = new Attribute(false);
            color.copyFrom(arc.color);
        } else {
            color = null;
        }
        angle = arc.angle;
        distance = arc.distance;
        alignment = arc.alignment;
    }

    @Override
    public boolean sameAs(Placement2 other) {
        Arc arc = (Arc) other;
        if (angle != arc.angle || distance != arc.distance || alignment != arc.alignment) {
            return false;
        }
        if (color == null ? arc.color != null : arc.color == null || !color.isSameAs(arc.color)) {
            return false;
        }
        return super.sameAs(other);
    }
}
