/*
 * Keeps style state for one handler: a source object, optional font and color overrides, a state
 * flag set and a list of pending names. getBox and getScaledBox resolve the font from the source
 * once and cache it. getTargetRef resolves the color on every call unless setColor has switched to
 * an override. drawPackets queues one pending entry per input name, using the current scaled font
 * and color. release and finalize both call dispose.
 */
package app.chart;

import app.layout.model.Font;

/**
 * Holds per-handler style state. Font and color are taken from the source, checked as
 * SeriesGroup first, then PlotArea, else the dispatcher.
 */
public class SessionHandler implements StyleTarget {

    /**
     * Fallback for font and color when source is neither a SeriesGroup nor a PlotArea.
     */
    public ChartContext4 dispatcher;
    public ElementNode owner;
    public boolean enabled;
    public Object source;
    public int flags;
    public int count;
    /**
     * disposed is set by dispose and never cleared here. ownerState starts as a fresh FlagSet2 and
     * its C and D flags drive the scaling in getScaledBox.
     */
    public boolean disposed = false;    public FlagSet2 ownerState;
    /**
     * While true, getTargetRef derives the color from source; setColor turns it off, and nothing
     * in this class turns it back on.
     */
    public boolean useDefaultTarget = true;
    public Color2 overrideRef;
    /**
     * Cache shared by getBox and getScaledBox; null means the font is resolved from source on the
     * next call.
     */
    public Font cachedBox;
    public String label;    public PointStats stats;
    /** Legend entry kind: 1 for a series, 2 for a statistic of a series. */
    public int kind;
    public app.layout.model.IntPoint position;
    public app.layout.model.IntDimension extent;

    public app.layout.model.IntPoint getPosition() {
        return position;
    }

    public app.layout.model.IntDimension getExtent() {
        return extent;
    }

    public void setExtent(app.layout.model.IntDimension extent) {
        this.extent = extent;
    }


    /**
     * Starts disabled, with default color resolution, no cached font and an empty state set.
     */
    public SessionHandler(ChartContext4 de, Object source, int flags) {
        super();
        dispatcher = de;
        this.source = source;
        this.flags = flags;
        this.enabled = false;
        this.useDefaultTarget = true;
        this.ownerState = new FlagSet2();    }

    @Override
    public void release() {
        dispose(true);
    }

    @Override
    public void setFont(Font b) {
        cachedBox = b;
    }

    @Override
    public FlagSet2 getState() {
        return ownerState;
    }

    @Override
    public void setEnabled(boolean v) {
        enabled = v;
    }

    @Override
    public void finalize() throws Exception {
        dispose(false);
    }

    /**
     * Once cached, the same object is returned on later calls even if source would now give a
     * different font, until setFont replaces it.
     */
    public Font getBox() {
        if (cachedBox == null) {
            if (source instanceof SeriesGroup) {
                cachedBox = ((SeriesGroup) source).model
                        .getFont();
            } else if (source instanceof PlotArea) {
                cachedBox = ((PlotArea) source).getSheetCache();
            } else {
                cachedBox = dispatcher.getFrameFont();
            }
        }

        return cachedBox;
    }

    // скорректированная рамка для текста текущего обработчика
    public Font getScaledBox() {
        if (cachedBox == null) {
            if (source instanceof SeriesGroup) {
                cachedBox = ((SeriesGroup) source).model
                        .getFont();
            } else if (source instanceof PlotArea) {
                cachedBox = ((PlotArea) source).getSheetCache();
            } else {
                cachedBox = dispatcher.getFrameFont();
            }
        }
        // When flag C or D is set, each call returns a new Font at 70% size while the cache keeps
        // the full size; a 10-point font yields 7.
        if (ownerState.flagD || ownerState.flagC) {
            return new Font(cachedBox.name, cachedBox.getSize() * 0.7f,
                    cachedBox.getStyle());
        }

        return cachedBox;
    }

    /**
     * Not cached: each call asks source again unless an override is active, in which case
     * overrideRef is returned even when it is null.
     */
    public Color2 getTargetRef() {
        Color2 target;
        if (useDefaultTarget) {
            if (source instanceof SeriesGroup) {
                target = ((SeriesGroup) source).model
                        .getPalette();
            } else if (source instanceof PlotArea) {
                target = ((PlotArea) source).getStyle();
            } else {
                target = dispatcher.frame.getPalette();
            }
        } else {
            target = overrideRef;
        }
        return target;
    }

    public boolean hasLabel() {
        return MathUtil2.hasText(label);
    }

    public boolean hasPending() {
        return pending.getCount() > 0;
    }

    /**
     * Passing null still disables default resolution, so getTargetRef then returns null.
     */
    @Override
    public void setColor(Color2 c) {
        useDefaultTarget = false;
        overrideRef = c;
    }

    /**
     * The disposing argument doesn't change the outcome, and repeated calls leave disposed true.
     */
    public void dispose(boolean disposing) {

        if (!disposed) {
            disposed = true;
        }
    }

    /**
     * As a field initializer, the list exists before the constructor body runs, so hasPending
     * works on any instance.
     */
    public NameList pending = new NameList();

    /**
     * Each entry gets its extended props URI, the font and color resolved at that moment, the same
     * shared ownerState object and the constant 2.
     */
    public void drawPackets(NameList data) {

        for (int a = 0; a < data.getCount(); a++) {
            OfficeNamespaces item = data.getEntry(a);
            pending.addName(item.getExtendedPropsUri(),
                    getScaledBox(),
                    getTargetRef(),
                    ownerState, 2);
        }

    }

}
