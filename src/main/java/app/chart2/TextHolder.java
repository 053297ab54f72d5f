/*
 * Text-bearing properties contract with a title, visibility setter, selection state and format.
 */
package app.chart2;

public abstract interface TextHolder
  extends ShapeProperties5, TrackHolder
{
  public abstract String getTitle2();

  /** The run's language id ("en-US"), which getDescription holds. */
  public default String getLanguage() {
    return getDescription();
  }
  
  /**
   * Setter only; this interface declares no matching getter.
   */
  public abstract void setVisible(boolean paramBoolean);
  
  public abstract boolean isSelected();
  
  public abstract void setTitle2(String paramString);
  
  public abstract Marker11 getFormat();
}
