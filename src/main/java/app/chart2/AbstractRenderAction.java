/*
 * Base type for actions carried out by a single execute() call.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractRenderAction extends MemberInfoBase
{
    public abstract void execute();
}
