/*
 * Routes fill settings to exactly one of two targets: graphic properties or drawing-page
 * properties. Each constructor rejects null with ArgumentNullException and leaves the other target
 * null. Each setter first calls ensureSingleOwner and then writes the value into whichever target
 * is set, using that target's own field name.
 */
package app.chart2;

import odf.elements.DrawPageProps;
import odf.elements.GraphicProperties;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class OdpFillFormatContext {
    public final GraphicProperties graphicProperties;
    public final DrawPageProps pageProperties;

    public OdpFillFormatContext(GraphicProperties graphicProperties) {
        if (graphicProperties == null)
        {
            throw new ArgumentNullException("graphicProperties");
        }

        this.graphicProperties = graphicProperties;
        this.pageProperties = null;
    }

    public OdpFillFormatContext(DrawPageProps drawingPageProperties)
    {
        if (drawingPageProperties == null)
        {
            throw new ArgumentNullException("drawingPageProperties");
        }

        this.graphicProperties = null;
        this.pageProperties = drawingPageProperties;
    }

    public final void setTransparency(int transparency) {
        ensureSingleOwner();

        if (this.graphicProperties != null)
        {
            // The transparency value goes to the graphic target's repeat field and to the page
            // target's imageRepeat field.
            this.graphicProperties.repeat = transparency;
        }

        if (this.pageProperties != null)
        {
            this.pageProperties.imageRepeat = transparency;
        }
    }

    public final void setFillIndex(int fillIndex) {
        ensureSingleOwner();

        if (this.graphicProperties != null)
        {
            // The fill index goes to fill on graphic properties and to fillType on page
            // properties.
            this.graphicProperties.fill = fillIndex;
        }

        if (this.pageProperties != null)
        {
            this.pageProperties.fillType = fillIndex;
        }
    }

    public final void ensureSingleOwner() {
        // Counts the non-null targets; the final fields are set only by the constructors, which
        // leave exactly one set, and a count of 0 or 2 raises InvalidOperationException.
        int ownerCount = (this.graphicProperties != null ? 1 : 0) + (this.pageProperties != null ? 1 : 0);

        if (ownerCount != 1)
        {
            throw new InvalidOperationException("Only single owner of OdpPictureFillFormatSerializationContext allowed");
        }
    }
}
