/*
 * Holds a node's mode byte, level, series list, layout options and shape reference behind the
 * SeriesState and ParentProvider accessors. setLevel and getCount share the index field, so
 * getCount returns whatever level was last set. getParent returns null unless a subclass overrides
 * it.
 */
package app.chart2;

public abstract class BaseNode implements SeriesState, ParentProvider {
    public byte type;
    public int index;
    public ItemList3 style;
    public LayoutParams data;
    public ShapeRef config;

    @Override
    public final SeriesSource getSeries() {
        return this.style;
    }

    @Override
    public ParentProvider getParent() {
        return null;
    }

    @Override
    public byte getMode() {
        return this.type;
    }

    @Override
    public void setMode(final byte value) {
        this.type = value;
    }

    @Override
    public void setLevel(final int value) {
        this.index = value;
    }

    @Override
    public LayoutParams getOptions() {
        return this.data;
    }

    @Override
    public int getCount() {
        return this.index;
    }

    public ShapeRef getConfig() {
        return this.config;
    }

    /**
     * Both type and index start at -1 until setMode or setLevel replaces them. The no-argument
     * form builds its own ShapeRef instead of taking one.
     */
    public BaseNode(final ShapeRef styleRef) {
        super();
        this.type = -1;
        this.index = -1;
        this.style = new ItemList3();
        this.data = new LayoutParams();
        this.config = styleRef;
    }

    public BaseNode() {
        super();
        this.type = -1;
        this.index = -1;
        this.style = new ItemList3();
        this.data = new LayoutParams();
        this.config = new ShapeRef();
    }
}
