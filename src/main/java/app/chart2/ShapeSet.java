/*
 * Groups the tools for drawing one series style: path, ruler and text tools built on the source's
 * owner, plus four separate PendingFlag slots for fill, stroke, shadow and glow paint. All of them
 * are final and created in the constructor.
 */
package app.chart2;

import app.logging.DebugLog;

public class ShapeSet {
    public final EffectTransform rulerTool;
    public final PendingFlag fillPaint;
    public final ChartSeriesStyle source;
    public final PendingFlag glowPaint;
    public final AnimationStateHolder pathTool;
    public final PendingFlag strokePaint;
    public final PendingFlag shadowPaint;
    public final ParagraphSync textTool;

    public ShapeSet(ChartSeriesStyle source) {
        // The source must be non-null; every tool here shares source.owner.
        DebugLog.check(source != null);
        this.source = source;
        this.pathTool = new AnimationStateHolder(source.owner);
        this.rulerTool = new EffectTransform(source.owner);
        // The paint flags are new objects and take nothing from the source.
        this.fillPaint = new PendingFlag();
        this.strokePaint = new PendingFlag();
        this.shadowPaint = new PendingFlag();
        this.glowPaint = new PendingFlag();
        this.textTool = new ParagraphSync(source.owner);
    }
}
