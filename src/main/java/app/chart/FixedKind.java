/*
 * Stateless kind variant whose getKind always reports the constant 4.
 */
package app.chart;

public class FixedKind extends BaseKind
{

    public FixedKind()
    {
    }

    @Override
    public int getKind()
    {
        return 4;
    }
}
