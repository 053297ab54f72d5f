/*
 * Abstract MemberInfoBase subtype built from a MathArrayBlock, which its constructor does not
 * store.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractSlideBase extends MemberInfoBase {

    public AbstractSlideBase(final MathArrayBlock block) {
    }
}
