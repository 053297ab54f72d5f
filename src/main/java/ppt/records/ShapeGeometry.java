/*
 * An Escher container of version 15 that lists the child types it accepts and offers typed lookups
 * of two of them.
 */
package ppt.records;

public class ShapeGeometry extends EscherContainerBase
{
    /**
     * Entries come in pairs, each child type followed by Integer.MAX_VALUE.
     */
    public static final int[] childTypes = new int[]{61747, Integer.MAX_VALUE, 61758, Integer.MAX_VALUE, 61757, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE};

    public ShapeGeometry()
    {
        super(61738);
        header.version = 15;
    }

    @Override public int[] getChildTypes(){
        return childTypes;
    }

    public final ColorSchemeContainer3 getClientAnchor()
    {
        return (ColorSchemeContainer3) findChildByType(61758);
    }

    public final ClientTextRecord getClientData()
    {
        return (ClientTextRecord) findChildByType(61757);
    }
}
