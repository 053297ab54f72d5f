package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The DrawingML preset shape names (a:prstGeom prst), numbered from 1 in the order of the ECMA-376
 * preset shape list, the shape codes of the preset geometries; 0 means unknown.
 */
public class PresetShapeTypes {
    public static final NameTable2 typeNames = new NameTable2(1, app.chart2.ComponentProvider.PRESET_NAMES);

    /** Names not in the table give 0. */
    public static int typeIndex(String name) {
        return typeNames.containsName(name) ? typeNames.indexOf(name) : 0;
    }
}
