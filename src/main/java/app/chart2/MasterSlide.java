/*
 * Represents a master slide. It owns a theme holder, a collection of child layouts and six sets of
 * text-level styles, and builds its part, master data and placeholder renderer lazily where
 * needed. Several interface getters are mapped onto these fields: the fill, shadow and effect
 * formats return the default, title and body styles. The line format and the layouts both return
 * the children collection. Offsets and rescaling are applied to the master itself and then passed
 * on to its layouts or styles.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.Disposable;
import com.aspose.slides.exceptions.NotSupportedException;

public class MasterSlide extends SlideElement2 implements LayoutNode4, TextFrameHolder {

    public ChartPart2 part;
    public final ThemeHolder2 themeHolder;
    public CollectingWriter children;
    public IndentLevels bodyStyle;
    public IndentLevels titleStyle;
    public IndentLevels notesStyle;
    public IndentLevels handoutStyle;
    public IndentLevels layoutTextStyle;
    public IndentLevels defaultStyle;
    public boolean ready;
    public PlaceholderRenderer layoutSet;

    /**
     * Fields without initializers are not reset after super(), so these null checks keep any
     * masterData or part already created while the superclass constructor ran. That can happen
     * through createFormat or createLayout, which create them lazily too.
     */
    public MasterSlide(SlideCache2 container) {
        super(container);
        if (masterData == null) {
            masterData = new MasterSlideData();
        }
        if (part == null) {
            part = new ChartPart2();
        }

        // Links the part back to this master. A part created later by createLayout does not get
        // this link.
        part.context = this;

        // options is replaced by a fixed-text Palette on each construction.
        getMasterData().options = new MasterSlideData.Palette() {
            @Override
            public String getText() {
                return "Aspose.Slides.MasterSlide.AddEmptyLayout(Aspose.Slides.SlideLayoutType)";
            }
        };

        this.themeHolder = new ThemeHolder2(this);
        this.children = new CollectingWriter(this);
        this.bodyStyle = new IndentLevels(this);
        this.titleStyle = new IndentLevels(this);
        this.notesStyle = new IndentLevels(this);
        this.handoutStyle = new IndentLevels(this);
        this.layoutTextStyle = new IndentLevels(this);
        this.defaultStyle = new IndentLevels(this);
        // initState is called only after every field above has been assigned.
        this.initState();
    }

    @Override
    public void offsetChildren(float tx, float ty) {
        // Shifts the master's own content first, then applies the same tx, ty to each layout in
        // children.
        super.offsetChildren(tx, ty);

        Disposable enumerator = children.objectIterator();
        ResizableArray.Enumerator layouts = (ResizableArray.Enumerator) enumerator;
        try {
            // Each child is cast to LayoutSlide, so a child of another type would raise
            // ClassCastException. The finally block still disposes the enumerator.
            while (layouts.hasNext()) {
                ((LayoutSlide) layouts.next()).offsetChildren(tx, ty);
            }
        } finally {
            if (enumerator instanceof Disposable) {
                enumerator.dispose();
            }
        }
    }

    @Override
    public String getName() {
        // The name is stored on the theme, so renaming the master renames its theme.
        return this.themeHolder.theme.getName();
    }

    @Override
    public void setName(String newName) {
        this.themeHolder.theme.setName(newName);
    }

    @Override
    public final ItemProvider2 getFillFormat() {
        return defaultStyle;
    }

    @Override
    public SlideElement3 createLayout() {
        // Creates the part on first use and returns the same instance afterwards.
        if (part == null) {
            this.part = new ChartPart2();
        }

        return part;
    }

    @Override
    public final CollectingWriter getLineFormat() {
        return this.children;
    }

    @Override
    public final ItemProvider2 getShadowFormat() {
        return titleStyle;
    }

    @Override
    public final ItemProvider2 getEffectFormat() {
        return bodyStyle;
    }

    @Override
    public final CollectingWriter getLayouts() {
        return this.children;
    }

    @Override
    public final Owner getDrawing() {
        return this.themeHolder;
    }

    /** The theme holder, the format the layouts' and slides' colour maps fall back to (AbstractCompositeShape.extractFormat). */
    @Override
    public final ToggleSetting getTextBody2() {
        return this.themeHolder;
    }

    /**
     * Built on first call and reused, giving one PlaceholderRenderer per master.
     */
    public final PlaceholderRenderer getLayoutSet()
    {
        if (layoutSet == null)
        {
            layoutSet = new PlaceholderRenderer(this);
        }
        return layoutSet;
    }

    public MasterSlideData masterData;

    /**
     * Both this and createFormat create masterData only when it is null, so either one returns the
     * same instance.
     */
    public final MasterSlideData getMasterData()
    {
        if (masterData == null)
        {
            masterData = new MasterSlideData();
        }
        return masterData;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public SeriesBase createFormat() {

        if (masterData == null) {
            masterData = new MasterSlideData();
        }

        return masterData;
    }

    @Override
    public final void setVisible(boolean visible) {
        ready = false;
    }

    @Override
    public final boolean isVisible5() {
        return ready;
    }

    @Override
    public final ToggleSetting getThemeHolder() {
        return themeHolder;
    }

    @Override
    public final Marker13 getStyleSet() {
        return themeHolder.getFormat();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passing false is accepted and does nothing; only true throws.
        if (enabled) {
            throw new NotSupportedException("MasterSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    @Override
    public void rescaleShapes(float widthFactor, float heightFactor, float lineScale) {
        // Rescales only when isScaled holds for the width or the height factor. In that case the
        // shapes and the body, title and default styles all take lineScale, while the notes,
        // handout and layout text styles are left unchanged.
        if (isScaled(widthFactor) || isScaled(heightFactor)) {
            super.rescaleShapes(widthFactor, heightFactor, lineScale);
            bodyStyle.scaleLevels(lineScale);
            titleStyle.scaleLevels(lineScale);
            defaultStyle.scaleLevels(lineScale);
        }
    }
}
