/*
 * A layout slide that, during construction, registers itself with its presentation and attaches to
 * a master slide. Attaching adds a shared paragraph listener to the master's draw state, sets the
 * master's children as parent and joins that child list; detaching undoes the same steps. The
 * shape tree and background are created on first use. Visibility is a plain flag, and whether the
 * layout is in use is found by scanning the presentation's slides.
 */
package app.chart2;

import com.aspose.slides.PptxEditException;

public final class LayoutSlide extends SlideElement2 implements TextFormat {
    public LayoutSlidePart shapeTree;
    public app.chart2.ShapeSettings background;
    public MasterSlide masterSlide;
    public boolean visible;
    public byte layoutType;
    public final app.chart2.ThemeView placeholders;
    /**
     * The same listener instance is added to and removed from a master's listener list, tying this
     * slide to that master.
     */
    public final LayoutNode3.Holder parentParagraphListener = new LayoutNode3.Holder() {
        @Override
        public String getText() {
            return "Aspose.Slides.PlaceholderCollection.ParentSlideParagraphChanged(Aspose.Slides.ParagraphFormat)";
        }
    };
    public StreamWriter owner;

    public LayoutSlide(LayoutNode4 masterSlide, byte layoutType) {
        super(masterSlide.getLineFormat());
        // These checks keep any instance already assigned before this body runs, for example
        // through the lazy createLayout or createFormat.
        if (shapeTree == null) {
            shapeTree = new LayoutSlidePart();
        }
        if (background == null) {
            background = new app.chart2.ShapeSettings();
        }
        shapeTree.context = this;
        this.placeholders = new ThemeView(this);
        // A different master is accepted only if it belongs to this slide's presentation;
        // otherwise the constructor throws before registering the slide.
        if (this.masterSlide != masterSlide && masterSlide.getTable() != this.getTable()) {
            throw new PptxEditException("Master slide must be from the same presentation.");
        }
        // Registration happens after the presentation check but before the checks below, so the
        // slide is already listed if they throw.
        masterSlide.getTable().getLayoutSlides().items.appendItem(this);
        if (this.masterSlide != masterSlide) {
            // A master was already set, so the given one replaces it. When the given master is
            // among the presentation's masters, the slide moves directly; otherwise the slide is
            // first removed from the presentation and its old master.
            if (this.masterSlide != null) {
                MasterSlide candidate = null;
                app.collections2.ObjectIterator enumerator = getTable().getMasterSlides().objectIterator();
                try {
                    while (enumerator.hasNext()) {
                        MasterSlide layout = (MasterSlide) enumerator.next();
                        if (layout == masterSlide) {
                            candidate = layout;
                            break;
                        }
                    }
                } finally {
                    if (app.registry.ObjectConverter.implementsType(enumerator, app.text.Callback.class)) {
                        enumerator.dispose();
                    }
                }
                // A direct move leaves the old master's child list before joining the new one.
                if (candidate != null) {
                    this.masterSlide.children.sourceRef.removeItem(this);
                    this.masterSlide = candidate;
                    candidate.drawState.paragraphListenerFactory.add(this.parentParagraphListener);
                    this.setParent(this.masterSlide.children);
                    this.masterSlide.children.addItem(this);
                } else {
                    if (getPresentation() == null) {
                        throw new PptxEditException("Slide is already removed from presentation.");
                    }
                    // Detaching runs while holding the lock on the presentation's layout list.
                    synchronized (getPresentation().layoutSlides.items.syncRoot) {
                        // A layout used by any slide cannot be detached, so the constructor throws
                        // here.
                        if (isEnabled()) {
                            throw new PptxEditException("Error removing layout slide: this layout " +
                                                        "slide is used in presentation.");
                        }
                        SlideElement2 previous = this.masterSlide;
                        if (previous != null) {
                            previous.drawState.paragraphListenerFactory.remove(this.parentParagraphListener);
                        }
                        this.masterSlide.children.sourceRef.removeItem(this);
                        getPresentation().layoutSlides.items.removeItem(this);
                        this.masterSlide = null;
                        setParent(null);
                    }
                    // After detaching, the layout is missing from the presentation's layout list
                    // even though it was appended earlier; it only joins the given master's
                    // children.
                    this.masterSlide = (MasterSlide) masterSlide;
                    this.masterSlide.drawState.paragraphListenerFactory.add(this.parentParagraphListener);
                    setParent(this.masterSlide.children);
                    this.masterSlide.children.addItem(this);
                }
            } else {
                // First attachment, when no master had been set yet.
                this.masterSlide = (MasterSlide) masterSlide;
                this.masterSlide.drawState.paragraphListenerFactory.add(this.parentParagraphListener);
                this.setParent(this.masterSlide.children);
                this.masterSlide.children.addItem(this);
            }
        }
        this.layoutType = layoutType;
        this.visible = true;
        // initState runs last, once the master, layout type and visibility are set.
        this.initState();
    }

    @Override
    public final boolean isEnabled() {
        // Returns true as soon as any slide in the presentation points at this layout; the visible
        // flag plays no part.
        int count = this.getTable().getSlides().size();
        for (int i = 0; i < count; i++) {
            if (((Slide2) this.getTable().getSlides().getSlide(i)).layoutSlide == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Shape[] getChildrenFor(MetricSource series) {
        // Looks the series up in the master's draw state. No master or no match gives
        // EMPTY_CHILDREN; otherwise a one-element array is returned.
        SlideElement2 parent = this.masterSlide;
        if (parent == null) {
            return EMPTY_CHILDREN;
        }
        Shape shape = parent.drawState.find(series);
        if (shape == null) {
            return EMPTY_CHILDREN;
        }
        return new Shape[] { shape };
    }

    @Override
    public SlideElement3 createLayout() {
        if (shapeTree == null) {
            shapeTree = new LayoutSlidePart();
        }
        return shapeTree;
    }

    /**
     * Shares the lazily created background with createFormat.
     */
    public final app.chart2.ShapeSettings getBackground2() {
        if (background == null) {
            background = new app.chart2.ShapeSettings();
        }
        return background;
    }

    public final LayoutSlidePart getShapeTree() {
        if (shapeTree == null) {
            shapeTree = new LayoutSlidePart();
        }
        return shapeTree;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public final LayoutNode4 getFillFormat() {
        return this.masterSlide;
    }

    @Override
    public SeriesBase createFormat() {
        if (background == null) {
            background = new app.chart2.ShapeSettings();
        }
        return background;
    }

    @Override
    public final FormatSource getFormatSource() {
        return this.placeholders;
    }

    @Override
    public final Marker13 getStyleSet() {
        return this.placeholders.getFormat();
    }

    @Override
    public void setEnabled(boolean value) {
        // Only changes visibility; isEnabled still reports whether slides use this layout.
        visible = value;
    }

    @Override
    public final byte getAlpha() {
        // Returns the layout type set at construction.
        return layoutType;
    }

}
