/*
 * Maps names to integer indexes that start at a chosen base, with optional case-insensitive
 * lookup. init builds the reverse map from each name to its array position plus the base, and
 * nameAt subtracts the base to get back into the array, so indexOf and nameAt share one numbering.
 * Example: base 1 with names a and b gives indexOf(b) = 2 and nameAt(2) = b.
 */
package app.media.chunks;

import app.collections2.LookupMap;
import globalization.CultureInfo;
import app.text.StringUtils;

public class NameTable2
{
    public String[] names;
    public LookupMap<String, Integer> indexMap;
    public int baseIndex = 0;
    public boolean caseInsensitive = false;

    public boolean containsName(String entryName)
    {
        // In case-insensitive mode the map keys are lowercased with the invariant culture, so the
        // query is lowercased the same way before lookup.
        return caseInsensitive ? indexMap.containsKey(StringUtils.toLowerCulture(entryName, CultureInfo.INVARIANT)) : indexMap.containsKey(entryName);
    }

    /**
     * The index of the name, or -1 for a name the table does not hold.
     */
    public int indexOf(String name)
    {
        Integer index = caseInsensitive ? indexMap.get(StringUtils.toLowerCulture(name, CultureInfo.INVARIANT)) : indexMap.get(name);
        // A null map result becomes -1.
        return index == null ? -1 : index;
    }

    public String nameAt(int i)
    {
        // Valid only for i from baseIndex to baseIndex + names.length - 1; other values fall
        // outside the array.
        return names[i - baseIndex];
    }

    /** nameAt(i) */
    public String getName(int i)
    {
        return nameAt(i);
    }

    public final void init(int newBaseIndex, boolean newCaseInsensitive, String[] nameList)
    {
        baseIndex = newBaseIndex;
        names = nameList;
        caseInsensitive = newCaseInsensitive;
        indexMap = new LookupMap<String, Integer>();

        // Only the map keys are lowercased; names keeps the original spelling, so nameAt returns
        // each name as given.
        if (caseInsensitive)
        {
            for (int i = 0; i < nameList.length; ++i)
                indexMap.add(StringUtils.toLowerCulture(nameList[i], CultureInfo.INVARIANT), i + newBaseIndex);
        }
        else
        {
            for (int i = 0; i < nameList.length; ++i)
                indexMap.add(nameList[i], i + newBaseIndex);
        }
    }


    public NameTable2(int newBaseIndex, boolean newCaseInsensitive, String... nameList)
    {
        init(newBaseIndex, newCaseInsensitive, nameList);
    }

    public NameTable2(int newBaseIndex, String... nameList)
    {
        init(newBaseIndex, false, nameList);
    }

    public NameTable2(String... nameList)
    {
        init(0, false, nameList);
    }
}
