/*
 * Opens an embedded resource stream by name, resolved relative to ResourceLocator's class. If the
 * resource is missing it throws InvalidOperationException naming it instead of returning null.
 */
package com.aspose.slides.internal.rendering;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.io2.ByteStream;
import globalization.CultureInfo;
import com.aspose.slides.internal.resources.ResourceLocator;
import com.aspose.slides.internal.threading.ThreadInfo;
import app.text.StringUtils;

public class ResourceLoader {
    private static final CultureInfo defaultCulture = ThreadInfo.getCurrentThread().getCurrentCulture();
    private static final CultureInfo newZealandCulture = new CultureInfo("en-nz");

    public static ByteStream loadResource(String resourceName) {
        ByteStream result = ResourceLocator.getResourceStream(ResourceLocator.class, resourceName);

        if (result == null) {
            throw new InvalidOperationException(StringUtils.format("Cannot find resource '{0}'.", resourceName));
        }

        return result;
    }
}
