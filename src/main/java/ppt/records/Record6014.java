/*
 * Raw-data record built with 6014 passed to its base, adding no behaviour of its own.
 */
package ppt.records;

public class Record6014 extends RawDataRecord
{
   public Record6014()
   {
      super(6014);
   }
}
