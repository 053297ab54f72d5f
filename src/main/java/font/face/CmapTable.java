/*
 * Parses a font's cmap table from a FontTableReader positioned at its start, turning each
 * supported encoding record into a CmapSubtable grouped under a platform/encoding key string. The
 * constructor reads the record list, jumps to each subtable relative to the table start, lets the
 * subtable read itself and returns to the record list. lookup then ranks the kept subtables and
 * asks the chosen one to build a CharacterMap from the horizontal metrics, while hasSymbolSubtable
 * reports whether a platform 3, encoding 0 subtable was kept.
 */
package font.face;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import java.util.Iterator;
import app.text.StringUtils;
import font.cmap2.CmapSubtable;
import font.cmap2.HighByteSubtable;
import font.cmap2.SegmentSubtable;
import font.cmap2.SequentialGroupSubtable;
import font.cmap2.Trimmed32Subtable;
import font.cmap2.TrimmedSubtable;
import app.text.collation.FontTableReader;
import com.aspose.slides.exceptions.InvalidOperationException;

public class CmapTable extends TableBase {
    /**
     * Holder stored in the per-key lists; its constructor fills mapping with a SegmentSubtable,
     * which the cmap constructor replaces with the subtable it actually parsed.
     */
    public static class Subtable {
        public CmapSubtable mapping;

        public Subtable(int platformID, int encodingID, int format, TableBase parent) {
            mapping = new SegmentSubtable(platformID, encodingID, parent);
        }
    }

    /**
     * Parsed subtables keyed by subtableKey; each list keeps subtables sharing a platform and
     * encoding in the order their records appear.
     */
    public LookupMap<String, ResizableArray<Subtable>> subtables = new LookupMap<String, ResizableArray<Subtable>>();
    /**
     * Positional pattern used by subtableKey, so platform 3 with encoding 1 gives the key "3_1".
     */
    public String keyFormat = "{0}_{1}";

