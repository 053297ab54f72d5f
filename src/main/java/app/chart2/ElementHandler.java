package app.chart2;

import app.text.MemberInfoBase;

/**
 * A listener told when a line format changes; the changed format is handed in.
 */
public abstract class ElementHandler extends MemberInfoBase {
    public abstract void handleElement(LineFormat2 sender);
}
