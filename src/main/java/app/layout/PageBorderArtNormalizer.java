/*
 * Rewrites the line type of eighth-point borders to the code set chosen from the save options in
 * the constructor. It reports a warning to the owner whenever a value changes.
 */
package app.layout;

import app.helpers.Calculations;

/**
 * Rewrites page border art values to their ISO29500 form.
 */
public final class PageBorderArtNormalizer {
    public Visitor3 owner;
    public boolean applied;
    public int artMode;

    public PageBorderArtNormalizer(BaseSaveFormat lineStyle, Visitor3 parentBlock, ParseState sink) {
        this.artMode = ParseState.resolveIndent(sink, lineStyle instanceof SaveFormatOptions ? (SaveFormatOptions) lineStyle : null);
        this.applied = false;
        this.owner = parentBlock;
    }

    public void normalize(LineAttributes border) {
        if (border.usesEighthPoints()) {
            int old = border.getLineType();
            // With artMode non-zero, every code goes through toLegacyCode. Otherwise codes below
            // 228 stay, 228 becomes 121, 235 becomes 214, and other codes above 228 go through
            // toModernCode.
            int updated = artMode != 0 ? BorderArtLoader.toLegacyCode(old) : (old >= 228 ? (old != 228 ? (old != 235 ? BorderArtLoader.toModernCode(old) : 214) : 121) : old);
            // The warning needs an owner, but the updated value is written either way.
            if (updated != old && owner != null) {
                Calculations.dispatchTabStopEntry(65536, 9,
                        "Replaced PageBorderArt value with ISO29500-compliant.", owner);
            }
            border.setDashType(updated);
        }
    }

    /** The form the document saver uses for each page border of a section. */
    public void registerBorder(LineAttributes border) {
        normalize(border);
    }

    /**
     * Adds a compat entry named attr when none exists. An existing entry gets def as its value
     * only when setIfExists is true.
     */
    public static void setOrAddAttribute(CompatibilitySettings wordSettings, String attr, String attr2, String def, boolean setIfExists) {
        CompatEntry existing = wordSettings.compatSettings.findByName(attr);
        if (existing == null) {
            wordSettings.compatSettings.add(new CompatEntry(attr, attr2, def));
        } else if (setIfExists) {
            existing.value = def;
        }
    }
}
