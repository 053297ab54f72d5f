package app.chart2;

public abstract interface TextFrame
  extends TextBodyHolder
{
  public abstract ColorSource3 getTextFrame();
  
  /**
   * Text content and paragraphs of a text frame.
   */
  public abstract String getText();
  
  public abstract void setText(String paramString);
  
  public abstract ChartElementProperties getParagraphs();

  /** The paragraph collection getTextFrame gives, under the name the chart text writers use. */
  public default ParagraphCollection getParagraphHolder() {
    return (ParagraphCollection) getTextFrame();
  }
}
