/*
 * Turns an enum value into text using EnumBase's registry. Plain enums give the constant's name or
 * the decimal number; flag enums try an exact name first, then split the value into named flags
 * joined by ", ", printing the number when bits are left over. isSameEnumValue compares two
 * EnumBase values by class and number.
 */
package app.text;

import app.registry.ObjectConverter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class EnumFormatter
{
    /** The name of the value in the enum type, or null when no constant has that value. */
    public static String getName(Class<?> enumType, long value)
    {
        EnumBase.EnumTypeInfo info = EnumBase.getInfo(enumType);
        if (info == null)
        {
            throw new NullPointerException();
        }
        return info.getName(value);
    }

    public static String formatEnum(Class<?> enumType, long value)
    {
        String str;
        EnumBase.EnumTypeInfo info = EnumBase.getInfo(enumType);

        if(info == null)
        {
            throw new NullPointerException();
        }

        // Non-flag enums never decompose: an unnamed value such as 7 comes back as "7".
        if ((info instanceof EnumBase.FlagEnumInfo)==false)
        {
            str = info.getName(value);

            if (str != null)
            {
                return str;
            }
            
            return Long.toString(value);
        }

        str = info.getName(value);
        if (str != null)
        {
            return str;
        }

        if (value != 0)
        {
        	// Decompose the value into the names of its flags
        	HashSet<String> resultSet = new LinkedHashSet<String>();
        	long itemMatched = 0L; 
            info.ensureSorted();
        	
            long valToMach = value;
            
            // Scanning ascending values, each nonzero member whose bits are all still present is
            // taken and its bits cleared; with A=1, B=2, C=4, value 5 yields A then C, and a
            // combined member whose bits were already claimed is skipped.
            for (int i = 0;  i < info.values.length; i ++)
        	{
        		long item = info.values[i];
        		String name = info.names[i];
        		
        		if (item != 0L && (valToMach & item) == item)
        		{
        			resultSet.add(name);
        			itemMatched = item;
        			valToMach ^= itemMatched;
        		}
        	}
        	
        	// Leftover bits have no name, so the whole value is printed; with the members above, 9
        	// leaves 8 and yields "9".
        	if (valToMach != 0)
        	{
        		return Long.toString(value);
        	}
        	
        	StringBuilder result = new StringBuilder();

        	for (Iterator<String> iter = resultSet.iterator(); iter.hasNext(); ) 
        	{
				result.append(iter.next());
				
				if (iter.hasNext() == false)
				{
					break;
				}
				
				result.append(", ");
			}
        	
			return result.toString();
        }

        // Reached only for 0 when no member is named 0.
        return Long.toString(value);
    }

    public static boolean isSameEnumValue(Class<?> enumType1, long value1, Class<?> enumType2, long value2)
    {
        return (enumType1.equals(enumType2) && ObjectConverter.typeOf(enumType1).isEnumBase()) && (value1 == value2);
    }	
}
