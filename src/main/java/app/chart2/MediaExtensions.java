/*
 * Finds the media element under the extension child that matches a fixed URI, reading it from the
 * namespace given on that line. A null context, or a context with no children, yields null.
 */
package app.chart2;

import app.office.util.CodecUtils;
import odf.elements.ChainedNode;
import xml.namespace.writer.XmlElement;

public class MediaExtensions {
    public static final float[] gradientStops = new float[]{0.0F, 20.0F, 50.0F, 80.0F};

    public static XmlElement findMediaExtension(ChainedNode context) {
        if (context != null && context.getChildren().length != 0) {
            XmlElement dataNode = CodecUtils.findNodeByUri(context, "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}").getElement();
            // If the extension has no element, the result is null rather than an exception.
            return dataNode != null ? dataNode.getChild("media", "http://schemas.microsoft.com/office/powerpoint/2010/main") : null;
        } else {
            return null;
        }
    }
}
