package app.chart2;

import app.text.MemberInfoBase;

/**
 * A listener told when a gradient format changes.
 */
public abstract class ChangeHandler extends MemberInfoBase {
    public abstract void invoke();
}
