package app.chart2;

import app.text.MemberInfoBase;

/**
 * A unit of work whose subclasses put the whole action in execute().
 */
public abstract class ShapeTask extends MemberInfoBase {
    public abstract void execute();
}
