package app.chart2;

import com.aspose.slides.exceptions.NotSupportedException;

public class MasterHandoutSlide extends SlideElement2 implements ChartNode
{
    public ShapeRecord handoutStyle;
    public NullStyle backgroundStyle;
    public final ThemeHolder2 shapeCollection;
    
    /**
     * The constructor already creates backgroundStyle, so this only rebuilds it if the field is
     * cleared later.
     */
    @Override
    public SlideElement3 createLayout() {
        if (this.backgroundStyle == null) {
            this.backgroundStyle = new NullStyle();
        }
        return this.backgroundStyle;
    }
    
    public final ShapeRecord getHandoutStyle() {
        if (this.handoutStyle == null) {
            this.handoutStyle = new ShapeRecord();
        }
        return this.handoutStyle;
    }
    
    /**
     * A handout master is never visible.
     */
    @Override
    public boolean isVisible() {
        return false;
    }
    
    /**
     * Shares the same lazily created ShapeRecord as getHandoutStyle.
     */
    @Override
    public SeriesBase createFormat() {
        if (this.handoutStyle == null) {
            this.handoutStyle = new ShapeRecord();
        }
        return this.handoutStyle;
    }
    
    /** The handout master's theme (its theme override holder). */
    public final ToggleSetting getSettings() {
        return this.shapeCollection;
    }

    @Override
    public final Marker13 getStyleSet() {
        return this.shapeCollection.getFormat();
    }
    
    /**
     * Only enabling is rejected; passing false is accepted and has no effect.
     */
    @Override
    public void setEnabled(final boolean value) {
        if (value) {
            throw new NotSupportedException("MasterHandoutSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }
    
    /** A handout master has no text frame of its own. */
    @Override
    public final TextFrame getDefaultSeries() {
        return null;
    }

    /** A handout master has no text of its own, so there is no paragraph renderer. */
    @Override
    public final ParagraphSync getRenderer() {
        return null;
    }

    /** A handout master has no text of its own, so there is no text format. */
    @Override
    public final TextPortionFormat getFormat2() {
        return null;
    }

    /** A handout master has no text frame, so none can be added to it. */
    @Override
    public final TextFrame findSeries(final String value) {
        throw new NotSupportedException("MasterHandoutSlide doesn't contain a text frame.");
    }

    public MasterHandoutSlide(final DocumentWrapper parent) {
        super(parent);
        // These null checks keep any instance already created through the overridden factories
        // during super(parent).
        if (this.backgroundStyle == null) {
            this.backgroundStyle = new NullStyle();
        }
        if (this.handoutStyle == null) {
            this.handoutStyle = new ShapeRecord();
        }
        this.backgroundStyle.context = this;
        this.shapeCollection = new ThemeHolder2(this);
    }
}
