/*
 * Declares a text source that formats a keyed item with a label style and exposes its format
 * document, string values and display name.
 */
package app.layout;

import app.codec2.StringDictionary;

public interface TextSource2 {
    String format(Keyed keyed, LabelStyle style) throws Exception;

    Document getFormat();

    StringDictionary<String> getValues();

    String getDisplayName() throws Exception;
}