    /**
     * Remembers the table start because every subtable offset in the record list is relative to
     * it; a version other than 0 aborts construction.
     */
    public CmapTable(FontTableReader reader) {
        // parse the headers
        int offset = (int) reader.reader.stream.position();
        int version = reader.readUnsignedShortSwapped() & 0xFFFF;
        if (version != 0) {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }

        int count = reader.readUnsignedShortSwapped() & 0xFFFF;
        for (int i = 0; i < count; ++i) {

            int platformID = reader.readUnsignedShortSwapped();
            int encodingID = reader.readUnsignedShortSwapped();
            int subtableOffset = reader.readInt();

            // Saves the position of the next record and jumps to the subtable; a table starting at
            // 1000 with a subtable offset of 12 seeks to 1012.
            int pos = (int) reader.reader.stream.position();
            reader.reader.stream.seek(subtableOffset + offset);

            int format = reader.readUnsignedShortSwapped();
            int intFormat = format & 0xFFFF;
            // For formats above 6 a further 16-bit field is read here, advancing the stream before
            // the subtable reads the rest.
            if (intFormat > 6) {
                int length = reader.readUnsignedShortSwapped();
            }

            CmapSubtable subtable = null;
            // Unlisted formats, and format 4 outside platform 0 or platform 3 with encoding 0 or
            // 1, leave subtable null and are skipped.
            switch (format) {
                case 2:
                    subtable = new HighByteSubtable(platformID, encodingID, this);
                    break;
                case 4:
                    if ((platformID & 0xFFFF) == 0 ||
                            ((platformID & 0xFFFF) == 3 &&
                                    ((encodingID & 0xFFFF) == 1 || (encodingID & 0xFFFF) == 0))) {
                        subtable = new SegmentSubtable(platformID, encodingID, this);
                    }
                    break;
                case 6:
                    subtable = new TrimmedSubtable(platformID, encodingID, this);
                    break;
                case 10:
                    subtable = new Trimmed32Subtable(platformID, encodingID, this);
                    break;
                case 12:
                    subtable = new SequentialGroupSubtable(platformID, encodingID, this);
                    break;
                default:
                    break;
            }

            if (subtable != null) {
                subtable.read(reader);
                Subtable sub = new Subtable(platformID, encodingID, intFormat, this);
                sub.mapping = subtable;

                // A record repeating an earlier platform and encoding pair is appended to the same
                // list rather than replacing it.
                String key = subtableKey(platformID, encodingID);
                if (!subtables.containsKey(key))
                    subtables.set(key, new ResizableArray<Subtable>());

                subtables.get(key).appendItem(sub);
            }

            // Returns to the saved record position so the next iteration reads the following
            // encoding record.
            reader.reader.stream.seek(pos);
        }

        if (subtables.count == 0) {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }

    /**
     * Gathers the mappings stored under the platform 3, encoding 0 key and reports whether there
     * is at least one; an absent key gives false.
     */
    public final boolean hasSymbolSubtable() {
        String key = subtableKey(3, 0);
        CmapSubtable[] subtables;
        if (!this.subtables.containsKey(key)) {
            subtables = new CmapSubtable[0];
        } else {
            ResizableArray<Subtable> st1 = this.subtables.get(key);
            Subtable[] res = st1.toArray(new Subtable[0]);

            ResizableArray<CmapSubtable> st2 = new ResizableArray<CmapSubtable>();
            for (Subtable sub : res) {
                st2.appendItem(sub.mapping);
            }
            subtables = st2.toArray(new CmapSubtable[0]);
        }
        return subtables.length > 0;
    }

    /**
     * Platform 3 subtables with encoding 0, 1 or 10 go to the front of the candidate list,
     * platform 3 encoding 4 and platforms 0 and 2 go to the back, and others are ignored; encoding
     * 0 or 10 ends the scan. If keys 3_1 then 3_10 are visited, 3_10 is inserted ahead of 3_1 and
     * wins; in the reverse order the scan stops before 3_1.
     */
    public final CharacterMap lookup(HorizontalMetrics metrics) {
        ResizableArray<CmapSubtable> candidates = new ResizableArray<CmapSubtable>();
        boolean unicode = false;
        LookupMap.KeyCollection.KeyIterator keys = new LookupMap.KeyCollection.KeyIterator<>(subtables);
        try {
            // stop scanning as soon as a preferred unicode subtable was found
            while (!unicode && keys.hasNext()) {
                String key = (String) keys.next();
                Iterator<Subtable> items = subtables.get(key).iterator();
                while (!unicode && items.hasNext()) {
                    CmapSubtable subtable = items.next().mapping;
                    switch (subtable.platformId) {
                        case 3:
                            if ((subtable.encodingId & 0xFFFF) == 0) {
                                candidates.insert(0, subtable);
                                unicode = true;
                            } else if ((subtable.encodingId & 0xFFFF) == 1) {
                                candidates.insert(0, subtable);
                            } else if ((subtable.encodingId & 0xFFFF) == 10) {
                                candidates.insert(0, subtable);
                                unicode = true;
                            } else if ((subtable.encodingId & 0xFFFF) == 4) {
                                candidates.appendItem(subtable);
                            }
                            break;

                        case 0:
                        case 2:
                            candidates.appendItem(subtable);
                            break;
                    }
                }
            }
        } finally {
        }

        // take the first candidate
        CmapSubtable selected = candidates.size() > 0 ? candidates.getAt(0) : null;

        if (selected != null)
            return selected.map(metrics);

        // grab the first in here and hope for the best
        selected = null;
        // With no ranked candidate, the first mapping of the first non-empty list in key iteration
        // order is used.
        LookupMap.EntryIterator<String, ResizableArray<Subtable>> entries = subtables.iterator();
        try {
            while (entries.hasNext()) {
                ResizableArray<Subtable> list = entries.next().value;
                if (list.size() > 0) {
                    selected = list.getAt(0).mapping;
                    break;
                }
            }
        } finally {
        }

        // Only when every list is empty does the result become an empty CharacterMap carrying the
        // symbol-subtable check.
        if (selected != null)
            return selected.map(metrics);

        // no cmap tables found
        return new CharacterMap(hasSymbolSubtable());
    }

    public final String subtableKey(int platformID, int encodingID) {
        return StringUtils.format(keyFormat, platformID, encodingID);
    }
}
