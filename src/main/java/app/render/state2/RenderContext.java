/*
 * Holds the mutable drawing state for one rendering pass: resources keyed by integer id, the
 * currently selected pen, brush, path, region, font, image and image attributes, saved graphics
 * states, and the transforms. Resources enter through putResource and become current only when a
 * select method looks up their id and checks the value's type. The get methods then return the
 * current object, or throw InvalidOperationException if nothing was selected. A select on an
 * unknown id leaves the current object as it was.
 */
package app.render.state2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.LookupMap;
import app.collections2.Stack2;
import app.wmf.math.ValueConverter;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.shape2.Shape;
import app.image.model.ImageFrame;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;
import emf.render.SessionPair;
import app.text.StringUtils;
import app.text.SystemArray;
import metafile.emfplus.records.Color32;
import metafile.emfplus.records.EmfPlusPath;
import metafile.emfplus.records.FontDescriptor;
import metafile.emfplus.records.ImageAttributes;
import metafile.emfplus.records.ImageObject;
import metafile.emfplus.records.PenObject2;
import metafile.emfplus.records.Region2;
import metafile.emfplus.records.SolidColorData;
import metafile.emfplus.records.TypedBrush;
import metafile.emfplus.records.Versioned;

public class RenderContext {

    /**
     * Maps an id to its binding; putResource keeps at most one binding per id.
     */
    public LookupMap<Integer, ResourceBinding> resources = new LookupMap<Integer, ResourceBinding>();
    public Object surface;
    public RasterImage canvasInfo;

    /**
     * selectBrush sets brush and brushRef together: brush is the drawing brush and brushRef is the
     * record that describes it.
     */
    public Transformable brush = null;
    public TypedBrush brushRef = null;
    public Pen pen = null;
    public GraphicsPath path = null;
    public Brush region = null;
    public Font font = null;
    public StringFormat format = null;
    public ImageFrame imageAttributes = null;
    public Shape image = null;


    public Stack2<GraphicsState> states = new Stack2<GraphicsState>();
    /**
     * Indexed by the int passed to setRecord; it starts with 10 slots and grows on demand.
     */
    public GraphicsState[] records = new GraphicsState[10];
    public AffineMatrix    transform;
    public float           opacity;
    public int             mode;

    public final EmfRenderContext canvas;
    public SessionPair renderer;
    public AffineMatrix    worldTransform = new AffineMatrix();

    /**
     * Starts with a fresh transform, opacity 1 and mode 1; canvas is final, while the public
     * renderer field can be reassigned.
     */
    public RenderContext(final EmfRenderContext canvas, final SessionPair renderer) {
        this.transform = new AffineMatrix();
        this.canvas = canvas;
        this.renderer = renderer;
        this.opacity = 1;
        this.mode = 1;
    }

    public final Pen getPen() {
        Pen pen = this.pen;
        if (pen != null)
            return pen;
        throw new InvalidOperationException("Pen is not initialized");
    }

    public final Font getFont() {
        Font font = this.font;
        if (font != null)
            return font;
        throw new InvalidOperationException("Font is not initialized");
    }

