/*
 * Holds an optional pair of values, first and second, read back as doubles; an unset value reads
 * as 0.0 and is told apart from a stored zero only by hasFirst or hasSecond.
 */
package app.layout;

public final class DualValue
   {
   public Object first;

   public Object second;

   public final boolean hasSecond()
      {
      return this.second != null;
      }

   public final boolean hasFirst()
      {
      return this.first != null;
      }

   public final double getSecondDouble()
      {
      // A value that is set must be a Double; any other type throws ClassCastException at the
      // cast.
      return hasSecond() ? (double) ((Double) this.second) : 0.0;
      }

   public final double getFirstDouble()
      {
      return hasFirst() ? (double) ((Double) this.first) : 0.0;
      }

   /** The start (first) and end (second) values under the names the style readers use. */
   public final boolean hasStart()
      {
      return hasFirst();
      }

   public final double getStart()
      {
      return getFirstDouble();
      }

   public final boolean hasEnd()
      {
      return hasSecond();
      }

   public final double getEnd()
      {
      return getSecondDouble();
      }
   }
