package app.chart2;

/** A chart as its graphic frame and the writers see it: its formats, title, layout flags and type. */
public interface ChartProperties extends TextPortionFormat {
    boolean isSubscript();

    void setSubscript(boolean subscript);

    int getSpacing();

    void setSpacing(int spacing);

    int getLevel();

    void setIndentLevel(int level);

    boolean isBold();

    void setBold(boolean b);

    boolean isUnderlined();

    void setShadowed(boolean shadowed);

    void setStrike(boolean strike);

    ParagraphSync getRenderer();

    boolean isAllCaps();

    void setAllCaps(boolean b);

    AxisOptions getParagraphFormat();

    ShapeFrameAdapter getShapeFormat();

    FormatHolder getEffectList();

    GroupShape getTabStops();

    Navigable getBulletList();

    ListState getFill();

    ChartProperties getFormat2();

    AxisLayout getHyperlink2();

    ShapeEffect getHighlight();

    int getType();

    boolean isVisible3();

    ListState getBulletFormat();

    ParagraphSync getTitleFormat();

    boolean isDirty();

    void setDirty(boolean value);
}
