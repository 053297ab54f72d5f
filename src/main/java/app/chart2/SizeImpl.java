/*
 * Stores a width, a height, a count kept in index and an autoSize flag, with NaN and -1 marking
 * unset values. Setters bump a version counter, equals compares all four values against any
 * Dimensional, and the sheet is resolved lazily.
 */
package app.chart2;

import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class SizeImpl implements Dimensional, VersionedNode {

    /**
     * Default instance whose unset width, height and index the boolean constructor copies.
     */
    public static final SizeImpl DEFAULT = new SizeImpl();

    public long version;
    public double width;
    public double height;
    public int index;
    public boolean autoSize;
    public TableOwner drawingType;

    public SizeImpl() {
        this.width = Double.NaN;
        this.height = Double.NaN;
        this.index = -1;
        this.autoSize = false;
    }

    /**
     * DEFAULT comes from the no-argument constructor, so this gives NaN, NaN and -1 plus the given
     * flag.
     */
    public SizeImpl(boolean autoSize) {
        this.autoSize = autoSize;
        final SizeImpl def = SizeImpl.DEFAULT;
        this.width = def.width;
        this.height = def.height;
        this.index = def.index;
    }

    @Override
    public boolean equals(Object obj) {
        final Dimensional それ = ObjectConverter.castOrNull(obj, Dimensional.class);

        // Objects that are not Dimensional fall back to identity equality.
        if (それ == null) {
            return super.equals(obj);
        }

        final boolean flag;

        // The flag comes from getFlagValue for a ShapeBevel; any other Dimensional is cast to
        // SizeImpl, so another implementation makes the cast throw ClassCastException.
        if (ObjectConverter.isInstanceOfType(obj, ShapeBevel.class)) {
            final ShapeBevel sb = (ShapeBevel)obj;
            flag = sb.getFlagValue();
        } else {
            final SizeImpl si = (SizeImpl)obj;
            flag = si.autoSize;
        }

        // Doubles are compared with ==, so widths and heights must match exactly.
        return this.width == それ.getWidth() && this.height == それ.getHeight() && this.index == それ.getCount() && this.autoSize == flag;
    }

    public final void markChanged() {
        ++this.version;
    }

    @Override
    public final ParentProvider getParent() {
        return null;
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    @Override
    public final double getWidth() {
        return this.width;
    }

    @Override
    public final double getHeight() {
        return this.height;
    }

    @Override
    public final int getCount() {
        return this.index;
    }

    @Override
    public final void setWidth(final double width) {
        this.width = width;
        this.markChanged();
    }

    @Override
    public final void setHeight(final double height) {
        this.height = height;
        this.markChanged();
    }

    @Override
    public final void setCount(final int count) {
        this.index = count;
        this.markChanged();
    }

    @Override
    public final TableOwner getSheet() {
        // Resolved through MathUtil.initBySheet with no parent, the one-element array carrying the
        // result back; a null result means another lookup on the next call.
        if (this.drawingType == null) {
            final TableOwner[] array = new TableOwner[1];
            Class type = TableOwner.class;
            array[0] = this.drawingType;
            MathUtil.initBySheet(type, null, array);
            this.drawingType = array[0];
        }

        return this.drawingType;
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }
}
