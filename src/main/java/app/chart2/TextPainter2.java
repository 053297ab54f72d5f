/*
 * Member-info base whose subclasses supply a parameterless draw operation.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class TextPainter2 extends MemberInfoBase
{
    // Methods
    public abstract void draw();
}