    public final GraphicsPath getPath() {
        GraphicsPath graphicsPath = this.path;
        if (graphicsPath != null)
            return graphicsPath;
        throw new InvalidOperationException("Path is not initialized");
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException only where
     * the caller assigns the result.
     */
    public final <TSurface> TSurface getSurface() {
        Object obj = this.surface;
        if (obj != null)
            return (TSurface) obj;
        throw new InvalidOperationException();
    }

    /**
     * Stores tag at index flags and grows the array first when needed: with 10 slots,
     * setRecord(12, s) resizes it to 13 and fills index 12. A negative index fails on the store.
     */
    public final void setRecord(final int flags, final GraphicsState tag) {
        if (flags >= records.length) {
            // Grow the array so that the index fits.
            GraphicsState[][] jagged = new GraphicsState[1][];
            jagged[0] = records;
            SystemArray.resizeJagged(jagged, flags + 1);
            records = jagged[0];
        }
        records[flags] = tag;
    }

    /**
     * Binds value and its owner record to an id and replaces any earlier binding: putting id 3
     * twice leaves only the second pair.
     */
    public final void putResource(final int flags, final Object value, final Versioned owner) {
        if (resources.containsKey(flags)) {
            resources.set(flags, new ResourceBinding(value, owner));
        } else {
            resources.add(flags, new ResourceBinding(value, owner));
        }
    }

    public final Transformable getBrush() {
        Transformable brush = this.brush;
        if (brush != null)
            return brush;
        throw new InvalidOperationException("Brush is not initialized");
    }

    /**
     * Makes the image bound to index current. The value must be a Shape, or ArgumentException is
     * thrown, and the owner is cast to ImageObject, so any other owner type throws
     * ClassCastException.
     */
    public final void selectImage(final int index) {
        if (resources.containsKey(index)) {
            Shape castOr = ObjectConverter.castOrNull(resources.get(index).value, Shape.class);
            if (castOr == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select Image for imageId=", ValueConverter.formatIntWithDefaults(index)));
            image = castOr;
            ImageObject imageObject = (ImageObject) resources.get(index).owner;
        }
    }

    /**
     * Same lookup as selectImage, but it requires a Pen value and a PenObject2 owner.
     */
    public final void selectPen(final int index) {
        if (resources.containsKey(index)) {
            Pen pen = ObjectConverter.castOrNull(resources.get(index).value, Pen.class);
            if (pen == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select Pen for penId=", ValueConverter.formatIntWithDefaults(index)));
            this.pen = pen;
            PenObject2 penObject2 = (PenObject2) resources.get(index).owner;
        }
    }

    /**
     * With flag set, index is a color value rather than an id: it becomes a new solid brush plus a
     * matching TypedBrush carrying that color, so both brush fields change without any table
     * lookup. Without flag, index is a resource id, and brushRef takes the binding's owner, which
     * must be a TypedBrush.
     */
    public final void selectBrush(final int index, final boolean flag) {
        if (flag) {
            Color2 color2 = Color2.fromInt(index).copy();
            this.brush = new SolidBrush(color2.copy());
            TypedBrush brush2 = new TypedBrush();
            SolidColorData solidColorData = new SolidColorData();
            solidColorData.color = new Color32(color2.copy());
            TypedBrush typedBrush = brush2;
            typedBrush.data = solidColorData;
            brushRef = brush2;
        } else if (resources.containsKey(index)) {
            Transformable castOr = ObjectConverter.castOrNull(resources.get(index).value, Transformable.class);
            if (castOr == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select Brush for brushId=", ValueConverter.formatIntWithDefaults(index)));
            brush = castOr;
            brushRef = (TypedBrush) resources.get(index).owner;
        }
    }

    /**
     * Same lookup as selectImage, but it requires a Brush value and a Region2 owner.
     */
    public final void selectRegion(final int index) {
        if (resources.containsKey(index)) {
            Brush brush = ObjectConverter.castOrNull(resources.get(index).value, Brush.class);
            if (brush == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select Region for regionId=", ValueConverter.formatIntWithDefaults(index)));
            region = brush;
            Region2 region2 = (Region2) resources.get(index).owner;
        }
    }

    /**
     * Same lookup as selectImage, but it requires a GraphicsPath value and an EmfPlusPath owner.
     */
    public final void selectPath(final int index) {
        if (resources.containsKey(index)) {
            GraphicsPath castOr = ObjectConverter.castOrNull(resources.get(index).value, GraphicsPath.class);
            if (castOr == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select GraphicsPath for pathId=", ValueConverter.formatIntWithDefaults(index)));
            path = castOr;
            EmfPlusPath emfPlusPath = (EmfPlusPath) resources.get(index).owner;
        }
    }

    /**
     * Same lookup as selectImage, but it requires a Font value and a FontDescriptor owner.
     */
    public final void selectFont(final int index) {
        if (resources.containsKey(index)) {
            Font castOr = ObjectConverter.castOrNull(resources.get(index).value, Font.class);
            if (castOr == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select Font for fontId=", ValueConverter.formatIntWithDefaults(index)));
            font = castOr;
            FontDescriptor fontDescriptor = (FontDescriptor) resources.get(index).owner;
        }
    }

    /**
     * Same lookup as selectImage, but it requires an ImageFrame value and an ImageAttributes
     * owner.
     */
    public final void selectImageAttributes(final int index) {
        if (resources.containsKey(index)) {
            ImageFrame castOr = ObjectConverter.castOrNull(resources.get(index).value, ImageFrame.class);
            if (castOr == null)
                throw new ArgumentException(StringUtils.concatStrings("Unable to select ImageAttributes for attributesId=",
                        ValueConverter.formatIntWithDefaults(index)));
            imageAttributes = castOr;
            ImageAttributes attributesRecord = (ImageAttributes) resources.get(index).owner;
        }
    }

    /**
     * Builds a new matrix from worldTransform and then transform, each concatenated with order
     * argument 1. The result is not stored, so call this again after either matrix changes.
     */
    public final AffineMatrix combinedTransform() {
        AffineMatrix affineMatrix = new AffineMatrix();
        affineMatrix.concatenate(worldTransform, 1);
        affineMatrix.concatenate(transform, 1);
        return affineMatrix;
    }
}
