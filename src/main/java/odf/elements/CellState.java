/*
 * Holds up to three optional children, read from the element's body and written back in the order
 * theme, movie, control.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class CellState extends ElementBase {
    public static final AttributeNames attributeNames;
    public ThemeElementHandler theme;
    public RelationshipId3 movie;
    public ControlReference control;

    public CellState(XmlReader xr) {
        this.readContent(xr);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
        out.startElement(prefix, localName, null);
        if (this.theme != null) {
            // The theme is written with an empty prefix and local name, unlike movie and control,
            // which are written as w:movie and w:control.
            this.theme.writeContent("", out, "");
        }

        if (this.movie != null) {
            this.movie.writeContent("w", out, "movie");
        }

        if (this.control != null) {
            this.control.writeContent("w", out, "control");
        }

        out.endElement(false);
    }

    public CellState() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xr) {
        String tag = xr.getLocalName();
        if (xr.isEmptyElement()) {
            return;
        }

        // Walks events until event type 15 with this element's local name, acting only on event
        // type 1.
        while (xr.hasNext() && (xr.getEventType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tag))) {
            int ev = xr.getEventType();
            if (ev != 1) {
                continue;
            }

            // A child named movie or control builds that object from the reader. A start event
            // with any other name goes to a new ThemeElementHandler, which replaces any earlier
            // one, so only the last such child is kept.
            switch (attributeNames.indexOf(xr.getLocalName())) {
                case 0:
                    this.movie = new RelationshipId3(xr);
                    break;
                case 1:
                    this.control = new ControlReference(xr);
                    break;
                default:
                    this.theme = new ThemeElementHandler(xr);
            }
        }

    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        attributeNames = new AttributeNames("movie", "control");
    }
}
