/*
 * Holds settings for handling table regions: start and end labels with their own enable flags, a
 * trim option, a bit-flag field, and a listener chain that the constructor seeds with a no-op root
 * listener.
 */
package app.layout;

import app.chart2.ByteUtil;

public class TableContext
{   
    public int flags = 0;
    public boolean enabled = true;
    /** Whether merged values lose their leading and trailing spaces and tabs (on by default). */
    public boolean trimValues = true;

    /**
     * Reads bit 0 of flags and ignores the enabled field, so the two can disagree.
     */
    public final boolean isEnabled() { return (flags & 1) == 1; }

    public NoOpPairListener root;
    public String startLabel = "TableStart";
    public String endLabel = "TableEnd";
    public boolean startEnabled = true;
    public boolean endEnabled = true;

    public CompositeListener2 tableStyle = new CompositeListener2();

    public Document host;

    public TableContext(Document host)
    {
        root = new NoOpPairListener();
        this.host = host;

        ByteUtil.appendItem(tableStyle.listeners, root);
    }
}
