/*
 * Stores 3-D format data lazily behind MetricsHolder accessors and reports every change to
 * registered listeners. initialize creates seven sub-objects and attaches a change handler to
 * each. Every handler calls notifyChanged, which runs changeListener, and changeListener runs each
 * item of listenerSet. Scalar getters read the ChartDataState in lazyRef when it has data and
 * ChartDataState.DEFAULT otherwise. Setters pass the value to lazyRef.setValue and, when data
 * exists, also update the state, bump its version and notify. createContent builds that state
 * around the same seven sub-objects.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import java.util.Iterator;

public class NodeTree extends AbstractElement implements MetricsHolder {
    /**
     * The five handlers are created in the constructor. Each one only calls notifyChanged;
     * lightingChangeHandler does so from updateTicks rather than execute.
     */
    public final Task renderSettingsChangeHandler;
    public final AbstractChartCommand cameraChangeHandler;
    public final AbstractRenderAction bevelChangeHandler;
    public final UpdateTask colorChangeHandler;
    public final ScaleAxisBase lightingChangeHandler;
    /**
     * The instance initializer of this registry also assigns changeListener, so changeListener is
     * set once construction finishes.
     */
    public final ItemRegistry<AbstractChartCommand> listenerSet;
    public ShapeBevel topBevel;
    public ShapeBevel bottomBevel;
    public ColorFormat3 contourColor;
    public ColorFormat3 extrusionColor;
    public Camera3D renderSettings;
    public ColorFormat2 lightingEffect;
    public ShapeProperties6 camera;
    /** The effective 3-D style of the shapes connected to this format's shape, made on first use and refreshed on each read (ShapeStyle4.createData). */
    public ShapeStyle4 styleCache;
    /**
     * Runs every registered listener in registry order when executed.
     */
    public AbstractChartCommand changeListener;

    @Override
    public void initialize() {
        // Each sub-object is created with this as owner and gets its handler, so an edit inside
        // any of them reaches notifyChanged.
        topBevel = new ShapeBevel(this, true);
        bottomBevel = new ShapeBevel(this, false);
        contourColor = new ColorFormat3(this);
        extrusionColor = new ColorFormat3(this);
        renderSettings = new Camera3D(this);
        lightingEffect = new ColorFormat2(this);
        camera = new ShapeProperties6(this);
        topBevel.listenerHolder.add(bevelChangeHandler);
        bottomBevel.listenerHolder.add(bevelChangeHandler);
        contourColor.listeners.add(colorChangeHandler);
        extrusionColor.listeners.add(colorChangeHandler);
        renderSettings.listeners.add(renderSettingsChangeHandler);
        lightingEffect.listeners.add(lightingChangeHandler);
        camera.notifier.add(cameraChangeHandler);
    }

    public final void notifyChanged() {
        final AbstractChartCommand value = changeListener;
        // Nothing runs while listenerSet is empty, even though changeListener exists.
        if (value != null && !listenerSet.isEmpty())
            value.execute();
    }

    @Override
    public final Dimensional getLastSeries() {
        // Reading any sub-object forces the lazy state to exist; the int getters below do not, and
        // fall back to the defaults.
        lazyRef.ensureData();
        // The names do not match: getLastSeries returns the top bevel and getFirstSeries the
        // bottom bevel.
        return topBevel;
    }

    public final int getTopBevelWidth() {
        return lazyRef.hasData() ? getState().textFormat.getCount()
                : ChartDataState.DEFAULT.textFormat.getCount();
    }

    @Override
    public final Dimensional getFirstSeries() {
        lazyRef.ensureData();
        return bottomBevel;
    }

    public final int getBottomBevelHeight() {
        return lazyRef.hasData() ? getState().effectList.getFlags()
                : ChartDataState.DEFAULT.effectList.getFlags();
    }

    @Override
    public final ParagraphFormat getLeftAxis() {
        lazyRef.ensureData();
        return contourColor;
    }

    public final int getContourWidth() {
        return lazyRef.hasData() ? getState().outerShadow.getCount()
                : ChartDataState.DEFAULT.outerShadow.getCount();
    }

    @Override
    public final ParagraphFormat getRightAxis() {
        lazyRef.ensureData();
        return extrusionColor;
    }

    public final int getExtrusionHeight() {
        return lazyRef.hasData() ? getState().innerShadow.getCount()
                : ChartDataState.DEFAULT.innerShadow.getCount();
    }

    @Override
    public final GeometryParams getTitle() {
        lazyRef.ensureData();
        return renderSettings;
    }

    @Override
    public final ColorSource2 getLegend() {
        lazyRef.ensureData();
        return lightingEffect;
    }

    public final ShapeProperties6 getCamera() {
        lazyRef.ensureData();
        return camera;
    }

    @Override
    public final double getMinimum() {
        return lazyRef.hasData() ? getState().thickness : ChartDataState.DEFAULT.thickness;
    }

    @Override
    public final void setMinimum(double value) {
        // setValue receives the default and the new value. The state fields, version and
        // notification follow only when data exists afterwards. The other three setters follow the
        // same pattern.
        lazyRef.setValue(ChartDataState.DEFAULT.thickness, value);
        if (lazyRef.hasData()) {
            ChartDataState state = getState();
            state.thickness = value;
            state.incrementVersion();
            notifyChanged();
        }
    }

    @Override
    public final double getMaximum() {
        return lazyRef.hasData() ? getState().opacity : ChartDataState.DEFAULT.opacity;
    }

    @Override
    public final void setMaximum(double value) {
        lazyRef.setValue(ChartDataState.DEFAULT.opacity, value);
        if (lazyRef.hasData()) {
            ChartDataState state = getState();
            state.opacity = value;
            state.incrementVersion();
            notifyChanged();
        }
    }

    @Override
    public final double getAverage() {
        return lazyRef.hasData() ? getState().width : ChartDataState.DEFAULT.width;
    }

    @Override
    public final void setScale(double value) {
        lazyRef.setValue(ChartDataState.DEFAULT.width, value);
        if (lazyRef.hasData()) {
            ChartDataState state = getState();
            state.width = value;
            state.incrementVersion();
            notifyChanged();
        }
    }

    @Override
    public final int getDecimals() {
        return lazyRef.hasData() ? getState().style : ChartDataState.DEFAULT.style;
    }

    @Override
    public final void setDecimals(int value) {
        lazyRef.setValue(ChartDataState.DEFAULT.style, value);
        if (lazyRef.hasData()) {
            ChartDataState state = getState();
            state.style = value;
            state.incrementVersion();
            notifyChanged();
        }
    }

    /**
     * Returns false without data. Otherwise it is true when the textFormat count or the effectList
     * flags differ from -1. When both are -1, it is true only if includeParent is set and style is
     * neither -1 nor 14.
     */
    public final boolean isDefault(final boolean includeParent) {
        if (lazyRef.hasData()) {
            lazyRef.createData();
            final ChartDataState state = getState();
            return (includeParent && state.style != -1
                    && (state.style != 14
                            || (state.textFormat.getCount() != -1
                                    && state.effectList.getFlags() != -1)))
                    || (state.textFormat.getCount() != -1
                            || state.effectList.getFlags() != -1);
        }
        return false;
    }

    public final void copyFrom(MetricsHolder value) {
        // Copying stops early only when neither side has data and the source is a AbstractElement. A
        // source of any other type always forces data to be created.
        if ((!lazyRef.hasData() && ObjectConverter.isInstanceOf(value, AbstractElement.class))
                && !((AbstractElement) value).lazyRef.hasData())
            return;
        lazyRef.createData();
        final ChartDataState state = getState();
        // chartStyle is copied from a ChartDataState's chartStyle or a NodeTree's camera; any
        // other source leaves it unchanged.
        if (ObjectConverter.isInstanceOf(value, ChartDataState.class))
            state.chartStyle.copyFrom(((ChartDataState) value).chartStyle);
        else if (ObjectConverter.isInstanceOf(value, NodeTree.class))
            state.chartStyle.copyFrom(((NodeTree) value).getCamera());

        Camera3D targetSettings = state.textFormat;
        GeometryParams sourceSettings = value.getTitle();
        // Render settings are copied only when either side has data, so two defaulted settings
        // stay lazy. The source must be a AbstractElement.
        if (targetSettings.lazyRef.hasData() || ((AbstractElement) sourceSettings).lazyRef.hasData()) {
            targetSettings.lazyRef.createData();
            ColorModel data = targetSettings.getParams();
            // Length, count, ratio and point vector are copied field by field, and the version is
            // bumped once afterwards.
            data.setLength(sourceSettings.getLength());
            data.setCount(sourceSettings.getCount());
            data.setRatio(sourceSettings.getRatio());
            data.vector = sourceSettings.getPoints();
            data.incrementVersion();
        }

        state.fillFormat.copyFrom(value.getLeftAxis());
        state.opacity = value.getMaximum();
        state.thickness = value.getMinimum();
        state.lineFormat.copyFrom(value.getRightAxis());
        state.width = value.getAverage();

        ColorFormat2 targetLighting = state.effectList;
        ColorSource2 sourceLighting = value.getLegend();
        // Same lazy rule as the render settings: two default lighting objects are left uncreated.
        if (targetLighting.lazyRef.hasData() || ((AbstractElement) sourceLighting).lazyRef.hasData()) {
            targetLighting.lazyRef.createData();
            ColorData data = targetLighting.getColorData();
            data.setIndex(sourceLighting.getLength());
            float[] rgb = sourceLighting.toArray();
            // The colour is copied only when the source returns an array, and only its first three
            // entries are read.
            if (rgb != null)
                data.setRgb(rgb[0], rgb[1], rgb[2]);
            data.setMode(sourceLighting.getFlags());
            targetLighting.notifyListeners();
        }

        state.style = value.getDecimals();
        state.innerShadow.copyFrom(value.getFirstSeries());
        state.outerShadow.copyFrom(value.getLastSeries());
        // All copied fields share a single version bump and a single notification.
        state.incrementVersion();
        notifyChanged();
    }

    @Override
    public Object createContent() {
        return new ChartDataState(parent, topBevel, bottomBevel, contourColor, extrusionColor, renderSettings,
                lightingEffect, camera);
    }

    public final ChartDataState getState() {
        // The cast is valid only once lazyRef holds data, so callers check hasData or create the
        // data first.
        return (ChartDataState) lazyRef.value;
    }

    public NodeTree(ParentProvider cwnd) {
        super(cwnd);

        listenerSet = new ItemRegistry<AbstractChartCommand>() {
            {
                // Iterates the registry's items on each run, so listeners added later are still
                // reached.
                NodeTree.this.changeListener = new AbstractChartCommand() {
                    @Override
                    public void execute() {
                        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                            AbstractChartCommand listener = (AbstractChartCommand) iterator.next();
                            listener.execute();
                        }
                    }
                };
            }
        };

        bevelChangeHandler = new AbstractRenderAction() {
            @Override
            public void execute() {
                notifyChanged();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }
        };

        colorChangeHandler = new UpdateTask() {
            @Override
            public void execute() {
                notifyChanged();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }
        };

        renderSettingsChangeHandler = new Task() {
            @Override
            public void execute() {
                notifyChanged();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }
        };

        lightingChangeHandler = new ScaleAxisBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }

            @Override
            public void updateTicks() {
                notifyChanged();
            }
        };

        cameraChangeHandler = new AbstractChartCommand() {
            @Override
            public void execute() {
                notifyChanged();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
            }
        };
    }
}
