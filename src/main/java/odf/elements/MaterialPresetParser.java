/*
 * Maps a material preset name to the indexOf result of a fixed table of fifteen names. parsePreset
 * adds nothing beyond that lookup.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MaterialPresetParser {
    public static final NameTable2 presets = new NameTable2(new String[]{"clear", "dkEdge", "flat", "legacyMatte", "legacyMetal", "legacyPlastic", "legacyWireframe", "matte", "metal", "plastic", "powder", "softEdge", "softmetal", "translucentPowder", "warmMatte"});

    public static int parsePreset(String name) {
        return presets.indexOf(name);
    }
}
