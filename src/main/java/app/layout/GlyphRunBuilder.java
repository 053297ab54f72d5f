/*
 * Caches shaped code point runs per span. shape walks neighbouring spans that RunUtils treats as
 * one run under a shared script, sends their texts to a shaper created for the span's font, and
 * stores each returned run array not yet cached. merge and split keep the cache in step when spans
 * are joined or cut apart. measureWidth converts a run's summed advances from font units to
 * points.
 */
package app.layout;

import app.codec2.BaseSampler;
import app.codec2.StringUtils2;
import app.codec2.TextMeasurer;
import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Shapes the text of spans into code point runs and keeps them per span.
 */
public final class GlyphRunBuilder {

    /**
     * Shaped code point runs per span.
     */
    public HashMap<Span, CodePointRun[]> shapedRuns;

    /**
     * Factory for creating text shapers.
     */
    public EntryProvider shaperFactory;

    public GlyphRunBuilder(EntryProvider shaperFactory2) {
        shapedRuns = new HashMap<Span, CodePointRun[]>();

        shaperFactory = shaperFactory2;
    }

    public static float measureWidth(Span a, CodePointRun g) {
        TextMeasurer render = a.style
                .getMeasurer();

        float emSize = render.fontSize;
        int unitsPerEm = render.font.unitsPerEm;

        float skew =
                render.isSyntheticItalic()
                        ? BaseSampler.slantOffset(render.font.italicSlope)
                        : 0;

        // The slant offset, scaled by font size, is added once to the total rather than once per
        // run.
        float slant = skew * emSize;

        float size = 0;

        for (int i = 0; i < g.runs.length; i++) {
            ChildList gr = g.runs[i];

            // convert advance from font units to points

            float advance = gr.width;

            // Example: an advance of 1000 units with 2048 units per em at 12 points gives 1000 /
            // (2048 / 12), about 5.86 points.
            size += advance / (unitsPerEm / emSize);
        }

        return size + slant;
    }

    public final void merge(Span a, Span b) {
        // Work is done only when both spans are cached; if neither is or just one is, the cache is
        // left unchanged.
        if (!shapedRuns.containsKey(a) && !shapedRuns.containsKey(b)) {
            return;
        }
        if (shapedRuns.containsKey(a) != shapedRuns.containsKey(b)) {
            return;
        }

        if (shapedRuns.containsKey(a)) {
            shapedRuns.containsKey(b);
        }

        // end range gets merged to start one

        CodePointRun[] runsA = shapedRuns.get(a);
        CodePointRun[] runsB = shapedRuns.get(b);

        int countA = runsA.length;
        int countB = runsB.length;

        // For a right-floating first span, b's runs come first and a's follow; otherwise a's come
        // first. Example: 2 runs in a and 3 in b give b0 b1 b2 a0 a1.
        if (a.isFloatRight()) {
            int total = countA + countB;
            CodePointRun[] variable = Arrays.copyOf(runsB, total);

            // copy start range after end range
            app.codec2.ChartXmlWriter.copyArray(
                    runsA, 0, variable, countB,
                    countA);
            shapedRuns.put(a, variable);
        } else {
            int total = countA + countB;
            CodePointRun[] variable = Arrays.copyOf(runsA, total);

            // copy end range after start range

            app.codec2.ChartXmlWriter.copyArray(
                    runsB, 0, variable,
                    countA, countB);
            shapedRuns.put(a, variable);
        }

        // The joined array now lives under a alone, so b's entry is dropped.
        ByteUtil.removeEntry(shapedRuns, b);
    }

    public final void split(Span start, Span end, int rangeLength) {
        if (!shapedRuns.containsKey(start)) {
            return;
        }

        CodePointRun[] runs = shapedRuns.get(start);

        // The first rangeLength runs move to end and the rest stay under start. Example: 5 runs
        // split at 2 give end 2 runs and leave 3. rangeLength must lie between 0 and the run
        // count, or an array size goes negative.
        CodePointRun[] headRuns = new CodePointRun[rangeLength];
        CodePointRun[] tailRuns =
                new CodePointRun[runs.length - rangeLength];

        app.codec2.ChartXmlWriter.copyArray(runs, 0, headRuns, 0, rangeLength);

        app.codec2.ChartXmlWriter.copyArray(runs, rangeLength, tailRuns, 0,
                tailRuns.length);

        shapedRuns.put(start, tailRuns);
        ByteUtil.putEntry(shapedRuns, end, headRuns);
    }

