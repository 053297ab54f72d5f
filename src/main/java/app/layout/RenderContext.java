/*
 * Holds a drawing source, its bounds, an integer scale, format settings and an enabled flag; the
 * getters reach the workbook, its settings, the formula engine and the options depth by casting
 * the source to SheetContext2, so they throw ClassCastException for any other TokenMarker.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontFactory;

/// 描画元、描画領域、倍率と書式設定をまとめた描画コンテキスト。
public final class RenderContext {
    public int scale;
    public TokenMarker source;
    public FormatProperties settings;
    public FloatRect metrics;
    public boolean enabled;

    public RenderContext(TokenMarker source, FloatRect metrics, int scale, FormatProperties settings, boolean enabled) {
        this.source = source;
        this.metrics = metrics;
        this.scale = scale;
        this.settings = settings;
        this.enabled = enabled;
    }

    public FontFactory getGraphics() throws Exception {
        return ((SheetContext2) source).workbook.getSettings();
    }

    public int getColorIndex() {
        return ((SheetContext2) source).getOptions().depth;
    }

    public float inverseScale() {
        // A scale of 0 yields positive infinity, not an exception, because the dividend is a
        // float.
        return 1.0F / scale;
    }

    public Document2 getDevice() throws Exception {
        return ((SheetContext2) source).workbook;
    }

    public Marker8 getPlatform() throws Exception {
        return ((SheetContext2) source).getFormulaEngine();
    }
}
