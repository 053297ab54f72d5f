/*
 * Reorders text runs from logical into display order for mixed left-to-right and right-to-left
 * text, and splits them at spaces and hyphens. reorder drives the work. For each eligible run it
 * gets per-character levels from BidiRunner2 and adjusts them around slashes and hyphens. It then
 * hands Arabic and Hebrew stretches to TextUtil.measureRun, calls resolveLevels to build the
 * display permutation, and calls mirrorChars to swap paired glyphs at odd levels. The levels and
 * order fields carry this state between calls, so resolveLevels, mirrorChars and reverseOrder only
 * give meaningful results after reorder has filled them for the current run.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BidiRunner {
    /**
     * Embedding level of each character of the run being processed, indexed by position in the
     * compacted buffer; resolveLevels and mirrorChars test its low bit, with an odd level meaning
     * right-to-left.
     */
    public byte[] levels = null;
    /**
     * Display permutation: order[k] is the buffer index of the character shown at position k; it
     * starts as the identity and reverseOrder permutes it in place.
     */
    public int[] order = null;

    // Code points of mirrored glyphs, mapped to their counterpart
    public static HashMap mirrorPairs = new HashMap();
    static {
        // Pairs are stored in both directions, so mirrorChars needs one lookup whichever side a
        // glyph is on; keys are boxed Integer code points, which is why mirrorChars casts the char
        // to int before looking it up.
        mirrorPairs.put(40, 41);
        mirrorPairs.put(41, 40);
        mirrorPairs.put(60, 62);
        mirrorPairs.put(62, 60);
        mirrorPairs.put(91, 93);
        mirrorPairs.put(93, 91);
        mirrorPairs.put(123, 125);
        mirrorPairs.put(125, 123);
        mirrorPairs.put(171, 187);
        mirrorPairs.put(187, 171);
        mirrorPairs.put(8249, 8250);
        mirrorPairs.put(8250, 8249);
        mirrorPairs.put(8261, 8262);
        mirrorPairs.put(8262, 8261);
        mirrorPairs.put(8317, 8318);
        mirrorPairs.put(8318, 8317);
        mirrorPairs.put(8333, 8334);
        mirrorPairs.put(8334, 8333);
        mirrorPairs.put(8712, 8715);
        mirrorPairs.put(8713, 8716);
        mirrorPairs.put(8714, 8717);
        mirrorPairs.put(8715, 8712);
        mirrorPairs.put(8716, 8713);
        mirrorPairs.put(8717, 8714);
        mirrorPairs.put(8725, 10741);
        mirrorPairs.put(8764, 8765);
        mirrorPairs.put(8765, 8764);
        mirrorPairs.put(8771, 8909);
        mirrorPairs.put(8786, 8787);
        mirrorPairs.put(8787, 8786);
        mirrorPairs.put(8788, 8789);
        mirrorPairs.put(8789, 8788);
        mirrorPairs.put(8804, 8805);
        mirrorPairs.put(8805, 8804);
        mirrorPairs.put(8806, 8807);
        mirrorPairs.put(8807, 8806);
        mirrorPairs.put(8808, 8809);
        mirrorPairs.put(8809, 8808);
        mirrorPairs.put(8810, 8811);
        mirrorPairs.put(8811, 8810);
        mirrorPairs.put(8814, 8815);
        mirrorPairs.put(8815, 8814);
        mirrorPairs.put(8816, 8817);
        mirrorPairs.put(8817, 8816);
        mirrorPairs.put(8818, 8819);
        mirrorPairs.put(8819, 8818);
        mirrorPairs.put(8820, 8821);
        mirrorPairs.put(8821, 8820);
        mirrorPairs.put(8822, 8823);
        mirrorPairs.put(8823, 8822);
        mirrorPairs.put(8824, 8825);
        mirrorPairs.put(8825, 8824);
        mirrorPairs.put(8826, 8827);
        mirrorPairs.put(8827, 8826);
        mirrorPairs.put(8828, 8829);
        mirrorPairs.put(8829, 8828);
        mirrorPairs.put(8830, 8831);
        mirrorPairs.put(8831, 8830);
        mirrorPairs.put(8832, 8833);
        mirrorPairs.put(8833, 8832);
        mirrorPairs.put(8834, 8835);
        mirrorPairs.put(8835, 8834);
        mirrorPairs.put(8836, 8837);
        mirrorPairs.put(8837, 8836);
        mirrorPairs.put(8838, 8839);
        mirrorPairs.put(8839, 8838);
        mirrorPairs.put(8840, 8841);
        mirrorPairs.put(8841, 8840);
        mirrorPairs.put(8842, 8843);
        mirrorPairs.put(8843, 8842);
        mirrorPairs.put(8847, 8848);
        mirrorPairs.put(8848, 8847);
        mirrorPairs.put(8849, 8850);
        mirrorPairs.put(8850, 8849);
        mirrorPairs.put(8856, 10680);
        mirrorPairs.put(8866, 8867);
        mirrorPairs.put(8867, 8866);
        mirrorPairs.put(8870, 10974);
        mirrorPairs.put(8872, 10980);
        mirrorPairs.put(8873, 10979);
        mirrorPairs.put(8875, 10981);
        mirrorPairs.put(8880, 8881);
        mirrorPairs.put(8881, 8880);
        mirrorPairs.put(8882, 8883);
        mirrorPairs.put(8883, 8882);
        mirrorPairs.put(8884, 8885);
        mirrorPairs.put(8885, 8884);
        mirrorPairs.put(8886, 8887);
        mirrorPairs.put(8887, 8886);
        mirrorPairs.put(8905, 8906);
        mirrorPairs.put(8906, 8905);
        mirrorPairs.put(8907, 8908);
        mirrorPairs.put(8908, 8907);
        mirrorPairs.put(8909, 8771);
        mirrorPairs.put(8912, 8913);
        mirrorPairs.put(8913, 8912);
        mirrorPairs.put(8918, 8919);
        mirrorPairs.put(8919, 8918);
        mirrorPairs.put(8920, 8921);
        mirrorPairs.put(8921, 8920);
        mirrorPairs.put(8922, 8923);
        mirrorPairs.put(8923, 8922);
        mirrorPairs.put(8924, 8925);
        mirrorPairs.put(8925, 8924);
        mirrorPairs.put(8926, 8927);
        mirrorPairs.put(8927, 8926);
        mirrorPairs.put(8928, 8929);
        mirrorPairs.put(8929, 8928);
        mirrorPairs.put(8930, 8931);
        mirrorPairs.put(8931, 8930);
        mirrorPairs.put(8932, 8933);
        mirrorPairs.put(8933, 8932);
        mirrorPairs.put(8934, 8935);
        mirrorPairs.put(8935, 8934);
        mirrorPairs.put(8936, 8937);
        mirrorPairs.put(8937, 8936);
        mirrorPairs.put(8938, 8939);
        mirrorPairs.put(8939, 8938);
        mirrorPairs.put(8940, 8941);
        mirrorPairs.put(8941, 8940);
        mirrorPairs.put(8944, 8945);
        mirrorPairs.put(8945, 8944);
        mirrorPairs.put(8946, 8954);
        mirrorPairs.put(8947, 8955);
        mirrorPairs.put(8948, 8956);
        mirrorPairs.put(8950, 8957);
        mirrorPairs.put(8951, 8958);
        mirrorPairs.put(8954, 8946);
        mirrorPairs.put(8955, 8947);
        mirrorPairs.put(8956, 8948);
        mirrorPairs.put(8957, 8950);
        mirrorPairs.put(8958, 8951);
        mirrorPairs.put(8968, 8969);
        mirrorPairs.put(8969, 8968);
        mirrorPairs.put(8970, 8971);
        mirrorPairs.put(8971, 8970);
        mirrorPairs.put(9001, 9002);
        mirrorPairs.put(9002, 9001);
        mirrorPairs.put(10088, 10089);
        mirrorPairs.put(10089, 10088);
        mirrorPairs.put(10090, 10091);
        mirrorPairs.put(10091, 10090);
        mirrorPairs.put(10092, 10093);
        mirrorPairs.put(10093, 10092);
        mirrorPairs.put(10094, 10095);
        mirrorPairs.put(10095, 10094);
        mirrorPairs.put(10096, 10097);
        mirrorPairs.put(10097, 10096);
        mirrorPairs.put(10098, 10099);
        mirrorPairs.put(10099, 10098);
        mirrorPairs.put(10100, 10101);
        mirrorPairs.put(10101, 10100);
        mirrorPairs.put(10197, 10198);
        mirrorPairs.put(10198, 10197);
        mirrorPairs.put(10205, 10206);
        mirrorPairs.put(10206, 10205);
        mirrorPairs.put(10210, 10211);
        mirrorPairs.put(10211, 10210);
        mirrorPairs.put(10212, 10213);
        mirrorPairs.put(10213, 10212);
        mirrorPairs.put(10214, 10215);
        mirrorPairs.put(10215, 10214);
        mirrorPairs.put(10216, 10217);
        mirrorPairs.put(10217, 10216);
        mirrorPairs.put(10218, 10219);
        mirrorPairs.put(10219, 10218);
        mirrorPairs.put(10627, 10628);
        mirrorPairs.put(10628, 10627);
        mirrorPairs.put(10629, 10630);
        mirrorPairs.put(10630, 10629);
        mirrorPairs.put(10631, 10632);
        mirrorPairs.put(10632, 10631);
        mirrorPairs.put(10633, 10634);
        mirrorPairs.put(10634, 10633);
        mirrorPairs.put(10635, 10636);
        mirrorPairs.put(10636, 10635);
        mirrorPairs.put(10637, 10640);
        mirrorPairs.put(10638, 10639);
        mirrorPairs.put(10639, 10638);
        mirrorPairs.put(10640, 10637);
        mirrorPairs.put(10641, 10642);
        mirrorPairs.put(10642, 10641);
        mirrorPairs.put(10643, 10644);
        mirrorPairs.put(10644, 10643);
        mirrorPairs.put(10645, 10646);
        mirrorPairs.put(10646, 10645);
        mirrorPairs.put(10647, 10648);
        mirrorPairs.put(10648, 10647);
        mirrorPairs.put(10680, 8856);
        mirrorPairs.put(10688, 10689);
        mirrorPairs.put(10689, 10688);
        mirrorPairs.put(10692, 10693);
        mirrorPairs.put(10693, 10692);
        mirrorPairs.put(10703, 10704);
        mirrorPairs.put(10704, 10703);
        mirrorPairs.put(10705, 10706);
        mirrorPairs.put(10706, 10705);
        mirrorPairs.put(10708, 10709);
        mirrorPairs.put(10709, 10708);
        mirrorPairs.put(10712, 10713);
        mirrorPairs.put(10713, 10712);
        mirrorPairs.put(10714, 10715);
        mirrorPairs.put(10715, 10714);
        mirrorPairs.put(10741, 8725);
        mirrorPairs.put(10744, 10745);
        mirrorPairs.put(10745, 10744);
        mirrorPairs.put(10748, 10749);
        mirrorPairs.put(10749, 10748);
        mirrorPairs.put(10795, 10796);
        mirrorPairs.put(10796, 10795);
        mirrorPairs.put(10797, 10798);
        mirrorPairs.put(10798, 10797);
        mirrorPairs.put(10804, 10805);
        mirrorPairs.put(10805, 10804);
        mirrorPairs.put(10812, 10813);
        mirrorPairs.put(10813, 10812);
        mirrorPairs.put(10852, 10853);
        mirrorPairs.put(10853, 10852);
        mirrorPairs.put(10873, 10874);
        mirrorPairs.put(10874, 10873);
        mirrorPairs.put(10877, 10878);
        mirrorPairs.put(10878, 10877);
        mirrorPairs.put(10879, 10880);
        mirrorPairs.put(10880, 10879);
        mirrorPairs.put(10881, 10882);
        mirrorPairs.put(10882, 10881);
        mirrorPairs.put(10883, 10884);
        mirrorPairs.put(10884, 10883);
        mirrorPairs.put(10891, 10892);
        mirrorPairs.put(10892, 10891);
        mirrorPairs.put(10897, 10898);
        mirrorPairs.put(10898, 10897);
        mirrorPairs.put(10899, 10900);
        mirrorPairs.put(10900, 10899);
        mirrorPairs.put(10901, 10902);
        mirrorPairs.put(10902, 10901);
        mirrorPairs.put(10903, 10904);
        mirrorPairs.put(10904, 10903);
        mirrorPairs.put(10905, 10906);
        mirrorPairs.put(10906, 10905);
        mirrorPairs.put(10907, 10908);
        mirrorPairs.put(10908, 10907);
        mirrorPairs.put(10913, 10914);
        mirrorPairs.put(10914, 10913);
        mirrorPairs.put(10918, 10919);
        mirrorPairs.put(10919, 10918);
        mirrorPairs.put(10920, 10921);
        mirrorPairs.put(10921, 10920);
        mirrorPairs.put(10922, 10923);
        mirrorPairs.put(10923, 10922);
        mirrorPairs.put(10924, 10925);
        mirrorPairs.put(10925, 10924);
        mirrorPairs.put(10927, 10928);
        mirrorPairs.put(10928, 10927);
        mirrorPairs.put(10931, 10932);
        mirrorPairs.put(10932, 10931);
        mirrorPairs.put(10939, 10940);
        mirrorPairs.put(10940, 10939);
        mirrorPairs.put(10941, 10942);
        mirrorPairs.put(10942, 10941);
        mirrorPairs.put(10943, 10944);
        mirrorPairs.put(10944, 10943);
        mirrorPairs.put(10945, 10946);
        mirrorPairs.put(10946, 10945);
        mirrorPairs.put(10947, 10948);
        mirrorPairs.put(10948, 10947);
        mirrorPairs.put(10949, 10950);
        mirrorPairs.put(10950, 10949);
        mirrorPairs.put(10957, 10958);
        mirrorPairs.put(10958, 10957);
        mirrorPairs.put(10959, 10960);
        mirrorPairs.put(10960, 10959);
        mirrorPairs.put(10961, 10962);
        mirrorPairs.put(10962, 10961);
        mirrorPairs.put(10963, 10964);
        mirrorPairs.put(10964, 10963);
        mirrorPairs.put(10965, 10966);
        mirrorPairs.put(10966, 10965);
        mirrorPairs.put(10974, 8870);
        mirrorPairs.put(10979, 8873);
        mirrorPairs.put(10980, 8872);
        mirrorPairs.put(10981, 8875);
        mirrorPairs.put(10988, 10989);
        mirrorPairs.put(10989, 10988);
        mirrorPairs.put(10999, 11000);
        mirrorPairs.put(11000, 10999);
        mirrorPairs.put(11001, 11002);
        mirrorPairs.put(11002, 11001);
        mirrorPairs.put(12296, 12297);
        mirrorPairs.put(12297, 12296);
        mirrorPairs.put(12298, 12299);
        mirrorPairs.put(12299, 12298);
        mirrorPairs.put(12300, 12301);
        mirrorPairs.put(12301, 12300);
        mirrorPairs.put(12302, 12303);
        mirrorPairs.put(12303, 12302);
        mirrorPairs.put(12304, 12305);
        mirrorPairs.put(12305, 12304);
        mirrorPairs.put(12308, 12309);
        mirrorPairs.put(12309, 12308);
        mirrorPairs.put(12310, 12311);
        mirrorPairs.put(12311, 12310);
        mirrorPairs.put(12312, 12313);
        mirrorPairs.put(12313, 12312);
        mirrorPairs.put(12314, 12315);
        mirrorPairs.put(12315, 12314);
        mirrorPairs.put(65288, 65289);
        mirrorPairs.put(65289, 65288);
        mirrorPairs.put(65308, 65310);
        mirrorPairs.put(65310, 65308);
        mirrorPairs.put(65339, 65341);
        mirrorPairs.put(65341, 65339);
        mirrorPairs.put(65371, 65373);
        mirrorPairs.put(65373, 65371);
        mirrorPairs.put(65375, 65376);
        mirrorPairs.put(65376, 65375);
        mirrorPairs.put(65378, 65379);
        mirrorPairs.put(65379, 65378);
    }

    /**
     * Turns the pending characters in sb into a new run that takes only the font of the template
     * run, appends it to runs and empties sb so the next segment starts fresh; an empty sb adds
     * nothing, so callers can flush at every boundary without creating empty runs.
     */
    public final void flushRun(StringBuilder sb, ArrayList runs, Run2 run) {
        if (sb.length() > 0) {
            String str = ByteUtil.toStringValue(sb);

            Run2 newRun = new Run2();
            newRun.text = str;
            newRun.font = run.font;
            runs.add(newRun);
            runs.size();

            sb.delete(0, sb.length() + 0);
        }
    }

    /**
     * Runs with a fontSize other than 8, or with empty text, are copied across untouched; every
     * other run is expanded into several runs in visual order, and only text and font are set on
     * each new run. When isFont1Dot4 is set the finished list is reversed, so the sequence of runs
     * flips as well as the characters within them.
     */
    public void reorder(ArrayList runs, boolean isParaRtl, boolean isFont1Dot4) {
        ArrayList runs1 = new ArrayList();
        for(int i = 0; i < runs.size(); ++i) {
            Run2 run = (Run2)runs.get(i);
            if (run.fontSize != 8 || run.text.length() == 0) {
                runs1.add(run);
                runs1.size();
                continue;
            }

            char[] inputBuf = run.text.toCharArray();
            char[] outputBuf = new char[run.text.length()];

            // The base level passed in is 1 for a right-to-left paragraph and 0 otherwise,
            // matching the odd and even rule used below.
            BidiRunner2 runner = new BidiRunner2(inputBuf, 0, run.text.length(), isParaRtl ? (byte)1:(byte)0);

            levels = new byte[run.text.length()];
            order = new int[run.text.length()];
            // The returned array serves as the levels themselves, so it needs one entry per input
            // char for the loops below to stay in bounds.
            byte[] types = runner.computeLevels();

            for (int j = 0; j < inputBuf.length; ++j) {
                // A slash between two ASCII digits, as in 3/4, takes the level of the digit after
                // it instead of its own.
                if ('/' == inputBuf[j] && j > 0 && j < inputBuf.length - 1 && isAsciiDigit(inputBuf[j - 1]) && isAsciiDigit(inputBuf[j + 1])) {
                    types[j] = types[j + 1];
                }

                // A hyphen not flanked by digits on both sides takes the lower of its neighbours'
                // levels, so neighbours at 1 and 2 give 1. The scan runs left to right, so a level
                // changed at j is what position j+1 sees as its left neighbour. Both rules skip
                // the first and last characters, which lack a neighbour.
                if ('-' == inputBuf[j] && j > 0 && j < inputBuf.length - 1 && (!isAsciiDigit(inputBuf[j - 1]) || !isAsciiDigit(inputBuf[j + 1]))) {
                    types[j] = (byte)Math.min(types[j - 1], types[j + 1]);
                }
            }

            int len = inputBuf.length;

            // levels is seeded from the adjusted types and order starts as 0,1,2,... before any
            // reversal.
            for(int j = 0; j < len; ++j) {
                levels[j] = types[j];
                order[j] = j;
            }

            // i1 reads, idx writes; Arabic and Hebrew runs are shaped in place
            int i1 = 0;
            int idx = 0;

            // Each pass either copies one character outside the Arabic and Hebrew ranges down from
            // i1 to idx with its level, or hands a whole stretch inside them to measureRun. When
            // i1 reaches len, idx is the compacted length that the output uses instead of len.
            while (true) {
                if (i1 < len) {
                    char ch = inputBuf[i1];
                    if ((ch < 1536 || ch > 1791) && (ch < 1424 || ch > 1535)) {
                        // The cursors part only after a shaped stretch keeps fewer characters than
                        // it read; until then each character is already in place.
                        if (i1 != idx) {
                            inputBuf[idx] = inputBuf[i1];
                            levels[idx] = levels[i1];
                        }

                        ++i1;
                        ++idx;
                        continue;
                    }
                }

                if(i1 >= len) {
                    // Levels are resolved over the compacted range 0..idx-1 only, so source
                    // characters dropped by shaping never enter the order.
                    resolveLevels(0, idx - 1);
                    // Mirroring walks buffer positions rather than display positions, so each
                    // character is tested against its own level.
                    mirrorChars(inputBuf);
                    StringBuilder sb = new StringBuilder();

                    // Characters are read through order, so sb fills in display order. Each space
                    // or hyphen becomes a one-character run of its own and splits the text around
                    // it, e.g. display text ab c gives runs ab, space, c.
                    for(int j = 0; j < idx; ++j) {
                        char ch = inputBuf[order[j]];
                        if (ch != ' ' && ch != '-') {
                            boolean doAppend = true;
                            // Characters in 8234 to 8238, in 8294 to 8297, and the two marks
                            // tested below took part in level resolution but are never appended.
                            if(ch >= 8234 && ch <= 8238) {
                                doAppend = false;
                            }

                            if(ch >= 8294 && ch <= 8297) {
                                doAppend = false;
                            }

                            if(ch == '\u200e' || ch == '\u200f') {
                                doAppend = false;
                            }

                            if(doAppend) {
                                sb.append(ch);
                            }
                        } else {
                            flushRun(sb, runs1, run);

                            Run2 s2 = new Run2();
                            s2.text = Calculations.concatChar("", ch);
                            s2.font = run.font;
                            runs1.add(s2);
                            runs1.size();
                        }
                    }

                    // The final flush emits any characters left after the last space or hyphen.
                    flushRun(sb, runs1, run);
                    break;
                }

                int rtlEnd;
                // rtlEnd ends one past the last character of a stretch that stays inside the
                // Arabic or Hebrew ranges.
                for(rtlEnd = i1 + 1; rtlEnd < len; ++rtlEnd) {
                    char ch = inputBuf[rtlEnd];
                    if ((ch < 1536 || ch > 1791) && (ch < 1424 || ch > 1535)) {
                        break;
                    }
                }

                // measureRun gets the same buffer with idx as its output position; its return
                // value is used as the number of characters to keep.
                int consumed = TextUtil.measureRun(inputBuf, i1, rtlEnd - i1, inputBuf, idx, 0);
                if (i1 != idx) {
                    // When the cursors differ, the levels are copied down position by position for
                    // the kept count, so each kept character gets a level from the stretch it came
                    // from.
                    for(int m = 0; m < consumed; ++m) {
                        levels[idx] = levels[i1];
                        ++idx;
                        ++i1;
                    }
                } else {
                    idx += consumed;
                }

                // i1 jumps past the whole stretch even if fewer characters were kept.
                i1 = rtlEnd;
            }
        }

        if(isFont1Dot4) {
            Collections.reverse(runs1);
        }

        // The caller's list object is cleared and refilled rather than replaced, so other
        // references to it see the reordered runs.
        runs.clear();
        runs.addAll(runs1);
    }

    public static boolean isAsciiDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Reorders order[start..end] with end inclusive, comparing levels as unsigned bytes. It first
     * finds the highest and lowest level and ANDs and ORs all of them. If no level is odd nothing
     * moves, and if every level is odd the range is reversed once as a whole. Otherwise the pass
     * level drops from the highest level to the lowest odd one, and each pass reverses every
     * maximal run at or above the current level.
     */
    public void resolveLevels(int start, int end) {
        byte maxBidi = this.levels[start];
        byte minBidi = maxBidi;
        byte bitAnd = maxBidi;
        byte bitOr = maxBidi;

        int bidi2;
        for(int j1 = start + 1; j1 <= end; ++j1) {
            bidi2 = this.levels[j1];
            if ((bidi2 & 255) > (maxBidi & 255)) {
                maxBidi = (byte)bidi2;
            } else if ((bidi2 & 255) < (minBidi & 255)) {
                minBidi = (byte)bidi2;
            }

            bitAnd = (byte)(bitAnd & bidi2);
            bitOr = (byte)(bitOr | bidi2);
        }

        if ((bitOr & 255 & 1) != 0) {
            if ((bitAnd & 255 & 1) == 1) {
                this.reverseOrder(start, end + 1);
            } else {
                // Raising the minimum to odd makes the last pass stop at the lowest odd level: 0
                // becomes 1 and 2 becomes 3.
                minBidi = (byte)(minBidi | 1);

                // Reverse every run at or above each level, from the highest down to the lowest odd one
                while((maxBidi & 255) >= (minBidi & 255)) {
                    // Example: levels 0,1,1,2,0 give max 2 and odd minimum 1. The pass at 2
                    // reverses only index 3, and the pass at 1 reverses indices 1 to 3, leaving
                    // order 0,3,2,1,4.
                    for(int j = start; j <= end; ++j) {
                        if ((this.levels[j] & 255) >= (maxBidi & 255)) {
                            bidi2 = j + 1;

                            while(bidi2 <= end && (this.levels[bidi2] & 255) >= (maxBidi & 255)) {
                                ++bidi2;
                            }

                            // bidi2 is one past the run, which matches reverseOrder's exclusive
                            // end. Setting j to it lets the loop increment skip a position already
                            // known to be below the level.
                            this.reverseOrder(j, bidi2);
                            j = bidi2;
                        }
                    }

                    maxBidi = (byte)(maxBidi - 1);
                }
            }
        }
    }

    /**
     * Replaces, in place, each character at an odd level that has an entry in mirrorPairs with its
     * counterpart; the int cast makes the key box to Integer like the stored keys, while a char
     * key would never match.
     */
    public void mirrorChars(char[] ca) {
        for(int i = 0; i < ca.length; ++i) {
            char ch = ca[i];
            if ((this.levels[i] & 255 & 1) == 1 && mirrorPairs.containsKey((int)ca[i])) {
                ca[i] = (char)((Integer)mirrorPairs.get((int)ca[i])).intValue();
            }
        }

    }

    /**
     * Reverses order[start..end-1] with end exclusive, swapping from both ends toward mid. For
     * start 1 and end 4, mid is 2 and the single swap exchanges order[1] and order[3]. An empty or
     * one-element range makes no swap.
     */
    public void reverseOrder(int start, int end) {
        int mid = (start + end) / 2;

        for (int j = start; j < mid; ++j) {
            --end;
            int p = order[j];
            order[j] = order[end];
            order[end] = p;

        }
    }
}
