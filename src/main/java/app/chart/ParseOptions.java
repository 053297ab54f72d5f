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

  public ParseOptions() {
  }
  
  public ParseOptions(boolean strict) {
  }
  
};
