/*
 * Base for every kind of slide. It holds the slide's root group of shapes, its background and its
 * placeholder tracker, plus helpers made on first use, and it runs shape operations over the root
 * group's children. The constructor takes a unique id from the presentation it reaches through the
 * parent chain, so the parent must already lead to a presentation when a slide is built. getOwner
 * finds the owner once by climbing the parent links and caches it, and setParent clears that
 * cache. Theme colours resolve through getThemeNode and getSlideTheme, which pick a node by the
 * concrete slide kind.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.chart2.MathUtil;
import app.media.chunks.EvaluationText;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.Nullable2;
import app.text.StringUtils;
import com.aspose.slides.PptException;

public abstract class SlideElement2 implements StyleHost, ParentProvider, ExportMarker, TableOwner
{
    /**
     * Returned by getChildrenFor; being zero-length it has no elements to change, so one instance
     * serves every caller.
     */
    public static final Shape[] EMPTY_SHAPES = new Shape[0];
    public static final Shape[] EMPTY_CHILDREN = EMPTY_SHAPES;
    /**
     * Cached result of getOwner; null until first looked up, and reset to null by setParent.
     */
    public TableOwner owner;
    public String name;
    public ElementCollector renderer;
    public Extension extension;
    /**
     * Starts at 1; setVersion can require each new value to be greater, comparing the low 32 bits.
     */
    public long version = 1L;
    public ParentProvider parent;
    /**
     * Set once in the constructor from the presentation's nextId counter; each construction takes
     * the counter's next value.
     */
    public final long uniqueId;
    public final ParentWrapper parentWrapper;
    public final SequenceWrapper sequenceWrapper;
    public final RenderContext3 renderContext;
    public CellStyleModel background;
    /** The same background, under the name the slide builders use. */
    public CellStyleModel styleModel;
    public GroupShape groupShape;
    /** The same root group, under the name the slide copiers and readers use. */
    public GroupShape childGroup;
    public GroupShape drawing;
    public PlaceholderTracker placeholderTracker;
    /** The same tracker, under the name the shapes and slides use. */
    public PlaceholderTracker drawState;
    /** The id the next shape created on this slide takes (Shape.allocateShapeId). */
    public long nextShapeId = 1L;
    
    public SlideElement2(final ParentProvider parent) {
        this.parent = parent;
        // getPresentation goes through getOwner, which climbs this.parent, so parent has to be
        // assigned before this call.
        final Presentation presentation = this.getPresentation();
        long id;
        // Locking the presentation keeps two slides built at the same time from reading the same
        // nextId.
        synchronized (presentation) {
            id = presentation.nextId++;
        }
        this.uniqueId = id;
        this.parentWrapper = new ParentWrapper(this);
        this.sequenceWrapper = new SequenceWrapper(this);
        this.renderContext = new RenderContext3(this);
        this.background = new CellStyleModel(this);
        // These aliases point at the same objects, so a change made through either name shows
        // through the other. Reassigning one field later does not update its alias.
        this.styleModel = this.background;
        (this.groupShape = new GroupShape(this)).initialize();
        this.childGroup = this.groupShape;
        this.drawing = this.groupShape;
        this.placeholderTracker = new PlaceholderTracker(this);
        this.drawState = this.placeholderTracker;
    }
    
    /**
     * A normal slide returns its layout frame cast to MasterSlide, and a layout returns its master
     * field directly. Any other kind is converted to MasterSlide itself, giving null when it is
     * not one.
     */
    public final MasterSlide getMasterSlide() {
        final Slide2 slide = ObjectConverter.as(this, Slide2.class);
        Object master;
        if (slide != null) {
            master = slide.getLayoutFrame();
        }
        else {
            final LayoutSlide layoutSlide = ObjectConverter.as(this, LayoutSlide.class);
            if (layoutSlide != null) {
                return layoutSlide.masterSlide;
            }
            master = ObjectConverter.as(this, MasterSlide.class);
        }
        return (MasterSlide)master;
    }
    
    /**
     * Only the root group's direct children are visited; shapes nested in groups are not reached
     * by this loop.
     */
    public void resizeShapes(final float scaleX, final float scaleY) {
        final ObjectIterator<StyledShape> children = this.groupShape.children.typedIterator();
        final ResizableArray.Iter<StyledShape> iterator = (ResizableArray.Iter)children;
        try {
            while (iterator.hasNext()) {
                ((Shape)iterator.next()).resize(scaleX, scaleY);
            }
        }
        finally {
            // Disposed in finally so the iterator is released even when a resize throws.
            if (ObjectConverter.is(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }
    }
    
    /**
     * Moves the top-level children by tx and ty, as resizeShapes scales them; a master also moves
     * its layouts' children (MasterSlide.offsetChildren).
     */
    public void offsetChildren(final float tx, final float ty) {
        // Each top-level shape's X and Y are shifted separately; a shape at (10, 5) with tx 2 and
        // ty -1 ends at (12, 4).
        final ObjectIterator<StyledShape> children = this.groupShape.children.typedIterator();
        final ResizableArray.Iter<StyledShape> iterator = (ResizableArray.Iter)children;
        try {
            while (iterator.hasNext()) {
                final Shape shape = (Shape)iterator.next();
                shape.setX(shape.getX() + tx);
                shape.setY(shape.getY() + ty);
            }
        }
        finally {
            if (ObjectConverter.is(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }
    }
    
    /**
     * Builds a new flat list on each call, depth-first, with each group listed before its
     * contents.
     */
    public final ResizableArray<Shape> getAllShapes() {
        final ResizableArray<Shape> list = new ResizableArray<Shape>();
        this.collectShapes(this.groupShape.children, list);
        return list;
    }
    
    /**
     * Covers the whole slide from the origin, sized from the presentation's slide size, with zero
     * rotation and zero flags.
     */
    public final RotatedBox createSlideFrame() {
        return new RotatedBox(0.0f, 0.0f, this.getPresentationRoot().getSlideSize().getSize().width, this.getPresentationRoot().getSlideSize().getSize().height, (byte)0, (byte)0, 0.0f);
    }
    
    public final ColorFormat3 getSchemeColor(final int index) {
        // The index first passes through the theme node's colour map.
        final byte mappedIndex = this.getThemeNode().createHolder().mapIndex(index);
        final ThemeColorScheme colorScheme = this.getSlideTheme();
        if (colorScheme == null) {
            throw null;
        }
        // The mapped byte is read unsigned, so 0xFF becomes slot 255, not -1. A slot at or beyond
        // the scheme's colour count raises PptException.
        final int slot = (mappedIndex & 0xFF) + 0;
        if (slot >= 0) {
            final ColorFormat3[] colors = colorScheme.colors;
            if (slot < colors.length) {
                return colors[slot];
            }
        }
        throw new PptException("ColorScheme: wrong index");
    }

    /** The node holding this slide's colour map and theme override (a master's: its theme holder). */
    public final HolderNode getThemeNode() {
        // The checks run in this order; an instance matching none of the first five is cast to
        // MasterHandoutSlide.
        if (this instanceof Slide2) return ((Slide2) this).mapper;
        if (this instanceof LayoutSlide) return ((LayoutSlide) this).placeholders;
        if (this instanceof SlideTemplate) return ((SlideTemplate) this).listener;
        if (this instanceof MasterSlide) return ((MasterSlide) this).themeHolder;
        if (this instanceof NotesMasterSlide) return ((NotesMasterSlide) this).shapes;
        return ((MasterHandoutSlide) this).shapeCollection;
    }

    /** The colour scheme the slide's colours resolve through: the nearest theme override's, else the master's theme (getTheme is the slide's shape set). */
    public final ThemeColorScheme getSlideTheme() {
        HolderNode node = this.getThemeNode();
        // Each theme override that has its own colour scheme wins. Otherwise the walk moves up to
        // the parent slide's theme node, and it ends with null when the parent is not a slide.
        while (node instanceof ThemedShape) {
            final ThemedShape override = (ThemedShape) node;
            if (override.theme.colorScheme != null) {
                return override.theme.colorScheme;
            }
            final ShapeHolder3 parent = override.getParent2();
            node = parent instanceof SlideElement2 ? ((SlideElement2) parent).getThemeNode() : null;
        }
        // A node that is not an override is treated as the theme holder, and the scheme is read
        // from its effective theme's fontScheme.fontStyles field.
        return node == null ? null : ((MasterTheme) ((ThemeHolder2) node).getEffectiveTheme()).fontScheme.fontStyles;
    }
    
    public final Shape findChildByType(final byte type) {
        return this.findShapeByPlaceholderType(type);
    }

    /**
     * Linear search over the flattened list; returns the first shape in depth-first order whose
     * placeholder has this type, or null when none has.
     */
    public final Shape findShapeByPlaceholderType(final byte type) {
        final ResizableArray.Iter<Shape> iterator = this.getAllShapes().iterate();
        Shape shape;
        try {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                shape = iterator.next();
            } while (shape.placeholder == null || shape.placeholder.type != type);
        }
        finally {
            // Reached on both the found and the not-found exits.
            if (Disposable.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }
        return shape;
    }
    
    public void rescaleShapes(final float scaleX, final float scaleY, final float scale) {
        // Returns early only when both factors lie within 1e-4 of 1; otherwise scale is passed
        // unchanged to each top-level shape's rescale.
        if (!differsFromOne(scaleX) && !differsFromOne(scaleY)) {
            return;
        }
        final ObjectIterator<StyledShape> children = this.groupShape.children.typedIterator();
        final ResizableArray.Iter<StyledShape> iterator = (ResizableArray.Iter)children;
        try {
            while (iterator.hasNext()) {
                ((Shape)iterator.next()).rescale(scaleX, scaleY, scale);
            }
        }
        finally {
            if (ObjectConverter.is(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }
    }
    
    public final ShapeCollection5 getShapes() {
        return this.groupShape.children;
    }

    /** The slide's top-level shapes (StyleHost's shape set). */
    @Override
    public final ShapeSet2 getTheme() {
        return this.groupShape.children;
    }
    
    // Adds every shape to the list, descending into group shapes.
    public final void collectShapes(final ShapeCollection5 collection, final ResizableArray<Shape> list) {
        final ObjectIterator iterator = collection.typedIterator();
        try {
            while (iterator.hasNext()) {
                final Shape shape = (Shape)iterator.next();
                // The shape is added before recursing, so a group comes before its children, and
                // the recursion goes as deep as the groups are nested.
                list.addItem(shape);
                final GroupShape group = ObjectConverter.as(shape, GroupShape.class);
                if (group != null) {
                    this.collectShapes(group.children, list);
                }
            }
        }
        finally {
            if (ObjectConverter.is(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }
    }
    
    // Draws the evaluation text centered on the surface unless the license allows omitting it.
    public final void drawEvaluationText(final BaseRenderer surface) {
        final Presentation presentation = (Presentation)this.getPresentationRoot();
        final String[][] lines = new String[1][];
        int i = 0;
        lines[0] = null;
        final int[] status = { 0 };
        final byte[][] data = { null };
        // The license check returns a status and may put custom text in data[0].
        status[0] = Presentation.checkLicense(presentation.licenseData, data);
        final byte[] customText = data[0];
        lines[0] = EvaluationText.getProductStrings();
        // Status 1 with non-empty custom text replaces the default product lines by that text,
        // split on any line-break form.
        if (status[0] == 1 && customText != null && customText.length > 0) {
            lines[0] = StringUtils.split(Presentation.decodeText(customText), new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);
        }
        // Drawing is skipped when the status is 2 or when the buffer check returns 1; it goes
        // ahead in every other case.
        final int licensed = (status[0] != 2 && ApiConfig.isBufferSizeValid() != 1) ? 0 : 1;
        final int currentStatus = status[0];
        final String[] textLines = lines[0];
        if (licensed != 0) {
            return;
        }
        // The font is made at size 72 and then set to 24.
        final FontSettings format = new FontSettings((Presentation)this.getPresentationRoot(), 72.0f);
        format.bold = true;
        format.setTransform(Color2.fromArgb(192, 255, 216, 207).copy());
        format.italic = true;
        format.setFontName("Arial");
        final float fontSize = format.fontSize;
        final float targetSize = 24;
        // cachedFont is cleared when the size changes, so a font built for the old size is not
        // reused.
        if (fontSize != targetSize) {
            format.cachedFont = null;
        }
        format.fontSize = targetSize;
        format.boldFlag = new Nullable2<>(Boolean.TRUE);
        final int length = textLines.length;
        final FloatSize[] sizes = new FloatSize[length];
        for (int index = 0; index < length; index++) {
            sizes[index] = new FloatSize();
        }
        float totalHeight = 0.0f;
        final FloatPoint position = new FloatPoint(0.0f, 0.0f);
        // All heights are summed before any drawing so the block can be centred as a whole.
        for (int index = 0; index < textLines.length; index++) {
            surface.measureText(textLines[index], format).copyTo(sizes[index]);
            totalHeight += sizes[index].height;
        }
        // With a 500-high viewport and two lines of height 30, the first line starts at y = (500 -
        // 60) / 2 = 220.
        position.setY((surface.getViewportHeight() - totalHeight) / 2.0f);
        for (; i < textLines.length; i++) {
            // Each line is centred on its own width, and the y cursor then moves down by that
            // line's height.
            position.setX((surface.getViewportWidth() - sizes[i].width) / 2.0f);
            surface.drawText(textLines[i], new RectangleF(position.copy(), sizes[i].copy()), format);
            position.setY(position.getY() + sizes[i].height);
        }
    }
    
    public static boolean isScaled(final float value) {
        return differsFromOne(value);
    }

    public static boolean differsFromOne(final float value) {
        // The 1e-4 tolerance absorbs float rounding: 1.00005 counts as one, while 1.001 does not.
        return MathUtil.abs(value - 1.0f) >= 1.0E-4f;
    }
    
    public Shape[] getChildrenFor(final MetricSource metricSource) {
        // By default a slide gives no children for any metric source; subclasses may override
        // this.
        return SlideElement2.EMPTY_SHAPES;
    }
    
    @Override
    public final Renderable3 getPalette() {
        return this.sequenceWrapper;
    }
    
    @Override
    public final ParentWrapper getLayout() {
        return this.parentWrapper;
    }
    
    public final TableOwner getOwner() {
        final TableOwner owner = this.owner;
        // The owner is found up the parent chain and cached. If the search leaves the slot null,
        // the lookup runs again on the next call.
        if (owner == null) {
            final Class c = TableOwner.class;
            final TableOwner[] owners = { owner };
            MathUtil.findAncestor(c, this.parent, owners);
            this.owner = owners[0];
        }
        return this.owner;
    }
    
    /** getOwner, under the name the colour and cache lookups use. */
    public final TableOwner ensureParent() {
        return getOwner();
    }

    public abstract SlideElement3 createLayout();
    
    /** Ends each slide constructor (Slide2, LayoutSlide, MasterSlide): makes the slide's extension. */
    public final void initState() {
        this.extension = new Extension(this);
    }
    
    /** The document host of the owner this slide hangs under. */
    public final SlideDocument getTable() {
        return this.getOwner().getTable();
    }

    public final SlideHost getSlideHost() {
        return this.getOwner().getTable();
    }

    /** The slide show transition (sound, type and timing), made on first use. */
    public SoundClickAction transition;

    @Override
    public SettingsAccessor getBorder() {
        // Made on first call and reused afterwards.
        if (this.transition == null) {
            this.transition = new SoundClickAction(this);
        }
        return this.transition;
    }

    /**
     * Gives this slide's presentation each comment author of another presentation that it lacks
     * (matched by name and initials, as SlideCopier matches comment authors), as a slide, layout or
     * master copied from there brings that presentation's authors along.
     */
    public final void setAuthors(ItemCollection6 sourceAuthors) {
        ItemCollection6 authors = this.getPresentation().getCommentAuthors();
        // Looks up each source author in turn; only an empty match array leads to an add.
        for (int i = 0; i < sourceAuthors.items.size; i++) {
            StyledNamed author = sourceAuthors.items.get(i);
            if (authors.findByNameAndType(author.getName(), author.getStyleName()).length == 0) {
                authors.addEntry(author.getName(), author.getStyleName());
            }
        }
    }

    public final Presentation getPresentation() {
        return (Presentation)this.getOwner().getTable();
    }
    
    public ExtensionBase getExtension() {
        return this.extension;
    }
    
    @Override
    public abstract boolean isVisible();
    
    @Override
    public final RenderHook getShadow() {
        // Made on first call and reused afterwards.
        if (this.renderer == null) {
            this.renderer = new ElementCollector(this);
        }
        return this.renderer;
    }

    /** getShadow, under the name the header/footer and hyperlink passes use. */
    public final ElementCollector getCollector() {
        return (ElementCollector) this.getShadow();
    }
    
    public abstract SeriesBase createFormat();
    
    @Override
    public final Shape2 getBackground() {
        return this.background;
    }

    /**
     * The slide background's effective fill laid on the box (as BaseShape.buildTile lays a
     * background-bound fill); null when the background fills nothing.
     */
    public final EffectList createDrawingUnit(CellStyleModel background, RotatedBox box, BaseRenderer target, Renderer form) {
        // The fill comes from the background's effective fill, and the context ties it to the box,
        // the target's current matrix and this slide.
        ActorState fill = (ActorState) background.getBorder().getEffectiveFill();
        RenderContext context = new RenderContext(box, target.getCurrentMatrix(), null, this, form);
        EffectList list = new EffectList(context, fill, (byte) 1);
        // Returns null when the effect list reports that it filled nothing.
        return list.filled ? list : null;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public void setName(final String name) {
        this.name = name;
    }
    
    @Override
    public final StyleHost getTextBody4() {
        return this;
    }
    
    public final void scaleIfChanged(final float scaleX, final float scaleY) {
        this.rescale(scaleX, scaleY);
    }

    public final void rescale(final float scaleX, final float scaleY) {
        // Unlike the check in rescaleShapes, both factors must differ from 1 here, so (2, 1) is
        // ignored. The uniform factor passed on is the smaller one, so (2, 0.5) gives 0.5.
        if (differsFromOne(scaleX) && differsFromOne(scaleY)) {
            this.rescaleShapes(scaleX, scaleY, MathUtil.min(scaleX, scaleY));
        }
    }
    
    @Override
    public abstract void setEnabled(final boolean p0);
    
    @Override
    public final RenderContext3 getCursor() {
        return this.renderContext;
    }
    
    // When checked, the new version must be greater than the current one (compared as unsigned 32-bit).
    public final void setVersion(final long version, final boolean checkNewer) {
        // Holding the lock makes the check and the store one step against concurrent setters.
        synchronized (this) {
            // Only the low 32 bits are compared, unsigned. With a current version of 5,
            // 0x100000003 has a low part of 3 and is rejected. The full 64-bit value is stored
            // when the check passes.
            if (checkNewer && (version & 0xFFFFFFFFL) <= (0xFFFFFFFFL & this.version)) {
                throw new com.aspose.slides.exceptions.Exception();
            }
            this.version = version;
        }
    }
    
    /** The presentation the slide belongs to (its owner's table). */
    public final SlideDocument getPresentationRoot() {
        return this.getOwner().getTable();
    }
    
    public final void setParent(final ParentProvider parent) {
        this.parent = parent;
        // Clearing the cached owner makes the next getOwner search the new parent chain.
        this.owner = null;
    }
    
    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
}
