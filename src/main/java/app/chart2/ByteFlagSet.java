/*
 * Keeps a 16-bit flag word with helpers that build, set, clear and test single bits by position,
 * next to a border holder and a fill holder.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class ByteFlagSet implements Validatable
{
   public int flags;
   public FillHolder2 borders = new FillHolder2();
   public GroupNode3 fills = new GroupNode3();

   public ByteFlagSet()
   {
   }

   public ByteFlagSet(int initial)
   {
   }

   /**
    * ORs one bit per position into a 16-bit word; for example, positions 0 and 3 give 0b1001 = 9,
    * and no arguments give 0.
    */
   public static int bitsOf(byte ... args)
   {
      int bits = 0;
      for (byte arg : args)
         bits = ObjectConverter.toUInt16(ObjectConverter.toInt32(bits, 8) | ObjectConverter.toInt32(ObjectConverter.toUInt16(1 << arg, 9), 8), 9);
      return bits;
   }

   /**
    * Setting ORs the mask in, while clearing ANDs with its 16-bit complement, so all other bits
    * stay as they were.
    */
   public void setBit(byte bit, boolean isSet)
   {
      int mask = ObjectConverter.toUInt16(1 << bit, 9);
      int bits;
      if (isSet)
      {
         int current = ObjectConverter.toInt32(flags, 8);
         bits = ObjectConverter.toInt32(mask, 8) | current;
      }
      else
      {
         int current = ObjectConverter.toInt32(flags, 8);
         bits = ObjectConverter.toInt32(ObjectConverter.toUInt16(~ObjectConverter.toInt32(mask, 8), 9), 8) & current;
      }
      flags = ObjectConverter.toUInt16(bits, 9);
   }

   public boolean isBitSet(byte bit)
   {
      return (ObjectConverter.toInt32(Integer.valueOf(flags), 8) & (1 << bit)) != 0;
   }

   @Override
	public boolean hasValue()
   {
      return ObjectConverter.toUInt16(Integer.valueOf(flags), 8) == 0;
   }
}
