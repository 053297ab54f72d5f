package f.g.a.mc.draw;

import app.sheets.core.render.pages.NamedDestinationTable;

/**
 * The navigation parts of the PDF being written: the destinations the viewer is sent to and the
 * named destinations.
 */
public class DocumentNavigation {
    public DestinationList destinations;
    public NamedDestinationTable namedDestinations;

    public DocumentNavigation(FillType owner) {
        this.destinations = new DestinationList(owner);
        this.namedDestinations = new NamedDestinationTable(owner);
    }
}
