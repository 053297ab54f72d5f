/*
 * A fill format: its kind, its subtype, and solid, picture, gradient and pattern sub-formats, with
 * state kept lazily in a FillFormat2 behind lazyRef. initialize creates the four sub-formats and
 * hooks each one to a listener that forwards its changes to notifyChanged. notifyChanged runs
 * every registered ShapeTask through fillRef. Readers fall back to FillFormat2.DEFAULT when no
 * state exists. Setters go through createIfChanged with the DEFAULT value and stop early if no
 * state exists afterwards. setFrom copies from an effective fill, copyFrom copies from another
 * format, and getFillOwner computes the effective fill.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import app.registry.ObjectConverter;
import app.registry.ItemRegistry;
import app.media.chunks.ArrayHelper;
import app.text.Nullable2;

import java.util.Iterator;

public class FillFormat extends AbstractElement implements ItemSlot {

    public ShapeTask fillRef;
    public ColorFormat3 effectData;
    public PictureFillFormat fillData;
    public GradientFill colorData;
    public PatternFormat gradientData;
    public ActorState cache;

    /**
     * The instance initializer of this anonymous registry assigns the outer fillRef a task that
     * executes every registered ShapeTask in iteration order.
     */
    public final ItemRegistry<ShapeTask> listeners = new ItemRegistry<ShapeTask>() {
        {
            fillRef = new ShapeTask() {
                @Override
                public final void execute() {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        ShapeTask jk = (ShapeTask) iterator.next();
                        jk.execute();
                    }
                }
            };
        }
    };

    /**
     * Each of the four sub-format listeners only forwards to notifyChanged. They differ only in
     * the listener type each sub-format accepts.
     */
    public final UpdateTask onChanged = new UpdateTask() {
        @Override
        public final String getText() {
            return "Aspose.Slides.FillFormat.OnFillFormatChanged()";
        }

        @Override
        public final void execute() {
            FillFormat.this.notifyChanged();
        }
    };

    public final BaseStep onColorChanged = new BaseStep() {
        @Override
        public final String getText() {
            return "Aspose.Slides.FillFormat.OnFillFormatChanged()";
        }

        @Override
        public final void execute() {
            FillFormat.this.notifyChanged();
        }
    };

    public final ChangeHandler onStopChanged = new ChangeHandler() {
        @Override
        public final String getText() {
            return "Aspose.Slides.FillFormat.OnFillFormatChanged()";
        }

        @Override
        public final void invoke() {
            FillFormat.this.notifyChanged();
        }
    };

    public final TextPainter2 onTileChanged = new TextPainter2() {
        @Override
        public final String getText() {
            return "Aspose.Slides.FillFormat.OnFillFormatChanged()";
        }

        @Override
        public final void draw() {
            FillFormat.this.notifyChanged();
        }
    };

    /**
     * Under a SmartArtWrapper parent, the effective fill comes from the wrapper's layout, which is
     * created on first need and updated on every call. Otherwise DEFAULT_STATE is asked first, and
     * a result whose getTransparency is 5 is discarded. If nothing usable remains, the format
     * builds its own ActorState in `cache` and updates it on every call. Once `cache` is set,
     * DEFAULT_STATE is not asked again.
     */
    public final ActorState getFillOwner() {
        if (ObjectConverter.isInstanceOfType(parent, SmartArtWrapper.class)) {
            SmartArtWrapper st = ((SmartArtWrapper) parent);

            if (st.layout == null) {
                st.layout = new ChartFormatHandler(st);
            }
            st.layout.update();
            return st.layout.effective;
        }

        if (this.cache == null) {
            ActorState current = ((ActorState) ActorState.DEFAULT_STATE.acquire(this, new FillFormatEffectiveDataFactory(), 2));
            if (current != null && current.getTransparency() == 5) {
                current = null;
            }
            if (current == null) {
                this.cache = new ActorState(this);
            } else {
                return current;
            }
        }
        this.cache.update();
        return this.cache;
    }

    @Override
    public final TextFrameProperties getPictureFormat() {
        this.lazyRef.ensureCreated();
        return this.fillData;
    }

    @Override
    public final ValueSlot getPatternFormat() {
        this.lazyRef.ensureCreated();
        return this.gradientData;
    }

    @Override
    public final ColorSource getGradient() {
        this.lazyRef.ensureCreated();
        return this.colorData;
    }

    /**
     * Reports the stored subType, or DEFAULT's when there is no state. setAlphaType, reached
     * through setRotateWithShape, writes the same byte.
     */
    @Override
    public final byte getRotateWithShape() {
        if ((this.lazyRef.hasValue())) {
            return ((FillFormat2) this.lazyRef.value).subType;
        } else {
            return FillFormat2.DEFAULT.subType;
        }
    }


    /**
     * The fill kind comes from `getTransparency`. -1 (not defined) and 0 copy nothing, 1 to 4 copy solid, gradient,
     * picture or pattern data, and 5 or unknown kinds throw. The subtype, the version bump and the
     * single notification come last.
     */
    public final void setFrom(Styled2 source) {
        this.lazyRef.create();
        // `throw null` raises a NullPointerException if creating the state still leaves it absent.
        FillFormat2 stt = this.getState();
        if (stt == null) {
            throw null;
        }
        // The type is stored before the copy. If a kind of 5 or an unknown kind then throws, the
        // state keeps the new type, but subType, the version bump and the notification are
        // skipped.
        stt.type = source.getTransparency();
        switch (((Byte) source.getTransparency()).intValue()) {
            case 1:
                stt.solidFill.setColorRgb(((ActorState) source).getSnapshot().copy());
                break;
            case 2:
                stt.gradientFill.assign(source.getGradient());
                break;
            case 3:
                stt.pictureFill.applyState(source.getEffects());
                break;
            case 4:
                PictureFillFormat tmp = stt.patternFill;
                // The picture data: the effective picture fill of the source state (as the picture
                // EffectList builds it), not its gradient.
                CellStyle pictureData = new CellStyle();
                pictureData.copyFromSource(((ActorState) source).getEffectData());
                ShapeEffectTarget obj2 = pictureData;
                tmp.lazyRef.create();
                ScaleSettings scaleSettings = tmp.getState();
                if (scaleSettings == null) {
                    throw null;
                }
                if (ObjectConverter.isInstanceOfType(obj2, CellStyle.class)) {
                    CellStyle vsd = ((CellStyle) obj2);
                    FillPoint startPoint = scaleSettings.owner.startPoint;
                    startPoint.setValue(vsd.topBorder);
                    startPoint.update();
                    FillPoint endPoint = scaleSettings.owner.endPoint;
                    endPoint.setValue(vsd.bottomBorder);
                    endPoint.update();
                    scaleSettings.owner.setMode(vsd.opacity);
                    ChangeTrackedState yAxisSettings = scaleSettings.owner;
                    // The index is compared first, so the axis settings are notified only when the
                    // value really changes.
                    if (!(ArrayHelper.equalsFloat(yAxisSettings.index, vsd.flags))) {
                        yAxisSettings.index = vsd.flags;
                        yAxisSettings.notifyChanged();
                    }
                    scaleSettings.owner.setMarginLeft(vsd.topMargin);
                    scaleSettings.owner.setMarginRight(vsd.bottomMargin);
                    scaleSettings.owner.setScaleX(vsd.scaleX);
                    scaleSettings.owner.setScaleY(vsd.scaleY);
                }
                PictureFormat hs = scaleSettings.xAxis;
                // For kind 4 the picture data is a `CellStyle`.
                CellStyle cellStyle = (CellStyle) obj2;
                hs.copyFrom(cellStyle.fontSettings);
                scaleSettings.yAxis = cellStyle.rowIndex;
                scaleSettings.dpi = cellStyle.zOrder;
                scaleSettings.bumpVersion();
                break;
            case -1:
            case 0:
                break;
            case 5:
                throw new ArgumentException();
            default:
                throw new ArgumentException();
        }
        stt.subType = ((Boolean) source.isEnabled()) ? (byte) 1 : (byte) 0;
        stt.incrementVersion();
        this.notifyChanged();
    }

    /**
     * Returns without creating state when neither side has state of its own. That early exit
     * applies only when the source is an AbstractElement. When this state's type and the source's
     * getLevel are both -1, state is created but nothing is copied, and notifyChanged still runs.
     */
    public final void copyFrom(ItemSlot fillFormat) {
        Object _fillFormat = fillFormat;
        if (!this.lazyRef.hasValue() && ObjectConverter.isInstanceOfType(_fillFormat, AbstractElement.class) && !((AbstractElement) _fillFormat).lazyRef.hasValue()) {
            return;
        }

        this.lazyRef.create();
        FillFormat2 ff = this.getState();
        if (!(ff.type == -1 && fillFormat.getLevel() == -1)) {

            ff.type = fillFormat.getLevel();

            ColorFormat3 obj = ff.solidFill;
            // The solid color is copied whenever the copy runs, with no state check.
            obj.assignColor(fillFormat.getFillBase());

            GradientFill gf = ff.gradientFill;
            ColorSource obj2 = fillFormat.getColorSource();
            // The source's fill source must be a `AbstractElement`. The gradient is copied only when
            // either side has state.
            if (gf.lazyRef.hasValue() || ((AbstractElement) obj2).lazyRef.hasValue()) {
                gf.lazyRef.create();
                GradientFill lf = ObjectConverter.castOrNull(obj2, GradientFill.class);
                if (lf != null) {
                    if ((lf.lazyRef.hasValue())) {
                        gf.getState().copyFrom(lf.getState());
                    } else {
                        // When the source gradient has no state, this gradient's state is cleared
                        // as well.
                        gf.lazyRef.setValue(null);
                    }
                } else if (ObjectConverter.isInstanceOfType(obj2, ThreeDEffectSettings.class))
                    gf.getState().copyFrom(obj2);
                // The gradient's change notifier runs whenever either side had state, whether the
                // gradient was copied, cleared or left as created.
                UpdateAction handler = gf.changeNotifier;
                if (handler != null) {
                    handler.execute();
                }
            }

            // The source's picture format goes into patternFill through copyFrom, with no state
            // check.
            ff.patternFill.copyFrom(fillFormat.getPictureFormat());

            PatternFormat pf = ff.pictureFill;
            ValueSlot obj3 = fillFormat.getPatternFormat();
            // Uses the same scheme as the gradient. The state is copied from a PatternFormat with
            // state, cleared for one without state, or copied from a bare VersionStamp. The
            // version is bumped after each copy, and the pattern is notified.
            if ((pf.lazyRef.hasValue()) || ((AbstractElement) obj3).lazyRef.hasValue()) {
                pf.lazyRef.create();
                PatternFormat oldPf = ObjectConverter.castOrNull(obj3, PatternFormat.class);
                if (oldPf != null) {
                    if ((oldPf.lazyRef.hasValue())) {
                        VersionStamp v1 = pf.getState();
                        v1.copyFrom(oldPf.getState());
                        v1.bumpVersion();
                    } else {
                        pf.lazyRef.setValue(null);
                    }
                } else if (ObjectConverter.isInstanceOfType(obj3, VersionStamp.class)) {
                    VersionStamp vss = pf.getState();
                    vss.copyFrom(obj3);
                    vss.bumpVersion();
                }
                pf.notifyChanged();
            }

            // subType comes from the source's getFillFlags, and the version is bumped once after
            // every part has been copied.
            ff.subType = fillFormat.getFillFlags();
            ff.incrementVersion();
        }

        this.notifyChanged();
    }

    @Override
    public Object createContent() {
        // Passes the parent and the four sub-formats made in initialize. They are null if
        // initialize has not run.
        return new FillFormat2(this.parent, this.effectData, this.fillData, this.colorData, this.gradientData);
    }

    /**
     * Each sub-format is owned by this format, and the solid color gets the extra argument 7. Each
     * sub-format's listener list receives the matching forwarder, so a change in any of them
     * reaches notifyChanged.
     */
    @Override
    public void initialize() {
        this.effectData = new ColorFormat3(this, 7);
        this.fillData = new PictureFillFormat(this);
        this.colorData = new GradientFill(this);
        this.gradientData = new PatternFormat(this);
        this.effectData.listeners.add(this.onChanged);
        this.fillData.changeNotifier.add(this.onColorChanged);
        this.colorData.changeListeners.add(this.onStopChanged);
        this.gradientData.listeners.add(this.onTileChanged);
    }

    public FillFormat(ParentProvider parent) {
        super(parent);
    }

    /**
     * Null when no state exists. Callers either check lazyRef.hasValue or create the state first.
     */
    public final FillFormat2 getState() {
        return ((FillFormat2) this.lazyRef.value);
    }

    /** Whether the format holds data of its own (made on its first write). */
    public final boolean isChanged() {
        return this.lazyRef.isModified();
    }

    /**
     * Returns isFilled of the state, or of DEFAULT when there is no state.
     */
    public final boolean isDefault() {
        if (this.lazyRef.hasValue()) {
            return this.getState().isFilled();
        }
        return FillFormat2.DEFAULT.isFilled();
    }

    /**
     * The copy shares this format's parent. Because copyFrom returns early when neither side has
     * state, cloning a format without state gives a copy without state.
     */
    public final FillFormat cloneFormat() {
        FillFormat copy = new FillFormat(parent);
        copy.copyFrom(this);
        return copy;
    }

    /**
     * Does nothing while fillRef is unset or no listener is registered. Otherwise it runs the
     * registered tasks once.
     */
    public final void notifyChanged() {
        ShapeTask r = this.fillRef;
        if (r == null) {
            return;
        }
        if (this.listeners.isEmpty()) {
            return;
        }
        r.execute();
    }

    @Override
    public final byte getFillType() {
        return getFillKind();
    }

    @Override
    public final void setRotateWithShape(byte value) {
        setAlphaType(value);
    }

    public final byte getFillKind() {
        if (this.lazyRef.hasValue()) {
            return this.getState().type;
        }
        return FillFormat2.DEFAULT.type;
    }

    @Override
    public final void setFillType(byte value) {
        this.lazyRef.createIfChanged(FillFormat2.DEFAULT.type, value);
        if (!this.lazyRef.hasValue()) {
            return;
        }
        // Changing the type also resets cachedIsFilled to an empty Nullable2.
        FillFormat2 state = this.getState();
        state.type = value;
        state.incrementVersion();
        state.cachedIsFilled = new Nullable2<>();
        this.notifyChanged();
    }

    public final void setAlphaType(byte value) {
        // Unlike `setFillType`, this leaves `filledCache` in place.
        this.lazyRef.createIfChanged(FillFormat2.DEFAULT.subType, value);
        if (!this.lazyRef.hasValue()) {
            return;
        }
        FillFormat2 state = this.getState();
        state.subType = value;
        state.incrementVersion();
        this.notifyChanged();
    }

    /** The form of {@link #getSolidColor} that callers use. */
    public final ParagraphFormat getColor() {
        return getSolidColor();
    }

    @Override
    public final ParagraphFormat getSolidColor() {
        this.lazyRef.ensureCreated();
        return this.effectData;
    }

    @Override
    public final Styled2 getEffective() {
        return getFillOwner();
    }

    /**
     * The fill's position in the theme fill style list that holds it (a format scheme's
     * FillFormatCollection); -1 for any other fill, such as a shape's own.
     */
    public final int getStyleIndex() {
        return parent instanceof FillFormatCollection ? ((FillFormatCollection) parent).items.indexOf(this) : -1;
    }
}
