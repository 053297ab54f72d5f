/*
 * Recognises package part names and pulls out the number in them. matchChartPart tries each regex
 * in partTypeByPattern and, on the first match, returns the digits before ".xml" together with the
 * byte code stored for that regex; matchSlidePart recognises slide and slide layout relationship
 * paths by prefix and reads the number that follows the prefix. Results come back through
 * one-element arrays, with -1 as the number when nothing matches.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import app.registry.ObjectConverter;
import text.regex.Regex;
import text.regex.RegexMatch;
import app.text.IDisposable;
import app.text.ValueConverter;
import app.text.StringUtils;

import java.util.Iterator;

class SlidePartMatcher {
    /**
     * Prefix lengths mark where the number starts: 22 for slide rels and 34 for slide layout rels,
     * so "ppt/slides/_rels/slide3.xml.rels" yields 3.
     */
    private static final int slideRelsPrefixLength = "ppt/slides/_rels/slide".length();
    private static final int slideLayoutRelsLength = "ppt/slideLayouts/_rels/slideLayout".length();
    private static final int slideLayoutPrefixLength = "ppt/slideLayouts/_rels/slideLayout".length();
    private static final int paddedPrefixLength = 32;
    /**
     * Holds its default 0 when the patterns below are built.
     */
    private static int regexOptions;
    /**
     * The lazy \d+? still takes every digit, because ".xml" must follow the captured digits.
     */
    private static final Regex chartPattern = new Regex("ppt\\/charts\\/chart(\\d+?\\.xml)", regexOptions);
    private static final Regex diagramDataPattern = new Regex("ppt\\/diagrams\\/data(\\d+?\\.xml)", regexOptions);
    private static final Regex notesMasterPattern = new Regex("ppt\\/notesMasters\\/notesMaster(\\d+?\\.xml)", regexOptions);
    private static final Regex notesSlidePattern = new Regex("ppt\\/notesSlides\\/notesSlide(\\d+?\\.xml)", regexOptions);
    private static final Regex slideLayoutPattern = new Regex("ppt\\/slideLayouts\\/slideLayout(\\d+?\\.xml)", regexOptions);
    private static final Regex slideMasterPattern = new Regex("ppt\\/slideMasters\\/slideMaster(\\d+?\\.xml)", regexOptions);
    private static final Regex slidePattern = new Regex("ppt\\/slides\\/slide(\\d+\\.xml)");
    private static final Dictionary<Regex, Byte> partTypeByPattern = new Dictionary<Regex, Byte>();

    static {
        // Byte codes per part kind: 6 chart, 2 diagram data, 5 notes slide, 4 slide layout, 3
        // slide master, 1 slide.
        partTypeByPattern.addItem(chartPattern, (byte) 6);
        partTypeByPattern.addItem(diagramDataPattern, (byte) 2);
        partTypeByPattern.addItem(notesSlidePattern, (byte) 5);
        partTypeByPattern.addItem(slideLayoutPattern, (byte) 4);
        partTypeByPattern.addItem(slideMasterPattern, (byte) 3);
        partTypeByPattern.addItem(slidePattern, (byte) 1);
    }

    /**
     * Reads from pos up to the first "." at or after it; substring takes a length, so the span is
     * dotPos - pos characters.
     */
    public static int parseNumberAt(int pos, String str) {
        int dotPos = StringUtils.indexOf(str, '.', pos);
        String numberStr = StringUtils.substring(str, pos, dotPos - pos);
        return ValueConverter.parseInt32(numberStr);
    }

    public static boolean isSlideLayoutRels(String lowerName) {
        if (StringUtils.startsWith(lowerName, "ppt/slideLayouts/_rels/slideLayout"))
            return true;
        return false;
    }

    public static boolean matchChartPart(String lowerName, int[] ref, byte[] ref2) {
        Iterator iterator = partTypeByPattern.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair kv = (KeyValuePair) iterator.next();
                RegexMatch m = ((Regex) kv.getKey()).match(lowerName);
                // Example: "ppt/charts/chart7.xml" captures "7.xml", giving 7 with code 6.
                if (m.found) {
                    // the captured group ends with ".xml", which is cut off before parsing
                    ref[0] = ValueConverter.parseInt32(StringUtils.remove(m.result.group(1), m.result.group(1).length() - 4, 4));
                    ref2[0] = (Byte) kv.getValue();
                    return true;
                }
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // No pattern matched: number -1 and code 0.
        ref[0] = -1;
        ref2[0] = 0;
        return false;
    }

    public static boolean matchSlidePart(String lowerName, int[] ref, boolean[] ref2) {
        // ref2 is true only for a slide rels path; slide layout rels set it false.
        if (StringUtils.startsWith(lowerName, "ppt/slides/_rels/slide")) {
            ref[0] = parseNumberAt(slideRelsPrefixLength, lowerName);
            ref2[0] = true;
            return true;
        } else if (isSlideLayoutRels(lowerName)) {
            ref[0] = parseSlideLayoutIndex(lowerName);
            ref2[0] = false;
            return true;
        } else {
            ref[0] = -1;
            ref2[0] = false;
            return false;
        }
    }

    /**
     * Same parsing as parseNumberAt at the slide layout prefix:
     * "ppt/slideLayouts/_rels/slideLayout12.xml.rels" gives 12.
     */
    public static int parseSlideLayoutIndex(String str) {
        int dotPos = StringUtils.indexOf(str, '.', slideLayoutPrefixLength);
        String numberStr = StringUtils.substring(str, slideLayoutPrefixLength, dotPos - slideLayoutPrefixLength);
        return ValueConverter.parseInt32(numberStr);
    }
}
