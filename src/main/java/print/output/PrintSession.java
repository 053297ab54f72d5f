/*
 * Holds a job's print attributes and a listener slot that PrintLayoutCallback reads to report
 * results; while the slot is null, no result is reported.
 */
package print.output;

import android.annotation.TargetApi;
import android.os.Build;
import android.print.PrintAttributes;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PrintSession {

    public final PrintAttributes attributes;

    public Listener listener;

    public PrintSession(PrintAttributes attributes)
    {
        this.attributes = attributes;
    }

    public interface Listener {
    }
}
