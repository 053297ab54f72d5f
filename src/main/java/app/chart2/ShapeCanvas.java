package app.chart2;

import app.collections2.SortedDictionary;
import app.drawing3.Brush;
import app.drawing3.RectangleF;
import app.render.path.PathNode;

/**
 * The vector canvas a slide is drawn on when its shapes are wanted as a node tree rather than as
 * pixels: a page of the given size and resolution whose drawing goes into {@link #root}. Group,
 * connector and chart drawers find it among their render targets: they draw on {@link #getRoot()}
 * (a canvas of the same page with a tree of its own), attach that tree under this one's root and
 * copy its region back; a chart draws on {@link #unwrap()} and takes over its clip.
 * <p>
 * Only the page, the trees and the regions live here; the drawing calls of {@link BaseRenderer}
 * are left to the subclass that writes the nodes.
 */
public abstract class ShapeCanvas extends BaseRenderer {
    /** The page size in pixels and its resolution (dots per inch in x and y). */
    public final int pageWidth;
    public final int pageHeight;
    public final float dpiX;
    public final float dpiY;
    /** Whether the shapes are only parsed into the tree, not rendered. */
    public final boolean parseOnly;
    /** The drawing settings' locked flag the canvas was made with. */
    public final boolean locked;
    /** The presentation's glyph cache, for text drawn as outlines. */
    public final GlyphCache glyphs;
    /** The style map handed on by the sized form of the slide's createShape (null in the other form). */
    public final SortedDictionary<Integer, Integer> styles;
    /** The node tree the canvas draws into. */
    public PathNode root;
    /** The canvas's output: the tree the slide's createShape hands back. */
    public PathNode path;
    /** The area the canvas covers, the whole page until a drawer narrows it. */
    public Brush region;
    /** The clip the drawing is held to, unbounded at first. */
    public Brush clip;

    protected ShapeCanvas(int width, int height, float dpiX, float dpiY, boolean parseOnly, boolean locked, GlyphCache glyphs,
            SortedDictionary<Integer, Integer> styles) {
        super(null);
        this.pageWidth = width;
        this.pageHeight = height;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        this.parseOnly = parseOnly;
        this.locked = locked;
        this.glyphs = glyphs;
        this.styles = styles;
        this.root = new PathNode();
        this.path = this.root;
        this.region = new Brush(new RectangleF(0.0F, 0.0F, width, height));
        this.clip = new Brush();
    }

    /**
     * A canvas of the same page that draws into a tree of its own; the caller attaches that tree
     * under this canvas's root and copies its region back when done.
     */
    public abstract ShapeCanvas getRoot();

    /** The canvas the drawing calls reach: this one, whose tree is the output. */
    public ShapeCanvas unwrap() {
        return this;
    }
}
