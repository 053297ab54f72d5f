/*
 * Holds one ObjectFactory, created along with the holder.
 */
package font.opentype.layout;

public class FactoryHolder
{
    public ObjectFactory factory = new ObjectFactory();
}
