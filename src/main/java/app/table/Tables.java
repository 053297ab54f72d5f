/*
 * Static lookup from integer codes to strings, backed by Win32ErrorMessages.
 */
package app.table;

import java.util.Map;

public class Tables {
    public static final Map<Integer, String> names = new Win32ErrorMessages();
}
