/*
 * Supplies a shared screen resolution that is set once under a lock. The first caller probes the
 * canvas of a 1 x 1 bitmap, then sets 96 whatever the probe returned or threw.
 */
package f.g.a.mc.draw;

import app.layout.model.Bitmap2;
import app.layout.model.RasterCanvas;

public class DpiHolder {
    public static float dpi = 0.0f;
    public static Object dpiLock = new Object();

    public static float getDpi() {
        if (dpi == 0.0f) {
            synchronized (dpiLock) {
                if (dpi == 0.0f) {
                    try {
                        Bitmap2 test = new Bitmap2(1, 1, 2498570);
                        try {
                            RasterCanvas.fromImage(test).getDpiX();
                        } catch (Throwable th) {
                            // Only Exception is caught below, so an Error thrown by the probe
                            // escapes getDpi before the value is set.
                            throw th;
                        }
                    } catch (Exception e) {
                        // a failed probe is ignored; the resolution below is used either way
                    }
                    dpi = 96.0f;
                }
            }
        }
        return dpi;
    }
}
