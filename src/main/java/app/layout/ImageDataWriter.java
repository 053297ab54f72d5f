/*
 * Converter built with 0x1F for its base. After each formula part is converted, it stores the
 * part's serialized bytes on the target shape under attribute 0x30C.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class ImageDataWriter extends app.layout.MathConverter {
    public ImageDataWriter(app.layout.Document source) {
        super(source, 0x1F);
    }

    @Override
    public final void onAfterConvert(app.layout.FormattedNode formulaPart, app.layout.DrawingShape target) throws Exception {
        byte[] data = app.codec2.UnplacedHelpers.toBytes(formulaPart, true);
        target.attributes.setAttribute(0x30C, data);
    }
}
