package app.chart2;

import app.text.MemberInfoBase;

/**
 * A listener told when an effect style (its effect or 3-D format) changes.
 */
public abstract class EffectCallback extends MemberInfoBase {
    public abstract void execute();
}
