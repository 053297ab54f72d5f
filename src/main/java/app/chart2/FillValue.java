/*
 * A shape-style value made of a line fill, an effect format, a fill color, a text renderer and
 * shape properties. Its version adds its own counter to those of three of the parts. The
 * no-argument constructor, which the shared INSTANCE uses, builds fresh parts with a null parent.
 * The other constructor takes existing parts. equals compares type and effect format, then either
 * fill color and z-order (type 0) or line fill (type 1). Renderer and shape properties are also
 * compared when the other object is a FillValue or CellStyleModel.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;

public class FillValue implements Shape2, VersionedNode {

    public ParentProvider parent;
    public FillFormat fillFormat;
    public EffectFormatImpl effectFormat;
    public ColorFormat3 colorFormat;
    public TextRenderer textRenderer;
    public ShapeProperties4 shapeProps;
    public byte type = -1;
    public long version;

    public static final FillValue INSTANCE = new FillValue();

    public TableOwner cachedSds;

    public FillValue() {
        FillFormat lineFill = new FillFormat(this);
        EffectFormatImpl shapeStyle = new EffectFormatImpl(this);
        ColorFormat3 fillFillFormat = new ColorFormat3(this);
        TextRenderer textBody = new TextRenderer();
        ShapeProperties4 shapePropertiesBase = new ShapeProperties4();
        this.parent = null;
        this.fillFormat = lineFill;
        this.effectFormat = shapeStyle;
        this.colorFormat = fillFillFormat;
        this.textRenderer = textBody;
        this.shapeProps = shapePropertiesBase;
    }

    public FillValue(ParentProvider par, FillFormat lineFill, EffectFormatImpl shapeStyle, ColorFormat3 fillFillFormat,
                     TextRenderer textBody, ShapeProperties4 shapePropertiesBase) {
        this.parent = par;
        this.fillFormat = lineFill;
        this.effectFormat = shapeStyle;
        this.colorFormat = fillFillFormat;
        this.textRenderer = textBody;
        this.shapeProps = shapePropertiesBase;
    }

    @Override
    public final ParagraphFormat getFillFormat() {
        return this.colorFormat;
    }

    @Override
    public final StyleHost getTextBody4() {
        // A null parent gives null. Any other parent must be a SlideElement2, or the cast fails.
        return (SlideElement2) parent;
    }

    @Override
    public final SlideDocument getTable() {
        return parent != null ? ((SlideElement2) parent).getTable() : null;
    }

    @Override
    public final byte getType() {
        return this.type;
    }

    @Override
    public final void setType(byte value) {
        this.type = value;
        ++this.version;
    }

    @Override
    public final ChartHost getShapeStyle() {
        return effectFormat;
    }

    @Override
    public final ItemSlot getLineFormat() {
        return fillFormat;
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }

    @Override
    public final Tagged3 getTextBody3() {
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    /**
     * Returns shapeId modulo 1000, limited to 16 bits. For example, shapeId 1005 gives 5, and
     * shapeId 0 gives 0.
     */
    @Override
    public final int getZOrder() {
        return (int) ((this.shapeProps.shapeId & 0xFFFFFFFFL) % 1000 & 0xFFFFFFFFL & 0xFFFF);
    }

    /**
     * Keeps the low 16 bits of id. Zero is stored as 0, and any other value is stored plus 1000.
     * For example, setHash16(5) stores 1005, which getZOrder reads back as 5, but 1500 is stored
     * as 2500 and read back as 500. The version is bumped in every case.
     */
    public final void setHash16(int id) {
        int _id = id & 0xFFFF;
        if (_id == 0) {
            this.shapeProps.shapeId = 0;
        } else {
            _id += 1000;
            this.shapeProps.shapeId = _id & 0xFFFFFFFFL;
        }

        ++this.version;
    }

    @Override
    public final TableOwner getSheet() {
        // The parent chain is searched once and the result is cached. A null result is not cached,
        // so the search repeats on the next call.
        if (this.cachedSds == null) {
            TableOwner[] holder = {cachedSds};
            MathUtil.findParent(TableOwner.class, this.parent, holder);
            this.cachedSds = holder[0];
        }
        return this.cachedSds;
    }

    @Override
    public final long getVersion() {
        // Adds four counters, each taken as unsigned 32 bits, and masks after every addition so
        // the total wraps modulo 2^32. For example, an own version of 0xFFFFFFFF plus 1 from the
        // fill gives 0. The text renderer and shape properties do not count.
        return (((this.version & 0xFFFFFFFFL) + (fillFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (effectFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (colorFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        Shape2 that = ObjectConverter.castOrNull(obj, Shape2.class);
        if (that == null) {
            return false;
        }
        if (ObjectConverter.isInstanceOfType(that, FillValue.class)) {
            if (!textRenderer.renderer.equals(((FillValue) that).textRenderer.renderer)) return false;

            if (!(shapeProps.type == ((FillValue) that).shapeProps.type
                    && (shapeProps.shapeId & 0xFFFFFFFFL) == (((FillValue) that).shapeProps.shapeId & 0xFFFFFFFFL)
                    && shapeProps.hidden == ((FillValue) that).shapeProps.hidden)) {
                return false;
            }

        } else if (ObjectConverter.isInstanceOfType(that, CellStyleModel.class)) {
            if (!textRenderer.renderer.equals(((CellStyleModel) that).getProtection().renderer)) return false;

            if (!(shapeProps.type == ((CellStyleModel) that).getAlignment().type)
                    || (shapeProps.shapeId & 0xFFFFFFFFL) != (((CellStyleModel) that).getAlignment().shapeId & 0xFFFFFFFFL)
                    || !(shapeProps.hidden == ((CellStyleModel) that).getAlignment().hidden)) {
                return false;
            }
        }

        if (!((ArrayHelper.equalsFloat(this.type, that.getType()) && ArrayHelper.equalsNullable(this.effectFormat, that.getShapeStyle())))) {
            return false;
        }

        if (type == 0) {
            // In the type 0 branch the z-order is compared only through its low 16 bits.
            if (!ArrayHelper.equalsNullable(this.colorFormat, that.getFillFormat()) || !ArrayHelper.equalsFloat(getZOrder() & 0xFFFF, that.getZOrder() & 0xFFFF)) {
                return false;
            }
        } else if (type == 1) {
            if (!ArrayHelper.equalsNullable(this.fillFormat, that.getLineFormat())) {
                return false;
            }
        }

        return true;
    }
}
