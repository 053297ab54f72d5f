/*
 * Holds a key and a value from the constructor; label starts null.
 */
package app.chart;

public class StringPair3
{
  public String label;
  public String key;
  public String value;
  
  public StringPair3(String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.value = paramString2;
  }
}
