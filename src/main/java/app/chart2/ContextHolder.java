/*
 * Wraps one StyleBinding, fixed at construction.
 */
package app.chart2;

public class ContextHolder
{
    // Fields
    public final StyleBinding context;


    // Constructors
    public ContextHolder(StyleBinding context)
    {
        this.context = context;
    }
}