    public final void shape(Span a) throws Exception {
        // Spans already filled, including ones filled by an earlier call for a neighbour, are not
        // shaped again.
        if (shapedRuns.containsKey(a)) {
            return;
        }

        // get our range

        Span start = null;

        Span end = a;

        int script = 1517976186;

        // go looking
        for (; ; ) {

            // The forward walk makes the last non-marker span seen into start. While script still
            // tests as a sentinel, it takes the hash seed of the first span whose seed tests as
            // other.
            if (!CodePointRanges.isMarker(
                    end.getHashSeed())) {
                start = end;
            }

            if (CodePointRanges.isSentinel(
                    script) &&
                    CodePointRanges.isOther(
                            end.getHashSeed())) {
                script = end.getHashSeed();
            }

            Span prev = SpanCursor.advanceFromStart(
                    (Span) end.nextSibling);
            // The walk stops at the end of the siblings, at a span that is not an inline
            // container, or at one not equivalent to a under the current script.
            if (prev == null) {
                break;
            }
            if (!prev.isInlineContainer()) {
                break;
            }
            if (!RunUtils.isEquivalentRun(a, script,
                    prev)) {
                break;
            }

            end = prev;
        }

        // If every visited span was a marker, script is reset and end stays at the farthest span
        // reached; otherwise the backward walk starts from the last non-marker span.
        if (start == null) {
            script = 1516858984;
        } else {
            end = start;
        }

        // Records whether the group is made of markers; the backward walk then stops at the first
        // non-marker.
        boolean nfac = CodePointRanges.isMarker(
                script);

        String joined = "";

        Span last = end;
        for (; ; ) {
            joined = joined + last.getText();

            if (CodePointRanges.isSentinel(
                    script) &&
                    CodePointRanges.isOther(
                            last.getHashSeed())) {
                script = last.getHashSeed();
            }

            // The backward walk extends last through previous siblings while they stay inline
            // containers equivalent to end under the script.
            Span next = SpanCursor.retreatFromEnd((Span) last.prevSibling);
            if (next == null) {
                break;
            }
            if (!next.isInlineContainer()) {
                break;
            }

            if (nfac && !CodePointRanges.isMarker(next.getHashSeed())) {
                break;
            }

            if (!RunUtils.isEquivalentRun(end,
                    script, next)) {
                break;
            }

            last = next;
        }

        // gather spans

        ArrayList<Span> ranges = new ArrayList<Span>();

        Span currentRange = end;

        HashMap<Span, CodePointRun[]> gr = new HashMap<Span, CodePointRun[]>();

        for (; ; ) {
            // Collects spans from end back to last, so ranges.get(0) is end; this relies on last
            // being reachable by the same retreat steps as the walk above.
            ranges.add(currentRange);

            if (currentRange == last) {
                break;
            }

            currentRange = SpanCursor.retreatFromEnd((Span) currentRange.prevSibling);
        }

        //gather text

        String[] text = new String[ranges.size()];
        for (int i = 0; i < text.length; i++) {
            text[i] = ranges.get(i).getText();
        }

        // The font's full name and collection index select the shaper, and a failure is rethrown
        // with both in the message.
        String locale = a.style.getMeasurer().font.fullName;
        int index = a.style.getMeasurer().font.collectionIndex;

        TableBuilder redistributor;

        try {
            redistributor = shaperFactory.createEntry(locale, index);
        } catch (Exception ex) {
            throw new Exception(StringUtils2.format(
                    "Text shaper factory failed to return text shaper for \'" +
                            "{0}\', face index \'{1}\'", locale, Integer.valueOf(index)), ex);
        }

        // The flags are 1 for a right-floating span, else 2 when the style uses a complex script,
        // else 0.
        int flags =
                a.isFloatRight()
                        ? 1
                        : a.style.usesComplexScript() ? 2 : 0;

        CodePointRun[][] missed;

        try {
            missed =
                    redistributor
                            .buildTable(text, flags, script,
                                    RunUtils.getFormatFlagTags(a.style));
        } catch (Exception ex) {
            throw new Exception("Text shaper failed", ex);
        }

        for (int i = 0; i < ranges.size(); i++) {
            // The shaper returns one run array per text, in the same order as ranges; a null entry
            // leaves that span uncached.
            if (missed[i] != null) {
                ByteUtil.putEntry(gr, ranges.get(i),
                        missed[i]);
            }
        }

        // add missed entries

        for (Map.Entry<Span, CodePointRun[]> f : gr
                .entrySet()) {
            Span t = f.getKey();
            CodePointRun[] z = f.getValue();
            // Spans already cached keep their runs and are not overwritten.
            if (!shapedRuns.containsKey(t)) {
                ByteUtil.putEntry(shapedRuns, t, z);
            }
        }

    }

}
