/*
 * Parses a format-0 font name table into the family, subfamily, full, PostScript and version
 * names. read walks the records, decodes each string whose platform and encoding nameEncoding
 * supports, and sorts the non-empty results into lists by name IDs 1, 2, 4, 6 and 5. pickName then
 * chooses one value per list, trying platform 3, then 1, then 0, while pickNames returns every
 * value of the first platform that has any. A table lacking a family, subfamily or full name is
 * rejected.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Iterator;

public final class FontNameTable {
    public String family;
    public String fullName;
    public String postScriptName;
    public String subfamily;
    public String version;
    public ArrayList<String> familyNames;
    public ArrayList<String> fullNames;

    public static String pickName(ArrayList<NameRecord> records) {
        // Falls back from platform 3 to 1 to 0, and returns null only when none of the three has a
        // record.
        String name = pickNameForPlatform(records, 3);
        if (name == null) {
            name = pickNameForPlatform(records, 1);
        }
        return name == null ? pickNameForPlatform(records, 0) : name;
    }

    public static ArrayList<String> pickNames(ArrayList<NameRecord> records) {
        // Uses the same 3, 1, 0 order but keeps every value of the chosen platform in record
        // order, duplicates included; the list is empty when nothing matches.
        ArrayList<String> names = recordsForPlatform(records, 3);
        if (names.size() == 0) {
            names = recordsForPlatform(records, 1);
        }
        return names.size() == 0 ? recordsForPlatform(records, 0) : names;
    }

    public static String findByLanguage(ArrayList<NameRecord> records, int languageId) {
        // Returns the first record with a matching language in list order, or null.
        Iterator<NameRecord> it = records.iterator();
        while (it.hasNext()) {
            NameRecord record = it.next();
            if (record.languageId == languageId) {
                return record.value;
            }
        }
        return null;
    }

    public static String pickNameForPlatform(ArrayList<NameRecord> records, int platformId) {
        if (recordsForPlatform(records, platformId).size() == 0) {
            return null;
        }
        // Prefer records other than platform 3 with encoding 3, if there are any.
        ArrayList<NameRecord> candidates = new ArrayList<>();
        for (NameRecord record : records) {
            if (record.platformId == platformId && !(record.platformId == 3 && record.encodingId == 3)) {
                candidates.add(record);
            }
        }
        // When every record is platform 3 with encoding 3, all records of this platform are kept as
        // candidates.
        if (candidates.size() == 0) {
            for (NameRecord record : records) {
                if (record.platformId == platformId) {
                    candidates.add(record);
                }
            }
        }
        if (candidates.size() == 0) {
            return null;
        }
        // Platform 3 looks for language 1033 and platform 1 for language 0; any other platform, or
        // no match, takes the first candidate, so a Windows list with languages 1031 then 1033
        // yields the 1033 value.
        String name = platformId == 3 ? findByLanguage(candidates, 1033) : platformId == 1 ? findByLanguage(candidates, 0) : null;
        return name == null ? candidates.get(0).value : name;
    }

    public static ArrayList<String> recordsForPlatform(ArrayList<NameRecord> records, int platformId) {
        ArrayList<String> values = new ArrayList<>();
        for (NameRecord record : records) {
            if (record.platformId == platformId) {
                values.add(record.value);
            }
        }
        return values;
    }

    /**
     * The codec of a name string: UTF-16BE for the Unicode platform and for Windows Unicode
     * encodings, Mac Roman for Macintosh Roman, null for the rest.
     */
    public static TextCodec nameEncoding(int platformId, int encodingId) {
        // && binds tighter than ||, so platform 0 is accepted with any encoding.
        if (platformId == 0 || platformId == 3 && (encodingId == 0 || encodingId == 1 || encodingId == 10)) {
            return TextCodec.getBigEndianUnicode();
        }
        return platformId == 1 && encodingId == 0 ? TextCodec.forName("x-MacRoman") : null;
    }

    public static FontNameTable read(StreamReader reader) throws Exception {
        // String offsets are relative to the table start saved here.
        long position = reader.source.source.getPosition();
        if (reader.readShort() != 0) {
            throw new IllegalStateException("Unsupported Name table format.");
        }
        short count = reader.readShort();
        short stringOffset = reader.readShort();
        FontNameTable nameTable = new FontNameTable();
        ArrayList<NameRecord> familyRecords = new ArrayList<>();
        ArrayList<NameRecord> subfamilyRecords = new ArrayList<>();
        ArrayList<NameRecord> fullNameRecords = new ArrayList<>();
        ArrayList<NameRecord> postScriptRecords = new ArrayList<>();
        ArrayList<NameRecord> versionRecords = new ArrayList<>();
        // The count and every record field are masked to unsigned 16-bit values, so up to 65535
        // records are read.
        for (int i = 0; i < (count & 65535); i++) {
            int offsetBase = stringOffset & 65535;
            int platformId = reader.readShort() & 65535;
            int encodingId = reader.readShort() & 65535;
            int languageId = reader.readShort() & 65535;
            int nameId = reader.readShort() & 65535;
            int length = reader.readShort() & 65535;
            int offset = reader.readShort() & 65535;
            TextCodec encoding = nameEncoding(platformId, encodingId);
            String text = null;
            if (encoding != null) {
                // The record's string lies in the storage area, so the header position is saved
                // and restored to keep the next record's fields reading in sequence.
                int savedPosition = (int) reader.source.source.getPosition();
                // The absolute position is table start plus storage offset plus record offset, for
                // example 1000 + 54 + 12 = 1066.
                reader.source.source.seek(offsetBase + position + offset);
                text = encoding.decodeOrNull(reader.readBytes(length));
                reader.source.source.seek(savedPosition);
            }
            NameRecord record;
            // Records with an unsupported encoding, or with text that StringUtil.hasText rejects,
            // are dropped.
            if (StringUtil.hasText(text)) {
                record = new NameRecord();
                record.platformId = platformId;
                record.encodingId = encodingId;
                record.languageId = languageId;
                record.nameId = nameId;
                record.value = text;
            } else {
                record = null;
            }
            // Name IDs other than 1, 2, 4, 5 and 6 are discarded.
            if (record != null) {
                int recordNameId = record.nameId;
                if (recordNameId == 1) {
                    familyRecords.add(record);
                } else if (recordNameId == 2) {
                    subfamilyRecords.add(record);
                } else if (recordNameId == 4) {
                    fullNameRecords.add(record);
                } else if (recordNameId == 5) {
                    versionRecords.add(record);
                } else if (recordNameId == 6) {
                    postScriptRecords.add(record);
                }
            }
        }
        nameTable.family = pickName(familyRecords);
        nameTable.subfamily = pickName(subfamilyRecords);
        nameTable.fullName = pickName(fullNameRecords);
        nameTable.postScriptName = pickName(postScriptRecords);
        nameTable.version = pickName(versionRecords);
        // Only the family and full names keep every candidate value.
        nameTable.familyNames = pickNames(familyRecords);
        nameTable.fullNames = pickNames(fullNameRecords);
        // The PostScript name and version may stay null, but the other three are required.
        if (nameTable.family == null || nameTable.subfamily == null || nameTable.fullName == null) {
            throw new IllegalStateException("Font do not have required names.");
        }
        return nameTable;
    }
}
