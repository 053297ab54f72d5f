/*
 * Holds the shared name table of 65 fill-transition names with base index 1; the class adds no
 * lookup methods of its own.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FillTransitionValues
{
	/**
	 * Order fixes the codes: read as names[index - baseIndex], the way the sibling nameOf methods
	 * index their tables, code 1 is "none" and code 65 is "melt", so inserting a name shifts every
	 * later code.
	 */
	public static final NameTable2 transitionTypes = new NameTable2(1, new String[] {
		"none",
		"fade-from-left",
		"fade-from-top",
		"fade-from-right",
		"fade-from-bottom",
		"fade-from-upperleft",
		"fade-from-upperright",
		"fade-from-lowerleft",
		"fade-from-lowerright",
		"move-from-left",
		"move-from-top",
		"move-from-right",
		"move-from-bottom",
		"move-from-upperleft",
		"move-from-upperright",
		"move-from-lowerleft",
		"move-from-lowerright",
		"uncover-to-left",
		"uncover-to-top",
		"uncover-to-right",
		"uncover-to-bottom",
		"uncover-to-upperleft",
		"uncover-to-upperright",
		"uncover-to-lowerleft",
		"uncover-to-lowerright",
		"fade-to-center",
		"fade-from-center",
		"vertical-stripes",
		"horizontal-stripes",
		"clockwise",
		"counterclockwise",
		"open-vertical",
		"open-horizontal",
		"close-vertical",
		"close-horizontal",
		"wavyline-from-left",
		"wavyline-from-top",
		"wavyline-from-right",
		"wavyline-from-bottom",
		"spiralin-left",
		"spiralin-right",
		"spiralout-left",
		"spiralout-right",
		"roll-from-top",
		"roll-from-left",
		"roll-from-right",
		"roll-from-bottom",
		"stretch-from-left",
		"stretch-from-top",
		"stretch-from-right",
		"stretch-from-bottom",
		"vertical-lines",
		"horizontal-lines",
		"dissolve",
		"random",
		"vertical-checkerboard",
		"horizontal-checkerboard",
		"interlocking-horizontal-left",
		"interlocking-horizontal-right",
		"interlocking-vertical-top",
		"interlocking-vertical-bottom",
		"fly-away",
		"open",
		"close",
		"melt"
	});

	public FillTransitionValues() {
	}
}
