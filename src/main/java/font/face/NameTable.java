/*
 * Keeps font name strings in four maps keyed by language id, selected by name id 1, 2, 4 or 6.
 * Lookups prefer language 1033 and otherwise take the first stored entry. getNameRecords pairs
 * each full name with a family name in the same language to build FontEntry records.
 */
package font.face;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.Disposable;
import com.aspose.slides.exceptions.InvalidOperationException;

public class NameTable
{
  public final LookupMap<Integer, String> family = new LookupMap<Integer, String>();
  public final LookupMap<Integer, String> subfamily = new LookupMap<Integer, String>();
  public final LookupMap<Integer, String> fullName = new LookupMap<Integer, String>();
  public final LookupMap<Integer, String> postScriptName = new LookupMap<Integer, String>();
  
  /**
   * Returns the first value in the map's iteration order, or null when the map is empty. The
   * iterator is disposed in finally, even on the early return.
   */
  public static String getFirstName(LookupMap<Integer, String> names)
  {
    LookupMap.ValueCollection.ValueIterator iterator = new LookupMap.ValueCollection.ValueIterator<>(names);
    try
    {
      if (!iterator.hasNext())
        return null;
      return (String) iterator.next();
    }
    finally
    {
      if (Disposable.class.isInstance(iterator))
        iterator.dispose();
    }
  }
  
  public final FontEntry[] getNameRecords()
  {
    LookupMap<Integer, String> fullNames = getNameMap(4);
    LookupMap<Integer, String> familyNames = getNameMap(1);
    
    // No records are built unless both the full-name map (id 4) and the family map (id 1) hold at
    // least one string. One record is made per full name.
    if (fullNames.count == 0 || familyNames.count == 0)
      return null;
    
    FontEntry[] records = new FontEntry[fullNames.count];
    
    int i = 0;
    LookupMap.EntryIterator<Integer, String> iterator = fullNames.entryIterator();
    try
    {
      while (iterator.hasNext())
      {
        KeyValuePair<Integer, String> entry = iterator.next();
        String[] familyName = { null };
        // Family lookup falls back in order: the same language as the full name, then 1033, then
        // the first family name. For example, a full name under 1036 with families only under 1033
        // and 1031 takes the 1033 family.
        if (!familyNames.tryGetValue(entry.key, familyName) && !familyNames.tryGetValue(1033, familyName))
        {
          familyName[0] = getFirstName(familyNames);
        }
        records[i++] = new FontEntry(familyName[0], entry.value);
      }
    }
    finally
    {
      if (Disposable.class.isInstance(iterator))
        iterator.dispose();
    }
    
    return records;
  }
  
  public final String[] getAllNames(int nameId)
  {
    LookupMap<Integer, String> names = getNameMap(nameId);
    if (names == null)
      return null;
    
    String[] result = new String[names.count];
    
    int i = 0;
    LookupMap.ValueCollection.ValueIterator iterator = new LookupMap.ValueCollection.ValueIterator<>(names);
    try
    {
      while (iterator.hasNext())
      {
        result[i++] = (String) iterator.next();
      }
    }
    finally
    {
      if (Disposable.class.isInstance(iterator))
        iterator.dispose();
    }
    
    return result;
  }
  
  public final String getName(int nameId)
  {
    LookupMap<Integer, String> names = getNameMap(nameId);
    // Unknown name ids and empty maps both give null. getRequiredName turns that null into an
    // InvalidOperationException.
    if (names == null || names.count <= 0)
      return null;
    
    String[] name = { null };
    if (names.tryGetValue(1033, name)) // 1033 is the "en" US English locale
      return name[0];
    return getFirstName(names);
  }
  
  public final String getRequiredName(int nameId)
  {
    String name = getName(nameId);
    if (name == null)
      throw new InvalidOperationException("Requested a name string that is not present in the font.");
    return name;
  }
  
  public final LookupMap<Integer, String> getNameMap(int nameId)
  {
    return
        nameId == 1 ? family :
      nameId == 2 ? subfamily :
      nameId == 4 ? fullName :
      nameId == 6 ? postScriptName :
      null;
  }
};
