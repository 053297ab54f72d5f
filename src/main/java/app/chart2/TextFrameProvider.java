package app.chart2;

public class TextFrameProvider extends ThemedShape {
  @Override
  public ShapeHolder3 getParent2() {
    // Any null link in this chain throws NullPointerException.
    return getDrawingTheme().getTable().getDrawingSettings().slide;
  }

  /**
   * Initializes a new instance of a <see cref="TextFrameProvider"/> class.
   */
  public TextFrameProvider(SlideTemplate slt) {
    super(slt);
  }

}
