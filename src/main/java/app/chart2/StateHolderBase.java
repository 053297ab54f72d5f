package app.chart2;

/**
 * Each setter increments version, so version counts changes made through setters. Direct field
 * writes do not bump it.
 */
public class StateHolderBase implements ParentProvider
{
    public StateHolderBase(ParentProvider parent)
    {
        this.state = 0;
        this.parent = parent;
        this.effectFormat = new EffectFormatImpl(this);
        this.colorFormat = new ColorFormat3(this);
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
}
