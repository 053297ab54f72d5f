/*
 * Abstract MemberInfoBase subtype whose subclasses supply their work through execute().
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class UpdateTask extends MemberInfoBase
{
    public abstract void execute();
}
