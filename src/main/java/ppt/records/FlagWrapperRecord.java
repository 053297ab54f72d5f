/*
 * Property 959 holding a 32-bit flag word, with one setter per named bit. Each setter ORs its mask
 * in to set the bit, or ANDs with the mask's complement to clear it, so the other bits stay as
 * they were. Each then masks the result to 32 bits before storing it. The no-argument constructor
 * starts the word at 0, and the other takes it as given, which is how RecordCollection builds it
 * from a parsed entry value.
 */
package ppt.records;

public class FlagWrapperRecord extends RecordBase
{
   /**
    * Uses bit 131072: on a word of 1, setting gives 131073 and clearing gives back 1.
    */
   public final void setHidden(final boolean value)
   {
      long val;
      if (value)
      {
         final long flag0 = this.value;
         final long mask = 131072;
         final long newFlags = flag0 | mask;
         val = newFlags;
      }
      else
      {
         final long flag2 = this.value;
         final long mask = 131072;
         final long newFlags2 = flag2 & ~mask;
         val = newFlags2;
      }
      // The final mask keeps the stored word within the unsigned 32-bit range.
      this.value = val & 0xffffffffL;
   }
   
   /**
    * Uses bit 512. The setters below follow the same pattern with masks 32768, 2 and 1.
    */
   public final void setReadOnly(final boolean value)
   {
      long val;
      if (value)
      {
         final long flag0 = this.value;
         final long mask = 512;
         final long newFlags = flag0 | mask;
         val = newFlags;
      }
      else
      {
         final long flag2 = this.value;
         final long mask = 512;
         final long newFlags2 = flag2 & ~mask;
         val = newFlags2;
      }
      this.value = val & 0xffffffffL;
   }
   
   public final void setSystem(final boolean value)
   {
      long val;
      if (value)
      {
         final long flag0 = this.value;
         final long mask = 32768;
         final long newFlags = flag0 | mask;
         val = newFlags;
      }
      else
      {
         final long flag2 = this.value;
         final long mask = 32768;
         final long newFlags2 = flag2 & ~mask;
         val = newFlags2;
      }
      this.value = val & 0xffffffffL;
   }
   
   public final void setSelected(final boolean value)
   {
      long val;
      if (value)
      {
         final long flag0 = this.value;
         final long mask = 2;
         final long newFlags = flag0 | mask;
         val = newFlags;
      }
      else
      {
         final long flag2 = this.value;
         final long mask = 2;
         final long newFlags2 = flag2 & ~mask;
         val = newFlags2;
      }
      this.value = val & 0xffffffffL;
   }
   
   /**
    * Uses the lowest bit, so clearing it on 3 leaves 2 and setting it on 2 gives 3.
    */
   public final void setVisible(final boolean value)
   {
      long val;
      if (value)
      {
         final long flag0 = this.value;
         final long mask = 1;
         final long newFlags = flag0 | mask;
         val = newFlags;
      }
      else
      {
         final long flag2 = this.value;
         final long mask = 1;
         final long newFlags2 = flag2 & ~mask;
         val = newFlags2;
      }
      this.value = val & 0xffffffffL;
   }
   
   public FlagWrapperRecord()
   {
      super(959, false, 0L);
   }
   
   public FlagWrapperRecord(final long flags)
   {
      super(959, false, flags);
   }
}
