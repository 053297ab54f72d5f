/*
 * Declares public table fields keyed by StyleGuid but allocates none of them, so every array and
 * list starts null and every count starts at zero.
 */
package app.codec2;

import app.text.StyleGuid;

import java.util.ArrayList;

public final class IndexedTable<TValue>
{

  public int[] buckets;
  public StyleGuid[] keys;
  public ArrayList<TValue> values;
  public int[] hashCodes;
  public int[] next;
  public int size;
  public int version;
  public int freeList;
  public int freeCount;

  public IndexedTable()
  {
    RuntimeHelpers.checkNonNegative(0, "capacity");
  }

}
