/*
 * Abstract base that adds only a public no-argument constructor to NamespacedPart.
 */
package app.contenttype;

public abstract class AbstractPart
        extends
            NamespacedPart
{

    public AbstractPart()
    {
    }
}
