/*
 * A record of type 7 in a RecordList2 carrying an index, a length, text and two flags.
 */
package app.chart;

public class StringToken
  extends RecordBase
{
  public int index;
  public int length;
  public String text;
  public boolean isFinal;
  public boolean quoted;
  
  public StringToken(RecordList2 list)
  {
    super(list);
    this.index = 0;
  }
  
  @Override
  public int getRecordType()
  {
    return 7;
  }
}
