/*
 * Abstract MemberInfoBase subtype whose subclasses must provide onChange.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class ChangeCallback extends MemberInfoBase {
    public abstract void onChange();
}
