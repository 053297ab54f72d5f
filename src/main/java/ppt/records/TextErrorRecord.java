/*
 * Character-property record that differs from its base only in toString. The text is a fixed tag,
 * then PlatformPaths.platformName, then the base text.
 */
package ppt.records;

import app.encoding.TextBuilder;
import app.text.PlatformPaths;

public class TextErrorRecord extends TextCharacterProps {
    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("TextCFException9");
        builder.appendString(PlatformPaths.platformName);
        builder.appendString(super.toString());
return builder.toString();
    }
}
