/*
 * Declares an abstract base over MemberInfoBase whose subclasses must supply a refresh operation.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractRefreshable extends MemberInfoBase
{
    public abstract void refresh();
}
