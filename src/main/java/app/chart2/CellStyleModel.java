/*
 * A table-cell style element whose parts are held as fields. cellStyle, fontData and fillData are
 * created in initialize, protection and alignment at construction, and the border on the first
 * getBorder call. Part getters call lazyRef.ensure() before returning a field, and createContent
 * packs the parts into the FillValue that lazyRef holds. The type and z-order setters push values
 * through lazyRef.update and also write them into that FillValue when one is present; their
 * getters fall back to FillValue.INSTANCE when none is.
 */
package app.chart2;

public class CellStyleModel extends AbstractElement
    implements Shape2, ParentProvider
{
    // Fields
    public SlideElement2 parent2;
    public FillFormat cellStyle;
    public EffectFormatImpl fontData;
    public ColorFormat3 fillData;
    public TextRenderer protection = new TextRenderer();
    public ShapeProperties4 alignment = new ShapeProperties4();
    public BackgroundFormat borderData;


    // Constructors
    public CellStyleModel(ParentProvider parent)
    {
        super(parent);
        // The parent must be a SlideElement2; any other ParentProvider fails this cast with a
        // ClassCastException.
        this.parent2 = (SlideElement2)parent;

        // Goes through getProtection(), so lazyRef.ensure() already runs during construction,
        // after super(parent) has set up the base.
        this.getProtection().renderer = new ParentWrapper(this);
    }


    // Methods
    public final FillValue getStyleRecord()
    {
        return (FillValue)this.lazyRef.value;
    }


    // Shape2
    @Override
    public final void setType(byte value)
    {
        // The update happens whether or not a value is held; the record itself is changed only
        // when one exists.
        this.lazyRef.update(FillValue.INSTANCE.type, value);

        if (this.lazyRef.hasValue())
        {
            var styleRecord = this.getStyleRecord();
            styleRecord.type = value;
            styleRecord.version += 1;
        }
    }

    @Override
    public final ItemSlot getLineFormat()
    {
        this.lazyRef.ensure();

        return this.cellStyle;
    }

    public final ShapeProperties4 getAlignment()
    {
        this.lazyRef.ensure();

        return this.alignment;
    }

    public final TextRenderer getProtection()
    {
        this.lazyRef.ensure();

        return this.protection;
    }

    public final void setIndex(int value)
    {
        this.lazyRef.update(FillValue.INSTANCE.getZOrder(), value);

        if (this.lazyRef.hasValue())
        {
            this.getStyleRecord().setHash16(value);
        }
    }

    @Override
    public final int getZOrder()
    {
        return (this.lazyRef.hasValue()
            ? this.getStyleRecord()
            : FillValue.INSTANCE)
            .getZOrder();
    }

    @Override
    public final byte getType()
    {
        return this.lazyRef.hasValue()
            ? this.getStyleRecord().type
            : FillValue.INSTANCE.type;
    }

    @Override
    public final ParagraphFormat getFillFormat()
    {
        this.lazyRef.ensure();

        return this.fillData;
    }

    @Override
    public final ChartHost getShapeStyle()
    {
        this.lazyRef.ensure();

        return this.fontData;
    }

    @Override
    public final SlideElement2 getTextBody4()
    {
        return this.parent2;
    }


    // AbstractElement
    @Override
    public Object createContent()
    {
        return new FillValue(this.parent2, this.cellStyle,
            this.fontData, this.fillData, this.protection,
            this.alignment);
    }

    @Override
    public void initialize()
    {
        this.cellStyle = new FillFormat(this);
        this.fontData = new EffectFormatImpl(this);
        this.fillData = new ColorFormat3(this);
    }


    // CellStyleModel
    public final BackgroundFormat getBorder()
    {
        // Created once on first use and then reused; refresh() runs on every call, including the
        // first.
        if (this.borderData == null)
        {
            this.borderData = new BackgroundFormat(this);
        }

        this.borderData.refresh();

        return this.borderData;
    }

    @Override
    public final Tagged3 getTextBody3()
    {
        return this.getBorder();
    }

    @Override
    public final SlideDocument getTable()
    {
        // Null when this style has no parent element.
        return this.parent2 != null ? this.parent2.getTable() : null;
    }


    // ParentProvider
    @Override
    public final ParentProvider getParent()
    {
        return this.parent2;
    }
}
