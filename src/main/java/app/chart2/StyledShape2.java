/*
 * Extends ItemState with three TextHolder members (a current track, a default track and a title)
 * plus a visibility bit kept in the inherited flags. The track setters point the assigned object's
 * parent3 back at this instance, and the setters report changes through markChanged. The copy,
 * merge and fill-blanks methods first run the inherited version and then handle these members,
 * each with its own rule about which nulls are skipped. DEFAULT, built by the no-argument
 * constructor, supplies the starting values the full constructor copies and the reference values
 * mergeFrom compares against.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class StyledShape2
    extends ItemState
    implements TextHolder {
    // fields
    public static final StyledShape2 DEFAULT = new StyledShape2();

    /**
     * Backs the default track; fillStyle backs the current track, and styleName backs the title.
     */
    public Hyperlink2 lineStyle;
    public Hyperlink2 fillStyle;
    public String styleName;
    public SelectionControl owner6;

    // props
    public final ParentLink propertyCollection;
    public boolean initialized;

    public StyledShape2(ParentProvider parent, LineFormat2 lineInfo, FillFormat fillInfo, LineFormat2 border,
            FillFormat pixel, EffectFormatImpl color, ColorFormat3 o, SelectionControl owner,
            SelectionState state) {
        super(parent, lineInfo, fillInfo, border, pixel, color, o, state);
        this.owner6 = owner;

        // Starting values are copied from DEFAULT, so any change to DEFAULT's fields changes what
        // every later instance starts with.
        this.rate = DEFAULT.rate;
        this.power = DEFAULT.power;
        this.ratio = DEFAULT.ratio;
        this.offset = DEFAULT.offset;
        this.label = DEFAULT.label;
        this.tag = DEFAULT.tag;
        this.styleName = DEFAULT.styleName;

        this.initialized = false;
        // propertyCollection is created in both constructors and is what getStyle returns.
        this.propertyCollection = new ParentLink(this);

        if (ObjectConverter.isInstanceOfType(parent, LayoutNode3.class)) {
            LayoutNode3 layout = ObjectConverter.castOrNull(parent, LayoutNode3.class);
        }
    }

    public StyledShape2() {
        this.styleName = null;

        this.propertyCollection = new ParentLink(this);
        this.initialized = false;
    }

    @Override
    final public void setCurrentTrack(ShapeInfo value) {
        // For a non-null value, this instance also becomes its parent3; a null value clears the
        // field without touching any parent link.
        this.fillStyle = (Hyperlink2)value;
        if (value != null)
            ((Hyperlink2)value).parent3 = this;
        markChanged();
    }

    @Override
    final public void setVisible(boolean value) {
        // 0x80000 is bit 19 of flags. The bit is rewritten and markChanged called only when the
        // requested value differs, so setting the same value twice reports one change.
        if ((flags & 0x80000) != 0 != value) {
            writeFlag(19, value);
            markChanged();
        }
    }

    @Override
    final public boolean isSelected() {
        // Reads the same bit that setVisible writes.
        return (flags & 0x80000) != 0;
    }

    @Override
    final public void setDefaultTrack(ShapeInfo value) {
        this.lineStyle = (Hyperlink2)value;
        if (value != null)
            ((Hyperlink2)value).parent3 = this;
        markChanged();
    }

    @Override
    public void copyFrom(ShapeProperties5 source) {
        super.copyFrom(source);

        // Only a TextHolder source brings over the tracks and title, and they are copied even when
        // null, replacing this object's values. Other sources copy only the inherited state.
        TextHolder prpCol = ObjectConverter.castOrNull(source, TextHolder.class);
        if (prpCol != null) {
            this.setCurrentTrack(prpCol.getCurrentTrack());
            this.setDefaultTrack(prpCol.getDefaultTrack());
            this.styleName = prpCol.getTitle2();
            markChanged();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A TextHolder must match on the inherited state, the title and both tracks; any other
        // ShapeProperties5 is compared on the inherited state only, and anything else is unequal.
        TextHolder tObj = ObjectConverter.castOrNull(obj, TextHolder.class);
        if (tObj != null) {
            if (!super.equals(obj))
                return false;

            if (!StringUtils.equalsNullSafe(styleName, tObj.getTitle2()))
                return false;

            if (!ArrayHelper.equalsNullable(fillStyle, tObj.getCurrentTrack()))
                return false;

            if (!ArrayHelper.equalsNullable(lineStyle, tObj.getDefaultTrack()))
                return false;

            return true;
        }

        ShapeProperties5 sObj = ObjectConverter.castOrNull(obj, ShapeProperties5.class);
        if (sObj != null)
            return super.equals(sObj);

        return false;
    }

    // Fills unset values of this object from the source.
    @Override
    public void fillBlanks(ShapeProperties5 source, ShapeProperties5 destination) {
        super.fillBlanks(source, destination);
        TextHolder prpCol = ObjectConverter.castOrNull(source, TextHolder.class);
        if (prpCol != null) {
            // Each member is taken only when this one is null and the source's is not; destination
            // is used only by the inherited call.
            if (fillStyle == null && prpCol.getCurrentTrack() != null)
                this.setCurrentTrack(prpCol.getCurrentTrack());

            if (lineStyle == null && prpCol.getDefaultTrack() != null)
                this.setDefaultTrack(prpCol.getDefaultTrack());

            if (styleName == null && prpCol.getTitle2() != null) {
                this.styleName = prpCol.getTitle2();
                markChanged();
            }
        }
    }

    @Override
    public void copyTo(ShapeProperties5 destination) {
        super.copyTo(destination);
        // destination is expected to be a TextHolder, since setVisible is called on the cast
        // result without a null check. Null members are not copied, so the destination keeps its
        // own; visibility is always copied.
        TextHolder prpCol = ObjectConverter.castOrNull(destination, TextHolder.class);

        if (this.fillStyle != null)
            prpCol.setCurrentTrack(this.fillStyle);

        if (this.lineStyle != null)
            prpCol.setDefaultTrack(this.lineStyle);

        if (this.styleName != null)
            prpCol.setTitle2(this.styleName);

        prpCol.setVisible(this.isSelected());
    }

    // Takes the values of the source that differ from the defaults.
    @Override
    public void mergeFrom(ShapeProperties5 source) {
        super.mergeFrom(source);
        // The hard cast requires a TextHolder source. Since DEFAULT holds null for these three
        // members, any non-null title or track is taken. The tracks are assigned directly, so
        // parent3 is not updated and markChanged is not called for them, while visibility is
        // always taken.
        TextHolder prpCol = (TextHolder)source;

        if (!StringUtils.equalsNullSafe(prpCol.getTitle2(), DEFAULT.styleName))
            this.styleName = prpCol.getTitle2();

        if (prpCol.getCurrentTrack() != DEFAULT.fillStyle)
            this.fillStyle = (Hyperlink2)prpCol.getCurrentTrack();

        if (prpCol.getDefaultTrack() != DEFAULT.lineStyle)
            this.lineStyle = (Hyperlink2)prpCol.getDefaultTrack();

        this.setVisible(prpCol.isSelected());
    }

    @Override
    public void fillBlanksFrom(ShapeProperties5 source) {
        super.fillBlanksFrom(source);

        TextHolder prpCol = ObjectConverter.castOrNull(source, TextHolder.class);
        // Visibility always follows the source. The tracks and title are taken only where this
        // object holds null, even when the source's value is null too.
        this.setVisible(prpCol.isSelected());

        if (this.fillStyle == null)
            this.setCurrentTrack(prpCol.getCurrentTrack());

        if (this.lineStyle == null)
            this.setDefaultTrack(prpCol.getDefaultTrack());

        if (this.styleName == null) {
            this.styleName = prpCol.getTitle2();
            markChanged();
        }

        if (this.getLineFormat() == null)
            this.setFillFormat(prpCol.getLineFormat());

        if (this.getShadowFormat() == null)
            this.setEffectFormat(prpCol.getShadowFormat());

        if (this.getFillFormat() == null)
            this.setShadowFormat(prpCol.getFillFormat());
    }

    @Override
    public final ShapeInfo getCurrentTrack() {
        return this.fillStyle;
    }

    @Override
    public final ShapeInfo getDefaultTrack() {
        return this.lineStyle;
    }

    @Override
    public final String getTitle2() {
        return this.styleName;
    }

    @Override
    public final void setTitle2(String value) {
        this.styleName = value;
        markChanged();
    }

    @Override
    public final Marker11 getFormat() {
        // Always throws, so no effective format can be obtained from this class.
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    @Override
    public int hashCode() {
        // Uses only the inherited state, so objects that differ only in title or tracks can share
        // a hash.
        return super.hashCode();
    }

    @Override
    final public ParentLink getStyle() {
        return this.propertyCollection;
    }
}
