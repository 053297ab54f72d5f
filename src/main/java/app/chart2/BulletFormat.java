/*
 * Holds the settings of one bullet: byte fields for type, style, size and flags, a float height, a
 * short spacing, a font stored as an index into a font table, and owned colour, picture, character
 * and byte holders. Each setter changes a field and calls markChanged only when the value differs.
 * getVersion folds that counter together with the colour and picture holders' versions, so a
 * change in either holder also changes the reported version. equals accepts any ShapeProperties.
 * It adds byte and font checks when the other object is a BulletFormat or a TextPortion3.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.media.chunks.ArrayHelper;

/**
 * BulletFormat
 */
public final class BulletFormat implements ShapeProperties, VersionedNode {
    /**
     * Built by the no-argument constructor. Its -1 and NaN fields are the starting values that the
     * main constructor copies into every new instance.
     */
    public static final BulletFormat DEFAULT = new BulletFormat();

    public byte size;
    public byte style;
    public byte type;
    public byte flags;
    public float height;
    public short spacing;
    public final ColorFormat3 sizeProvider;
    public final TextStyle3 charHolder;

    public PictureFormat fill;

    public final ByteSequenceHolder valueHolder;

    public long version;

    public ParentProvider parent;

    public TableOwner bulletFont;
    public FontCache fontTable;
    /**
     * Holds an index into fontTable. An empty value means that no bullet font is set.
     */
    public Nullable2<Integer> charCode;

    public BulletFormat(ParentProvider parent, ColorFormat3 sizeProvider, PictureFormat fill, ByteSequenceHolder valueHolder, TextStyle3 charHolder) {
        charCode = new Nullable2<Integer>();
        this.parent = parent;
        this.sizeProvider = sizeProvider;
        LayoutNode3 layoutNode = ObjectConverter.<LayoutNode3>castOrNull(parent, LayoutNode3.class);
        this.fill = fill;
        this.valueHolder = valueHolder;
        this.charHolder = charHolder;
        // Every field starts from DEFAULT's markers, so an instance built this way begins with -1
        // and NaN values.
        size = DEFAULT.size;
        style = DEFAULT.style;
        height = DEFAULT.height;
        type = DEFAULT.type;
        spacing = DEFAULT.spacing;
        flags = DEFAULT.flags;
        // getSheet walks up from parent, so parent has to be assigned above before this call. The
        // table it resolves is what setLineFormat and getLineStyle use later.
        fontTable = Encoders.resolveStyle(getSheet());
    }

    /**
     * Creates its own holders and passes this object as their owner. parent and fontTable stay
     * null.
     */
    public BulletFormat() {
        charCode = new Nullable2<Integer>();
        size = -1;
        style = -1;
        height = Float.NaN;
        type = -1;
        spacing = -1;
        flags = -1;
        sizeProvider = new ColorFormat3(this);
        fill = new PictureFormat(this);
        charHolder = new TextStyle3(this);
        valueHolder = new ByteSequenceHolder(this);
    }

    @Override
    public boolean equals(Object obj) {
        ShapeProperties other = ObjectConverter.castOrNull(obj, ShapeProperties.class);
        if (other == null) {
            return false;
        }

        // The first pass compares the raw bytes and the font size. The second pass repeats the
        // byte check and compares font names. Other ShapeProperties types skip both passes.
        if (ObjectConverter.isInstanceOfType(other, BulletFormat.class)) {

            BulletFormat format = (BulletFormat) other;
            if (Nullable2.notEquals(valueHolder.bytes, format.valueHolder.bytes)) {
                return false;
            }

            if (charHolder.fontSize != format.charHolder.fontSize) {
                return false;
            }
        } else if (ObjectConverter.isInstanceOfType(other, TextPortion3.class)) {

            TextPortion3 portion = (TextPortion3) other;
            // A TextPortion3 is matched through its ruby format's bytes and its spacing format's
            // font size.
            if (Nullable2.notEquals(valueHolder.bytes, portion.getRubyFormat().bytes)) {
                return false;
            }

            if (charHolder.fontSize != portion.getSpacingFormat().fontSize) {
                return false;
            }
        }

        if (ObjectConverter.isInstanceOfType(other, BulletFormat.class)) {

            BulletFormat format = (BulletFormat) other;
            if (Nullable2.notEquals(valueHolder.bytes, format.valueHolder.bytes)) {
                return false;
            }

            if (!StringUtils.equalsNullSafe(charHolder.fontName, format.charHolder.fontName)) {
                return false;
            }
        } else if (ObjectConverter.isInstanceOfType(other, TextPortion3.class)) {

            TextPortion3 portion = (TextPortion3) other;
            if (Nullable2.notEquals(valueHolder.bytes, portion.getRubyFormat().bytes)) {
                return false;
            }

            if (!StringUtils.equalsNullSafe(charHolder.fontName, portion.getSpacingFormat().fontName)) {
                return false;
            }
        }

        // Each field is compared with the other object's interface getter: type with getType,
        // style with getFlipState, size with getEffectFlags, height with getHeight, spacing with
        // getNameIndex and flags with getHatchStyle. The comparison then checks the resolved font
        // and the colour holder against getFillFormat.
        return !ArrayHelper.equalsFloat(type, other.getType()) ? false : (!ArrayHelper.equalsFloat(style, other.getFlipState()) ? false : (!ArrayHelper.equalsFloat(size, other.getEffectFlags()) ? false : (!ArrayHelper.equalsFloat(height, other.getHeight()) ? false : (!ArrayHelper.equalsFloat(spacing, other.getNameIndex()) ? false : (!ArrayHelper.equalsFloat(flags, other.getHatchStyle()) ? false : (!ArrayHelper.equalsNullable(getLineStyle(), other.getLineStyle()) ? false : ArrayHelper.equalsNullable(sizeProvider, other.getFillFormat())))))));
    }

