/*
 * Variant of the type 11003 atom that starts with secondId set to 1.
 */
package ppt.records;

public class ExtendedRecord extends ExtendedHeaderRecord
{
   public ExtendedRecord()
   {
      super();
       
      secondId = 1 & 0xffffffffL;
   }
}
