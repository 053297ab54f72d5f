/*
 * Writes error text to the debug log under a fixed BlobManager error tag.
 */
package blob.cache;

import app.text.StringUtils;
import app.logging.DebugLog;

public final class BlobLogger {

    public final void logError(String errorText) {
        DebugLog.debug(StringUtils.format("[ERROR: BlobManager] : {0}", errorText));
    }
}
