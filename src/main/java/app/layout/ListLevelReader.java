/*
 * Reads list-level records from a binary stream into Font objects, validates each decoded value,
 * and prunes list entries that point at invalid definitions. readLevel reads fixed fields, then
 * two property blocks (docSprm parses one into the glyph data, sprmApplier the other into the
 * format runs), then a length-prefixed name, reporting problems through reporter.
 * removeInvalidLists deletes flagged entries and renumbers the id-to-position map. The constructor
 * leaves reader and fib unset, so both have to be assigned before readLevel runs.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.CharacterMap;
import app.codec2.NameMatcher;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.regex.Matcher;

public final class ListLevelReader {

    public BinaryReader2 reader;
    public ListTable listTable;
    /**
     * Only its nFib value is read, to pick how the glyph data is normalized.
     */
    public FileInformationBlock fib;
    public StyleContext2 styles;
    public DocSprmHandler docSprm;
    public SprmApplier sprmApplier;
    public Visitor3 reporter;

    /**
     * The property parsers and the reporter all come from one context, whose isActive state later
     * decides whether glyph data gets normalized.
     */
    public ListLevelReader(StyleContext2 context, ListTable listTable) throws Exception {
        this.listTable = listTable;
        docSprm = new DocSprmHandler(context);
        sprmApplier = new SprmApplier(context);
        reporter = context.pageFormat;
        styles = context;
    }

    /**
     * Returns 0 when the level is accepted, 1 when the name can't be read or holds U+FFFF, and 2
     * when a decoded value is out of range; on 1 or 2 the font may already carry partly applied
     * values.
     */
    public final int readLevel(Font font) throws Exception {
        int startAt = reader.readInt();
        font.setDirection(startAt);
        // The & 255 masks keep each byte in 0..255 whatever sign readByte returns.
        startAt = reader.readByte();
        font.setCharset(startAt & 255);
        Object[] args = { Integer.valueOf(font.getCharset()) };
        StringUtils2.format("\nReading list level {0}.", args);
        // One flag byte: bits 0-1 give a spacing value of 0..3 and bits 2 to 7 each set one flag;
        // bit 3 (value 8) only decides whether the level read later is stored.
        startAt = reader.readByte();
        font.setSpacingValue(startAt & 3);
        font.setItalic((startAt & 4) != 0);
        int hasRestart = (startAt & 8) != 0 ? 1 : 0;
        font.setHidden((startAt & 16) != 0);
        font.setStrike((startAt & 32) != 0);
        font.setUnderline((startAt & 64) != 0);
        font.enabled = (startAt & 128) != 0;
        reader.readBytes(9);
        startAt = reader.readByte();
        font.setTrailingCharacter(startAt & 255);
        startAt = reader.readInt();
        font.setWidth(startAt);
        startAt = reader.readInt();
        font.setHeight(startAt);
        // The two block lengths: the dateLength block comes first in the stream and goes to
        // docSprm, the graphLength block follows and goes to sprmApplier.
        int graphLength = reader.readByte();
        graphLength &= 255;
        int dateLength = reader.readByte();
        dateLength &= 255;
        int level = reader.readByte();
        // The stored level is one less than the byte, so byte 3 gives 2 and byte 0 gives -1.
        level = (level & 255) - 1;
        if (hasRestart != 0) {
            font.setLevel(level);
        }
        startAt = reader.readByte();
        startAt &= 255;
        byte[] parenthesized = reader.readBytes(dateLength);
        docSprm.parseModifiers(parenthesized, font.getGlyphData(), null);
        // Normalization runs only while the style context is inactive; for nFib 194 without
        // property 1560 the glyph data is marked hidden first and 1560 is removed after
        // normalizing.
        if (!styles.isActive()) {
            if (fib.nFib == 194 && !font.getGlyphData().hasProperty(1560)) {
                font.getGlyphData().setHidden(true);
                PropertyMapper.normalizeOne(font.getGlyphData());
                font.getGlyphData().remove(1560);
            } else {
                PropertyMapper.normalizeOne(font.getGlyphData());
            }
        }
        byte[] textBuffer = reader.readBytes(graphLength);
        sprmApplier.parseData(textBuffer, font.getFormatRuns(), null);
        // The 16-bit length is read only to check it against the remaining data; stepping back two
        // bytes lets readString consume the prefix itself.
        startAt = reader.readShort();
        int nameLength = startAt & 65535;
        ByteStream2 byteStream2 = reader.source;
        byteStream2.setPosition(byteStream2.getPosition() - 2);
        if (!StreamUtil.fitsWithin(reader, (int) (nameLength & 4294967295L))) {
            Object[] args2 = new Object[0];
            ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid number format definition, skipped.", args2);
            return 1;
        }
        String name = ChartXmlWriter.readString(reader, true, false);
        // A null name or any U+FFFF character rejects the level with result 1.
        boolean validName = name != null && name.indexOf(65535) < 0;
        if (!validName) {
            Object[] args3 = new Object[0];
            ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid number format definition, skipped.", args3);
            return 1;
        } else {
            int charset2;
            boolean valid;
            // For every charset except 23, each name character's position in a lookup string is
            // compared with the base level; one character above it fails the check, and the loop
            // still scans the rest before returning 2.
            if (font.getCharset() != 23) {
                int alignment = font.getBaseLevel();
                charset2 = 0;
                valid = true;
                while (true) {
                    if (charset2 < name.length()) {
                        int val = "".indexOf(name.charAt(charset2));
                        if (val > alignment) {
                            valid = false;
                        }
                        charset2++;
                        continue;
                    }
                    break;
                }
                if (!valid) {
                    Object[] args4 = new Object[0];
                    ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid number format definition, skipped.", args4);
                    return 2;
                }
            }
            // Charset 23 instead strips every match of a bracketed character class from the name,
            // after the class text is escaped below.
            if (font.getCharset() == 23) {
                String pattern = StringUtils2.format("[{0}]", "");
                // Capacity hint only: the pattern length plus 100 per backslash.
                int totalChars = pattern.length();
                for (int i = 0; i < pattern.length(); i++) {
                    int c = pattern.codePointAt(i);
                    if (c == 92) {
                        totalChars += 100;
                    }
                }
                // Rewrite the escape sequences of the pattern before compiling it as a regular expression.
                StringBuffer buf = new StringBuffer(totalChars);
                // esc records that the previous code point was a backslash: a doubled backslash
                // stays doubled, other escaped code points except 'w' are re-emitted after a
                // backslash by Calculations.appendCodePoint, and unescaped ones are copied as they
                // are.
                boolean esc = false;
                int i = 0;
                while (i < pattern.length()) {
                    int c = pattern.codePointAt(i);
                    // A supplementary code point spans two chars, so i advances here and again at
                    // the loop end to skip its low surrogate.
                    if (c > 0xFFFF) {
                        i++;
                    }
                    if (!esc) {
                        if (c == 92) {
                            esc = true;
                        } else {
                            buf.append(Character.toChars(c));
                        }
                    } else {
                        if (c == 92) {
                            buf.append("\\\\");
                        } else if (c == 119) {
                            buf.append("");
                        } else {
                            Calculations.appendCodePoint(buf, '\\', c);
                        }
                        esc = false;
                    }
                    i++;
                }
                // A trailing lone backslash is kept as a literal backslash.
                if (esc) {
                    buf.append('\\');
                }
                Matcher mat = NameMatcher.compile(buf.toString(), 33).matcher(name);
                name = mat.replaceAll("");
            }
            // Names over 30 characters are cut to their first 30 with a warning and still
            // accepted, so a 35-character name keeps characters 0 to 29.
            boolean validLength = name == null || name.length() <= 30;
            if (!validLength) {
                name = name.substring(0, 30);
                Object[] args5 = new Object[0];
                ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Number format definition is too long, truncated.", args5);
            }
            font.setName(name);
            int number2 = font.getCharset();
            // Charset must be 0..59, 255 or 65280; the checks below run in order, and the first
            // failure reports and falls through to return 2.
            valid = (number2 >= 0 && number2 <= 59) || number2 == 255 || number2 == 65280;
            if (!valid) {
                Object[] args6 = new Object[0];
                ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid number style definition, skipped.", args6);
            } else {
                number2 = font.getSpacing();
                valid = number2 >= 0 && number2 <= 2;
                if (!valid) {
                    Object[] args7 = new Object[0];
                    ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid level alignment definition, skipped.", args7);
                } else {
                    number2 = font.getPosition();
                    valid = number2 >= 0 && number2 <= 2;
                    if (!valid) {
                        Object[] args8 = new Object[0];
                        ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid trailing character definition, skipped.", args8);
                    } else {
                        // The ±31680 width bound applies only to hidden levels and returns 2 at
                        // once.
                        if (font.isHidden()) {
                            number2 = font.getWidth();
                            valid = number2 >= -31680 && number2 <= 31680;
                            if (!valid) {
                                Object[] args9 = new Object[0];
                                ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid legacy space definition, skipped.", args9);
                                return 2;
                            }
                        }
                        valid = font.getBaseLevel() <= 0 || Font.isValidLevelOrNone(level);
                        if (!valid) {
                            Object[] args10 = new Object[0];
                            ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid level restart definition, skipped.", args10);
                        } else {
                            // With flag bit 0 of run 490 set and run 480 present, 480 becomes the
                            // style id; both runs are removed on every accepted path.
                            Object numFlags = font.getFormatRuns().getValue(490);
                            Object styleIndex = font.getFormatRuns().getValue(480);
                            if (numFlags != null) {
                                if (styleIndex != null && ((int)numFlags & 1) != 0) {
                                    font.setStyleId((Integer)styleIndex);
                                }
                            }
                            font.getFormatRuns().remove(490);
                            font.getFormatRuns().remove(480);
                            return 0;
                        }
                    }
                }
            }
        }
        return 2;
    }

    /**
     * indexMap values are one greater than the entry's position in entries; each entry whose flags
     * are -1 is dropped from both, and frames with index -1 are removed afterwards.
     */
    public final void removeInvalidLists() {
        for (int i = 0; i < listTable.getCount(); i++) {
            FormatSnapshot li = listTable.getEntry(i);
            if (li.flags == -1) {
                Object[] args = { Integer.valueOf(li.index) };
                ChartXmlWriter.reportMessage(reporter, 16777216, 10, 
                "List {0} refers to invalid list definition, removed.", args);
                int listId = li.index;
                // A map one slot smaller collects the surviving ids with renumbered positions and
                // replaces indexMap at the end.
                CharacterMap reindexed = new CharacterMap(listTable.indexMap.size() - 1);
                int removedIndex = listTable.indexMap.get(listId);
                // An id missing from the map stops the whole pass with IllegalArgumentException.
                if (CharacterMap.isSentinel(removedIndex)) {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: listId");
                }
                // Unlink the entry of the removed list id from its hash bucket.
                CharacterMap oldMap = listTable.indexMap;
                // The slot is found by masking the id to non-negative and taking it modulo the
                // bucket count (id 7 with 5 buckets lands in bucket 2), then unlinked, cleared,
                // pushed onto the free list, and modCount is bumped.
                int[] buckets = oldMap.buckets;
                if (buckets != null) {
                    int hash = 0x7fffffff & listId;
                    int bucket = hash % buckets.length;
                    int previous = -1;
                    int next;
                    for (int entry = buckets[bucket]; entry >= 0; entry = next) {
                        if (oldMap.hashes[entry] == hash && CharacterMap.keysEqual(oldMap.keys[entry], listId)) {
                            if (previous < 0) {
                                oldMap.buckets[bucket] = oldMap.nextIndex[entry];
                            } else {
                                int[] chain = oldMap.nextIndex;
                                chain[previous] = chain[entry];
                            }
                            oldMap.hashes[entry] = -1;
                            oldMap.nextIndex[entry] = oldMap.freeHead;
                            oldMap.keys[entry] = 0;
                            oldMap.values[entry] = 0;
                            oldMap.freeHead = entry;
                            oldMap.freeCount++;
                            oldMap.modCount++;
                            break;
                        }
                        next = oldMap.nextIndex[entry];
                        previous = entry;
                    }
                }
                // Copy the remaining entries, shifting the indexes behind the removed one.
                CharacterMap current = listTable.indexMap;
                // Walks the used slots, skipping freed ones whose hash is below zero; a modCount
                // change ends the loop unfinished and throws.
                int version = current.modCount;
                int entry = -1;
                boolean finished = false;
                while (version == current.modCount) {
                    boolean found;
                    while (true) {
                        entry++;
                        if (entry >= current.used) {
                            entry = -1;
                            found = false;
                            break;
                        }
                        if (current.hashes[entry] >= 0) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        finished = true;
                        break;
                    }
                    if (entry == -1) {
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                    }
                    int key = current.keys[entry];
                    if (entry == -1) {
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                    }
                    int value = current.values[entry];
                    // Lower positions are kept and higher ones shift down by one, so with position
                    // 3 removed, 4 and 5 become 3 and 4; an equal position is not copied.
                    if (value < removedIndex) {
                        reindexed.insert(key, value, false);
                    } else if (value > removedIndex) {
                        value--;
                        reindexed.insert(key, value, false);
                    }
                }
                if (!finished) {
                    throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                }
                ArrayList<FormatSnapshot> lists = listTable.entries;
                // Position 3 deletes entries[2].
                removedIndex--;
                lists.remove(removedIndex);
                listTable.indexMap = reindexed;
                // Revisits this index, since the next entry has shifted into it.
                i--;
            }
        }
        // i advances only past kept frames, so no frame is skipped after a removal.
        int i = 0;
        while (i < listTable.frames.size()) {
            if (listTable.frames.get(i).index == -1) {
                ChartXmlWriter.reportMessage(reporter, 16777216, 10, "Invalid list definition at index {0}, removed.", Integer.valueOf(i));
                listTable.frames.remove(i);
            } else {
                i++;
            }
        }
    }
}
