package app.chart;

public class StyleKey
{
  public String value;
  public int kind;
  public String fontName;
  public String extra;

  public StyleKey(int value, String fontName, String format, String extra)
  {
    this.value = null;
    this.kind = 0;
    this.fontName = null;
    this.extra = null;

    // The int parameter goes to kind, and the format string goes to value.
    this.kind = value;
    this.fontName = fontName;
    this.value = format;
    this.extra = extra;
  }
}
