package app.chart;

/**
 * Both constructors leave every field at the default shown here.
 */
public class ParseOptions {

  public boolean isStrict = false;
  public boolean isVerbose = false;
  public String prefix = null;
  public String suffix = null;
  public String separator = null;
  public int maxDepth = -1;
  public int depth = 0;
  public String locale = null;
  public String encoding = null;
  public boolean isTrimmed = false;
  // A drawing object's control link (DrawingObject.comment): value the shown text ("\0..." a
  // control reference), reference the control's id, the rest kept only to copy the object.
  public String value = null;
  public String reference = null;
  public String text = null;
  public String format = null;
  public String target = null;
  public int state = 0;
  public int left = 0;
  public int top = 0;
  public boolean ignored = false;

  public ParseOptions() {
  }
  
  public ParseOptions(boolean strict) {
  }
  
};
