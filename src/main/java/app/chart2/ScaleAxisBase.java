/*
 * Abstract member base whose subclasses must supply updateTicks.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class ScaleAxisBase extends MemberInfoBase
{
    public abstract void updateTicks();
}