    @Override
    public int hashCode() {
        // The hash is built only from the byte and short fields, which equals also compares.
        // Height, the font and the holders are left out of it.
        int result = type;
        result = 31 * result + style;
        result = 31 * result + size;
        result = 31 * result + spacing;
        result = 31 * result + flags;
        return result;
    }

    /**
     * Looks up the owning table in the parent chain once and caches it.
     */
    @Override
    public final TableOwner getSheet() {
        if (bulletFont == null) {
            ParentProvider owner = parent;
            // The one-element array is an out parameter that resolveOwner fills. If nothing is
            // found, the field stays null and the lookup runs again on the next call.
            TableOwner[] result = new TableOwner[]{bulletFont};
            MathUtil.resolveOwner(TableOwner.class, owner, result);
            bulletFont = result[0];
        }

        return bulletFont;
    }

    @Override
    public final byte getType() {
        return type;
    }

    @Override
    public final void setEffect(byte value) {
        // Checking for a change first means the version counts only real changes. Setting the same
        // value twice bumps it once.
        if (type != value) {

            type = value;
            markChanged();
        }
    }

    public final byte getStyle() {
        return style;
    }

    /** getStyle (the hard-colour flag) under the interface's name. */
    @Override
    public final byte getFlipState() {
        return style;
    }

    @Override
    public final void setFillColor(byte value) {
        if (style != value) {

            style = value;
            markChanged();
        }
    }

    public final byte getSize() {
        return size;
    }

    /** getSize (the hard-font flag) under the interface's name. */
    @Override
    public final byte getEffectFlags() {
        return size;
    }

    @Override
    public final void setUnderline(byte value) {
        if (size != value) {

            size = value;
            markChanged();
        }
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final void setLineFormat(Labeled font) {
        if (font != null) {
            // The font is registered in or looked up from the table, keyed by a prefix of its
            // label. The index returned is what gets stored.
            int index = fontTable.resolveIndex(FontCache.indexOfPrefix(font.getLabel()), font);
            charCode = new Nullable2<Integer>(Integer.valueOf(index));
        } else {
            charCode = new Nullable2<Integer>();
        }

        // This runs on every call, including a null font or the same font again.
        markChanged();
    }

    @Override
    public final Labeled getLineStyle() {
        if (!charCode.hasValue) {
            return null;
        } else {
            // Only the low 16 bits of the stored index are used. For example, 65537 reads entry 1.
            SourceResolver entry = fontTable.getEntry(charCode.getValueOrThrow().intValue() & 0xffff);
            return entry.getLabel();
        }
    }

    @Override
    public final void setOpacity(float value) {
        // If height is NaN, this test is always true because NaN is never equal to anything. So
        // setting NaN onto NaN still marks a change.
        if (height != value) {

            height = value;
            markChanged();
        }
    }

    @Override
    public final short getNameIndex() {
        return spacing;
    }

    @Override
    public final void setRotation(short value) {
        if (spacing != value) {

            spacing = value;
            markChanged();
        }
    }

    @Override
    public final void setSymbol(char symbol) {
        if (charHolder.fontSize != (short) symbol) {

            charHolder.setFontSize((short) symbol);
            markChanged();
        }

    }

    @Override
    public final char getKeyChar() {
        return (char) charHolder.fontSize;
    }

    public final byte getFlags() {
        return flags;
    }

    /** getFlags (the auto-number scheme) under the interface's name. */
    @Override
    public final byte getHatchStyle() {
        return flags;
    }

    @Override
    public final void setShadow(byte value) {
        if (flags != value) {

            flags = value;
            markChanged();
        }
    }

    @Override
    public final ElementContainer getTextFrame() {
        return fill;
    }

    @Override
    public final ParagraphFormat getFillFormat() {
        return sizeProvider;
    }

    public final void markChanged() {
        // This counter holds only this object's own changes. getVersion adds the holders' versions
        // to it.
        ++version;
    }

    @Override
    public final long getVersion() {
        // Each term is masked to an unsigned 32-bit value and the sum wraps at 2^32. For example,
        // 0xFFFFFFFF plus 2 gives 1. The character and byte holders do not contribute.
        long sum = version & 4294967295L;
        sum += sizeProvider.getVersion() & 4294967295L;
        sum &= 4294967295L;
        sum += fill.getVersion() & 4294967295L;
        return sum & 4294967295L;
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }

    @Override
    public String toString() {
        // type is shown by its BulletType enum name.
        return StringUtils.concatStrings("BulletFormat: ", EnumFormatter.formatEnum(BulletType.class, type));
    }
}
