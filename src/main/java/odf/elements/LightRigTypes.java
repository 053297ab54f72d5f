/*
 * Keeps the fixed set of light rig names in one shared static NameTable2, built once when the
 * class loads, in the order listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LightRigTypes {
	public static final NameTable2 lightRigs = new NameTable2(new String[] { 
			"balanced", "brightRoom", "chilly", "contrasting", "flat", "flood", "freezing", "glow", "harsh", 
			"legacyFlat1", "legacyFlat2", "legacyFlat3", "legacyFlat4", "legacyHarsh1", "legacyHarsh2", 
			"legacyHarsh3", "legacyHarsh4", "legacyNormal1", "legacyNormal2", "legacyNormal3", "legacyNormal4", 
			"morning", "soft", "sunrise", "sunset", "threePt", "twoPt" });
}
