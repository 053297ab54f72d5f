package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;

/**
 * Effective fill of a shape, a text run or a background: the fill type (-1 not defined, 0 none,
 * 1 solid, 2 gradient, 3 pattern, 4 picture, 5 group), whether it turns with the shape, and the
 * state of the type in use: the solid colour, the pattern (mode and two colours), the gradient
 * and the picture format. It is read from a FillFormat; what the format leaves undefined is
 * inherited (dirty is then set).
 */
public class ActorState extends CacheNode implements Styled2 {
    public ValueBox<Byte> typeCode = new ValueBox<Byte>(Byte.valueOf((byte) -1));
    public ValueBox<Byte> activeFlag = new ValueBox<Byte>(Byte.valueOf((byte) -1));
    /** True when the fill type was not set locally and comes from the inherited data. */
    public boolean dirty;
    public ColorResolver lineData;
    public ShapeStyle textData;
    public GradientFill gradient;
    public PictureFillFormat picture;
    /** No fill; also what a format without an inherited fill falls back to. */
    public static final ActorState DEFAULT_STATE = createDefault2();

    public ActorState(FillFormat format) {
        super((Object) format);
    }

    public ActorState(Counter2 parent) {
        super(parent);
    }

    /** A state with nothing defined: every part is inherited. */
    public static ActorState createInverted() {
        return new ActorState((FillFormat) null);
    }

    /** An explicit "no fill" state. */
    public static ActorState createDefault2() {
        ActorState state = new ActorState((FillFormat) null);
        state.typeCode.value = (byte) 0;
        state.activeFlag.value = (byte) 0;
        return state;
    }

    public final ColorResolver getLineData() {
        if (this.lineData == null) {
            this.lineData = new ColorResolver(this);
        }
        return this.lineData;
    }

    public final ShapeStyle getTextData() {
        if (this.textData == null) {
            this.textData = new ShapeStyle();
        }
        return this.textData;
    }

    public final PictureFillFormat getEffectData() {
        return this.picture;
    }

    public final byte getTransparency() {
        return this.typeCode.value.byteValue();
    }

    public final byte getLevelValue() {
        return getTransparency();
    }

    public final int getIndex() {
        return getTransparency();
    }

    public final ColorSource getGradient() {
        return this.gradient;
    }

    /** The gradient is given through getGradient only; this state keeps no second view of it. */
    public final Viewable getLineStyle() {
        return null;
    }

    public final Marker3 getEffects() {
        return getTextData();
    }

    public final boolean isEnabled() {
        return this.activeFlag.value.byteValue() == 1;
    }

    /** The resolved solid colour. */
    public final Color2 getSnapshot() {
        return getLineData().getResolvedTransform();
    }

    public final Color2 getValueObj() {
        return getSnapshot();
    }

    @Override
    public CacheNode createData(Object local) {
        FillFormat format = (FillFormat) local;
        Object owner = format == null ? null : format.parent;
        // A placeholder takes the effective fill of the placeholder it inherits from.
        if (ObjectConverter.isInstanceOfType(owner, Shape.class)) {
            Shape base = ((Shape) owner).getBasePlaceholder();
            FillFormat baseFill = base == null ? null : ObjectConverter.castOrNull(base.getFillFormat(), FillFormat.class);
            if (baseFill != null && baseFill != format) {
                return baseFill.getFillOwner();
            }
        }
        return DEFAULT_STATE;
    }

    @Override
    public CacheNode createDefault() {
        return DEFAULT_STATE;
    }

    @Override
    public void onLocalChanged(Object local) {
        readState((FillFormat) local);
    }

    /**
     * Takes the parts the format defines: its type, turning flag and the state of its type. A
     * type of -1 keeps the inherited fill.
     */
    public final void readState(FillFormat format) {
        if (format == null) {
            return;
        }
        byte type = format.getFillKind();
        this.dirty = type == -1;
        if (type == -1) {
            return;
        }
        this.typeCode.value = type;
        switch (type) {
            case 1:
                getLineData().setSource((ColorFormat3) format.getFillBase());
                break;
            case 2:
                this.gradient = (GradientFill) format.getFillSource();
                break;
            case 3:
                getTextData().readFrom((PatternFormat) format.getPicture());
                break;
            case 4:
                this.picture = (PictureFillFormat) format.getFillColor();
                break;
            default:
                break;
        }
        byte turn = format.getFillFlags();
        if (turn != -1) {
            this.activeFlag.value = turn;
        }
    }

    /** Resolves the colours of the type in use against the theme. */
    @Override
    public void render(StyleHost host, StylePair pair) {
        switch (getTransparency()) {
            case 1:
                getLineData().resolve(host, pair);
                break;
            case 3:
                getTextData().render(host, pair);
                break;
            default:
                break;
        }
    }

    @Override
    public void dispose(StyleHost host) {
        if (getTransparency() == 3) {
            getTextData().dispose(host);
        }
    }

    public final void notifyIf(boolean defined, FillFormat format) {
        if (defined) {
            readState(format);
        }
    }

    public final void update() {
        refresh();
    }

    /** Back to nothing defined; the part states are cleared in place. */
    public final void clear() {
        this.typeCode.value = (byte) -1;
        this.activeFlag.value = (byte) -1;
        this.dirty = false;
        if (this.lineData != null) {
            this.lineData.reset(this);
        }
        if (this.textData != null) {
            this.textData.initValues();
        }
        this.gradient = null;
        this.picture = null;
    }

    public final void copyFrom(ActorState other) {
        this.typeCode.value = other.typeCode.value;
        this.activeFlag.value = other.activeFlag.value;
        this.dirty = other.dirty;
        switch (other.getTransparency()) {
            case 1:
                getLineData().copyFrom(other.getLineData());
                break;
            case 3:
                getTextData().copyFrom(other.getTextData());
                break;
            default:
                break;
        }
        this.gradient = other.gradient;
        this.picture = other.picture;
    }

    @Override
    public void assignFrom(SyncedValue source) {
        if (source != null) {
            copyFrom((ActorState) source);
        }
    }

    /** Equal types and turning flags, and equal state for the type in use. */
    public final boolean isEquivalentTo(ActorState other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (getTransparency() != other.getTransparency() || isEnabled() != other.isEnabled()) {
            return false;
        }
        switch (getTransparency()) {
            case 1:
                return getLineData().equals(other.getLineData());
            case 2:
                return this.gradient == other.gradient;
            case 3:
                return getTextData().isSameAs(other.getTextData());
            case 4:
                return this.picture == other.picture;
            default:
                return true;
        }
    }

    @Override
    public boolean isEquivalent(SyncedValue other) {
        return isEquivalentTo(ObjectConverter.castOrNull(other, ActorState.class));
    }
}
