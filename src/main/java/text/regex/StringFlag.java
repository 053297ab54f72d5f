/*
 * Pairs a string with an on/off flag; EMPTY is a shared empty, disabled instance.
 */
package text.regex;

public class StringFlag
  {
    public static StringFlag EMPTY = new StringFlag( "", false );   
    public String text;
    public boolean enabled;
    
    public StringFlag(String text, boolean enabled)
      {
        this.text = text;
        this.enabled = enabled;
      }
  }
