package app.chart2;

import app.text.MemberInfoBase;

/**
 * An object that may be updated by {@link #refresh()}.
 *
 */
public abstract class UpdatableNode
    extends MemberInfoBase
{



    /**
     * Recalculates or applies changed data of an object.
     */
    public abstract void refresh();


}
