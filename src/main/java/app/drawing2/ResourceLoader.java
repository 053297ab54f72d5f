/*
 * Opens a bundled resource as a ByteStream after removing a fixed folder prefix from its name.
 */
package app.drawing2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.StringUtils;
import globalization.CultureInfo;
import app.concurrent.ThreadContext;
import app.io2.ByteStream;
import app.engine.core.internal.document.Placeholder;

import java.io.InputStream;

public class ResourceLoader {
    static {
        ThreadContext.current().getLocalized();
        new CultureInfo("en-nz");
    }

    public static ByteStream loadResource(String textA) {
        // The prefix is removed wherever it occurs in the text. Under Class.getResourceAsStream
        // rules, the remainder resolves relative to the Placeholder class's package unless it
        // starts with a slash.
        String payload = textA.replace("/Aspose/Foundation/Resources/", "");
        InputStream stream = Placeholder.class.getResourceAsStream(payload);
        // A missing resource raises IllegalStateException naming the stripped name, while a null
        // result from the stream conversion raises InvalidOperationException naming the original
        // text.
        if (stream == null) {
            throw new IllegalStateException(StringUtils.format("Cannot find resource \'{0}\'.", payload));
        } else {
            ByteStream bufferB = ByteStream.fromStream(stream);
            if (bufferB == null) {
                throw new InvalidOperationException(StringUtils.format("Cannot find resource \'{0}\'.", textA));
            } else {
                return bufferB;
            }
        }
    }
}
