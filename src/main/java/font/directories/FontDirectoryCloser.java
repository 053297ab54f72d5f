/*
 * Wraps a FontLoader so callers can list its font families and release it through the Callback
 * dispose hook.
 */
package font.directories;

import app.drawing3.FontFamily;
import app.font2.FontLoader;
import app.text.Callback;

public class FontDirectoryCloser implements Callback {
    public final FontLoader store = new FontLoader();

    @Override
    public final void dispose() {
        store.release(true);
    }

    public final FontFamily[] getEntries() {
        return store.getFonts();
    }
}
