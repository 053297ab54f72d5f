/*
 * Raw-data record built with 4033 passed to its base, adding no behaviour of its own.
 */
package ppt.records;

public class Record4033 extends RawDataRecord
{
   public Record4033()
   {
      super(4033);
   }
}
