/*
 * Pairs a NameTable2 of slow, medium and fast with lookups in both directions.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SpeedEnum
{
    public static final NameTable2 values = 
        new NameTable2(
            1, 
            new String[]{
                "slow", 
                "medium", 
                "fast"
            }
        );
    
    /**
     * Subtracts baseIndex to find the array slot. With a base of 1, value 2 gives "medium". A
     * value outside the table throws ArrayIndexOutOfBoundsException.
     */
    public static String nameOf(int value)
    {
        return SpeedEnum.values.names[value - SpeedEnum.values.baseIndex];
    }
    
    /**
     * Any name not in the table gives 0.
     */
    public static int indexOf(String name)
    {
        return SpeedEnum.values.containsName(name) ? SpeedEnum.values.indexOf(name) : 0;
    }
}
