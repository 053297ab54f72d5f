/*
 * A VisitableElement built from a name and marked as ExtensionMarker.
 */
package app.media.chunks;

import app.chart2.ExtensionMarker;

public final class NamedString extends VisitableElement implements ExtensionMarker {
    public NamedString(String name, int size) {
        super(name);
    }
}
