/*
 * Holds a byte state and a long index for a parent, plus an effect format and one colour format
 * that the constructor builds around this instance. The colour format is also exposed under three
 * aliases. Both setters increment version, and every alias setter below funnels into one of them.
 * So version counts each change, whichever name the caller used.
 */
package app.chart2;

public class StateHolderBase implements ParentProvider
{
    public StateHolderBase(ParentProvider parent)
    {
        this.state = 0;
        this.parent = parent;
        this.effectFormat = new EffectFormatImpl(this);
        this.colorFormat = new ColorFormat3(this);
        // The three aliases are final and point at the colour format created on the line above.
        // Reassigning colorFormat later leaves them on the original object.
        this.color = this.colorFormat;
        this.referenceColor = this.colorFormat;
        this.lineColor = this.colorFormat;
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }

    public void setState(byte value) {
        this.state = value;
        this.version++;
    }

    public void setCount(long duration) {
        this.count = duration;
        this.version++;
    }

    public long version;
    public ParentProvider parent;
    public byte state;
    public long count;
    public EffectFormatImpl effectFormat;
    public ColorFormat3 colorFormat;
    /** The reference colour (colorFormat) under the names the serializers and style builders use. */
    public final ColorFormat3 color;
    public final ColorFormat3 referenceColor;
    public final ColorFormat3 lineColor;

    // setState (1 own effects, 2 style reference) and setCount (the reference index) under the builders' names.
    public final void setKind(byte value) { setState(value); }
    public final void setLineKind(byte value) { setState(value); }
    public final void setSourceType(byte value) { setState(value); }
    public final void setReferenceMode(byte value) { setState(value); }
    public final void setType(byte value) { setState(value); }
    public final void setReference(long index) { setCount(index); }
    public final void setReferenceIndex(long index) { setCount(index); }
    public final void setLineStyleIndex(long index) { setCount(index); }
    public final void setStyleIndex(long index) { setCount(index); }
}
