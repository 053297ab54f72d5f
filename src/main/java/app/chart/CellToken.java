/*
 * Pairs a label with an owning DateValue and a position field that callers set.
 */
package app.chart;

public class CellToken
{

    public CellToken(String label, DateValue d, boolean flag)
    {
        super();
        this.label = label;
        owner = d;
    }

    public int position;
    public String label;
    public DateValue owner;
}
