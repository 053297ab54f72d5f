/*
 * Reads the extended document properties part of a package and copies each recognised element into
 * the load options' custom properties. Element and attribute names are matched by their position
 * in PROPERTY_NAMES, so the case numbers below depend on that list's order. readProperties walks
 * the top-level elements and calls readVariantArray for the vector inside TitlesOfParts and
 * HeadingPairs.
 */
package app.layout;


import app.codec2.NameTable;
import java.util.ArrayList;

public final class DocPropsReader {

    /**
     * Indices run from 0 for Template to 27 for i4; 22 is vector, 23 size, 25 variant and 26
     * lpstr.
     */
    public static final NameTable PROPERTY_NAMES = new NameTable("Template",
            "TotalTime", "Pages", "Words", "Characters", "Application",
            "DocSecurity", "Lines", "Paragraphs", "ScaleCrop", "HeadingPairs",
            "TitlesOfParts", "Manager", "Company", "LinksUpToDate",
            "CharactersWithSpaces", "SharedDoc", "HLinks", "HyperlinksChanged",
            "HyperlinkBase", "AppVersion", "DigSig", "vector", "size",
            "baseType", "variant", "lpstr", "i4");

    /**
     * Returns at most size values from the reader's current vector element; with no size attribute
     * the count stays 0 and the result is empty.
     */
    public static Object[] readVariantArray(FontDescriptor2 reader) {
        int count = 0;
        while (reader.moveToNextAttribute()) {
            switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                case 23:
                    count = reader.getAttributeInt();
                    break;
            }
        }

        final ArrayList<Object> result = new ArrayList<Object>();

        // Each child is either a variant wrapping one value or a bare lpstr; for size="2" with
        // variant(lpstr "A"), variant(i4 3) and lpstr "x" the result is ["A", 3], and "x" is
        // dropped because the count is reached.
        while (reader.moveToNextElement("vector", 3)) {
            switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                case 25: {
                    // the first lpstr or i4 child gives the value; none leaves it null
                    Object value = null;
                    variant:
                    while (reader.moveToNextElement("variant", 0)) {
                        switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                            case 26:
                                value = reader.readText();
                                break variant;
                            case 27:
                                value = reader.readInt();
                                break variant;
                        }
                    }
                    // A variant holding neither lpstr nor i4 still adds a null entry while below
                    // the count.
                    if (result.size() < count) {
                        result.add(value);
                    }
                    break;
                }

                case 26: {
                    String value = reader.readText();
                    if (result.size() < count) {
                        result.add(value);
                    }
                    break;
                }
            }
        }

        return result.toArray();
    }

    public static void readProperties(PackageLoader unit) throws Exception {
        // The part at index 2 of getPartName is read; when it loads as null the properties are
        // left untouched.
        FontDescriptor2 reader = unit.loadPart(unit.getPartName().get(2));
        if (reader == null) {
            return;
        }

        final PageEntry properties = unit.loadOptions.customProperties;

        while (reader.moveToNextElement("Properties", 0)) {
            Object[] array;

            switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    String template = reader.readText();
                    properties.getProperty("Template").setValue(template);
                    break;
                }

                case 13:
                    properties.setCompany(reader.readText());
                    break;

                case 12:
                    properties.setManager(reader.readText());
                    break;

                case 19:
                    properties.setHyperlinkBase(reader.readText());
                    break;

                case 11:
                    array = new Object[0];
                    titles:
                    while (reader.moveToNextElement("TitlesOfParts", 0)) {
                        switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                            case 22:
                                array = readVariantArray(reader);
                                break titles;
                        }
                    }

                    // arraycopy needs every element to be a String or null; an i4 value in the
                    // vector throws ArrayStoreException.
                    String[] strings = new String[array.length];

                    System.arraycopy(array, 0, strings, 0, array.length);

                    properties.getProperty("TitlesOfParts").setValue(strings);
                    break;
                case 10:
                    array = new Object[0];
                    headings:
                    while (reader.moveToNextElement("HeadingPairs", 0)) {
                        switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                            case 22:
                                array = readVariantArray(reader);
                                break headings;
                        }
                    }

                    // Heading pairs keep mixed strings and integers, so the array is stored
                    // without conversion.
                    properties.getProperty("HeadingPairs").setValue(array);
                    break;

                case 5:
                    properties.setNameOfApplication(reader.readText());
                    break;

                case 6: {
                    int security = reader.readInt();
                    // DocSecurity is stored under the property name "Security".
                    properties.getProperty("Security").setValue(security);
                    break;
                }

                case 1:
                    properties.setTotalEditingTime(reader.readInt());
                    break;

                case 2:
                    properties.setPages(reader.readInt());
                    break;

                case 3:
                    properties.setWords(reader.readInt());
                    break;

                case 4:
                    properties.setCharacters(reader.readInt());
                    break;

                case 15:
                    properties.setCharactersWithSpaces(reader.readInt());
                    break;

                case 7:
                    properties.setLines(reader.readInt());
                    break;

                case 8:
                    properties.setParagraphs(reader.readInt());
                    break;

                case 20:
                    // AppVersion text is converted to an int by parsePairToInt before being
                    // stored.
                    properties.setVersion(StyleValues.parsePairToInt(reader.readText()));
                    break;

                // ScaleCrop, LinksUpToDate, SharedDoc, HLinks, HyperlinksChanged and DigSig are
                // recognised but store nothing; names outside the table reach the default case and
                // are skipped.
                case 9:
                case 14:
                case 16:
                case 17:
                case 18:
                case 21:
                    break;

                default:
                    reader.skip();
                    break;
            }
        }
    }
}
