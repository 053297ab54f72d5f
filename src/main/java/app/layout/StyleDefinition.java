package app.layout;

public class StyleDefinition extends DrawingState {

  public int level;

  public BorderSet2 listProperties = new BorderSet2();

  public DocumentContext2 paragraphProperties = new DocumentContext2();

  public Bounds2 tableProperties = new Bounds2();

  /**
   * sortKey starts at -1 and priority at 1 until they are set.
   */
  public int sortKey = -1;

  public int priority = 1;

  public boolean quickStyle = false;

  public boolean locked = false;

  /** ODF style:drop-cap style:length: "word" (the whole first word) or a character count. */
  public boolean dropCapWholeWord;

  public int dropCapLength;

  /** ODF style:page-number: the page number a paragraph of this style starts its page with; 0 = auto. */
  public int sectionValue;

  public String styleName;

  public boolean customFormat;

  public boolean defaultStyle;

  public boolean userDefined;

  public boolean hidden;
}
