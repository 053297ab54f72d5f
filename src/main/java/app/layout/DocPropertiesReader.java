/*
 * Reads the built-in and custom document property elements of a Word XML stream into the
 * document's property collections. Both readers walk child elements through reader.reader and
 * branch on a name's position in propertyNames, so the case numbers are tied to that table's
 * order. readDocumentProperties hands each known element's text to a setter, and
 * readCustomProperties rebuilds each property's name, reads its attributes and text, and stores a
 * value typed by its declared type.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class DocPropertiesReader {
    /**
     * Matcher used to split custom property element names into pieces; it is public and not final,
     * so other code can replace it.
     */
    public static NameMatcher lookupTable;
    /**
     * Indexes 0 to 25 are element names of built-in properties and the rest are attribute names
     * and custom value types; reordering entries changes the meaning of every switch in this
     * class.
     */
    public static final NameTable propertyNames;
    public static void readCustomProperties(WordDocumentReader2 reader) {
        // Custom values go into the collection returned by getHeaders.
        final StyleReference2 propertyList = ((Document) reader.getDocument()).getHeaders();
        while (reader.reader.nextChild("CustomDocumentProperties", 0)) {
            final String name = reader.reader.getLocalName();
            final StringBuilder propertyName = new StringBuilder();
            // Element names may carry escaped characters given as hex codes
            for (final RegexMatcher match : DocPropertiesReader.lookupTable.findAll(name)) {
                // Each match adds either its group 3 text or, when that is empty, a single
                // character whose code is group 2 read as hex.
                final String group = match.groups().get(3).text;
                if (StringUtil.isNotEmpty(group)) {
                    if (group != null) {
                        propertyName.append(group);
                    }
                } else {
                    propertyName.append((char) NumberFormats.parseHex(StringUtils2.trimChars(match.groups().get(2).text, new char[0])));
                }
            }
            String type = null;
            String valueString = null;
            String description = null;
            // The attributes are consumed before readText takes the element's content.
            while (reader.reader.nextAttribute()) {
                switch (DocPropertiesReader.propertyNames.indexOf(reader.reader.getLocalName())) {
                    case 26: {
                        type = reader.reader.getValue();
                        continue;
                    }
                    case 27: {
                        description = reader.reader.getValue();
                        continue;
                    }
                }
            }
            valueString = reader.reader.readText();
            final String propertyName2 = propertyName.toString();
            DocumentProperty property = null;
            // The type string picks the value's Java type; a type outside entries 28 to 32 creates
            // no property.
            switch (DocPropertiesReader.propertyNames.indexOf(type)) {
                case 28: {
                    property = propertyList.getOrCreate(propertyName2, valueString);
                    break;
                }
                case 29: {
                    final double num = NumberFormats.parseDoubleSafe(valueString);
                    final int asInteger = (int) num;
                    // Whole numbers are stored as int: "3.0" gives 3 while "2.5" stays a double;
                    // values beyond int range, such as 1e10, saturate in the cast, fail the
                    // comparison and stay double.
                    if (asInteger == num) {
                        property = propertyList.getOrCreate(propertyName2, asInteger);
                        break;
                    }
                    property = propertyList.getOrCreate(propertyName2, num);
                    break;
                }
                case 30: {
                    boolean booleanAttr = false;
                    try {
                        booleanAttr = AttributeReader.parseOnOff(valueString);
                    } catch (IllegalStateException e) {
                        reader.reader.emitWarning(65536, 13, e.getMessage());
                    }
                    propertyList.getOrCreate(propertyName2, booleanAttr);
                    break;
                }
                case 32:
                case 31: {
                    // Both date types share one parse through parseInvariant.
                    propertyList.getOrCreate(propertyName2, NumberFormats.parseInvariant(valueString));
                    break;
                }
            }
            // The description is attached only when it is non-empty and this switch assigned
            // property.
            if (StringUtil.isNotEmpty(description) && property != null) {
                property.setDescription(description);
            }
        }
    }
    public static void readDocumentProperties(WordDocumentReader2 reader) {
        // Built-in values go to the object held in the customProperties field.
        final PageEntry outerRc = ((Document) reader.getDocument()).customProperties;
        while (reader.reader.nextChild("DocumentProperties", 0)) {
            switch (DocPropertiesReader.propertyNames.indexOf(reader.reader.getLocalName())) {
                // Element names and setters differ in places: Description feeds setComments,
                // LastAuthor setLastSavedBy, Revision setRevisionNumber and AppName
                // setNameOfApplication.
                case 0: {
                    outerRc.setTitle(reader.reader.readText());
                    break;
                }
                case 1: {
                    outerRc.setSubject(reader.reader.readText());
                    break;
                }
                case 2: {
                    outerRc.setAuthor(reader.reader.readText());
                    break;
                }
                case 3: {
                    outerRc.setKeywords(reader.reader.readText());
                    break;
                }
                case 4: {
                    outerRc.setComments(reader.reader.readText());
                    break;
                }
                case 5: {
                    outerRc.setLastSavedBy(reader.reader.readText());
                    break;
                }
                case 6: {
                    outerRc.setRevisionNumber(reader.reader.readInt());
                    break;
                }
                case 7: {
                    outerRc.setNameOfApplication(reader.reader.readText());
                    break;
                }
                case 8: {
                    outerRc.setTotalEditingTime(reader.reader.readInt());
                    break;
                }
                // The three date elements go through parseInvariant.
                case 9: {
                    outerRc.setLastPrinted(NumberFormats.parseInvariant(reader.reader.readText()));
                    break;
                }
                case 10: {
                    outerRc.setCreateTime(NumberFormats.parseInvariant(reader.reader.readText()));
                    break;
                }
                case 11: {
                    outerRc.setLastSavedTime(NumberFormats.parseInvariant(reader.reader.readText()));
                    break;
                }
                case 12: {
                    outerRc.setPages(reader.reader.readInt());
                    break;
                }
                case 13: {
                    outerRc.setWords(reader.reader.readInt());
                    break;
                }
                case 14: {
                    outerRc.setCharacters(reader.reader.readInt());
                    break;
                }
                case 15: {
                    outerRc.setCategory(reader.reader.readText());
                    break;
                }
                case 17: {
                    outerRc.setManager(reader.reader.readText());
                    break;
                }
                case 18: {
                    outerRc.setCompany(reader.reader.readText());
                    break;
                }
                case 20: {
                    outerRc.setHyperlinkBase(reader.reader.readText());
                    break;
                }
                case 21: {
                    final int nBytes = reader.reader.readInt();
                    // Bytes has no dedicated setter, so it is written through the generic property
                    // lookup.
                    outerRc.getProperty("Bytes").setValue(nBytes);
                    break;
                }
                case 22: {
                    outerRc.setLines(reader.reader.readInt());
                    break;
                }
                case 23: {
                    outerRc.setParagraphs(reader.reader.readInt());
                    break;
                }
                case 24: {
                    outerRc.setCharactersWithSpaces(reader.reader.readInt());
                    break;
                }
                case 25: {
                    // The version text is turned into one int by parsePairToInt.
                    outerRc.setVersion(StyleValues.parsePairToInt(reader.reader.readText()));
                    break;
                }
                // PresentationFormat and Guid match a table entry but are neither stored nor
                // passed to skip, unlike the elements in the default branch.
                case 16:
                case 19: {
                    break;
                }
                default: {
                    // Elements that match no case are passed to skip.
                    reader.reader.skip();
                    break;
                }
            }
        }
    }
    
    static {
        DocPropertiesReader.lookupTable = new NameMatcher("", 66);
        propertyNames = new NameTable("Title", "Subject", "Author", "Keywords", "Description", "LastAuthor", "Revision", "AppName", "TotalTime", "LastPrinted", "Created", "LastSaved", "Pages", "Words", "Characters", "Category", "PresentationFormat", "Manager", "Company", "Guid", "HyperlinkBase", "Bytes", "Lines", "Paragraphs", "CharactersWithSpaces", "Version", "", "link", "string", "float", "boolean", "dateTime", "dateTime.tz");
    }
}
