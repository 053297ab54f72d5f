/*
 * Keeps document properties by name in the inherited attribute set. A static map turns display
 * names such as Last Author into property names such as LastSavedBy, and a static table gives each
 * known property a type code, used to create a default when the property is first asked for. Every
 * typed getter and setter goes through getProperty, so touching a listed property that is missing
 * adds it with its default before the read or write.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.FieldOps2;
import app.codec2.PropertyNameMap;
import app.codec2.StringDictionary2;

public class PageEntry extends AttributeSet3 {
    /**
     * Maps display names to the property names used for storage, for example Number of Bytes to
     * Bytes.
     */
    public static PropertyNameMap propertyNameMap;
    /**
     * Type code per property name for creating defaults: 4 for those read and set as strings, 3
     * for those read as int, 1 for the three read as DateTime, 5 for TitlesOfParts, read as a
     * String array.
     */
    public static StringDictionary2 propertyTypes;
    public StringTableReader document;

    static {
        PropertyNameMap propertyNameMap = new PropertyNameMap('\0');
        PageEntry.propertyNameMap = propertyNameMap;
        propertyNameMap.add("Last Author", "LastSavedBy", true);
        PageEntry.propertyNameMap.add("Revision Number", "RevisionNumber", true);
        PageEntry.propertyNameMap.add("Total Editing Time", "TotalEditingTime", true);
        PageEntry.propertyNameMap.add("Last Print Date", "LastPrinted", true);
        PageEntry.propertyNameMap.add("Creation Date", "CreateTime", true);
        PageEntry.propertyNameMap.add("Last Save Time", "LastSavedTime", true);
        PageEntry.propertyNameMap.add("Number of Pages", "Pages", true);
        PageEntry.propertyNameMap.add("Number of Words", "Words", true);
        PageEntry.propertyNameMap.add("Number of Characters", "Characters", true);
        PageEntry.propertyNameMap.add("Application Name", "NameOfApplication", true);
        PageEntry.propertyNameMap.add("Number of Bytes", "Bytes", true);
        PageEntry.propertyNameMap.add("Number of Lines", "Lines", true);
        PageEntry.propertyNameMap.add("Number of Paragraphs", "Paragraphs", true);
        PageEntry.propertyTypes = new StringDictionary2(false);
        PageEntry.propertyTypes.insert("Title", 4, true);
        PageEntry.propertyTypes.insert("Subject", 4, true);
        PageEntry.propertyTypes.insert("Author", 4, true);
        PageEntry.propertyTypes.insert("Keywords", 4, true);
        PageEntry.propertyTypes.insert("Comments", 4, true);
        PageEntry.propertyTypes.insert("Template", 4, true);
        PageEntry.propertyTypes.insert("LastSavedBy", 4, true);
        PageEntry.propertyTypes.insert("RevisionNumber", 3, true);
        PageEntry.propertyTypes.insert("TotalEditingTime", 3, true);
        PageEntry.propertyTypes.insert("LastPrinted", 1, true);
        PageEntry.propertyTypes.insert("CreateTime", 1, true);
        PageEntry.propertyTypes.insert("LastSavedTime", 1, true);
        PageEntry.propertyTypes.insert("Pages", 3, true);
        PageEntry.propertyTypes.insert("Words", 3, true);
        PageEntry.propertyTypes.insert("Characters", 3, true);
        PageEntry.propertyTypes.insert("Security", 3, true);
        PageEntry.propertyTypes.insert("NameOfApplication", 4, true);
        PageEntry.propertyTypes.insert("Category", 4, true);
        PageEntry.propertyTypes.insert("Bytes", 3, true);
        PageEntry.propertyTypes.insert("Lines", 3, true);
        PageEntry.propertyTypes.insert("Paragraphs", 3, true);
        PageEntry.propertyTypes.insert("HeadingPairs", 6, true);
        PageEntry.propertyTypes.insert("TitlesOfParts", 5, true);
        PageEntry.propertyTypes.insert("Manager", 4, true);
        PageEntry.propertyTypes.insert("Company", 4, true);
        PageEntry.propertyTypes.insert("LinksUpToDate", 0, true);
        PageEntry.propertyTypes.insert("CharactersWithSpaces", 3, true);
        PageEntry.propertyTypes.insert("HyperlinkBase", 4, true);
        PageEntry.propertyTypes.insert("Version", 3, true);
        PageEntry.propertyTypes.insert("ContentStatus", 4, true);
        PageEntry.propertyTypes.insert("ContentType", 4, true);
        PageEntry.propertyTypes.insert("DocumentVersion", 4, true);
        PageEntry.propertyTypes.insert("Language", 4, true);
        PageEntry.propertyTypes.insert("Thumbnail", 7, true);
    }


    /**
     * Returns the value itself unless it is made only of spaces, in which case it gives the empty
     * string: three spaces give the empty string, while a space followed by a letter is returned
     * unchanged. Only the space character counts, and an empty input also gives the empty string.
     */
    public static String emptyIfBlank(String value) {
        int i = 0;
        while (i < value.length()) {
            if (value.charAt(i) == ' ') {
                i++;
            } else {
                return value;
            }
        }
        return "";
    }


    /**
     * Read as a packed int; its high 16 bits are what isOldVersion and isMicrosoftWord compare.
     */
    public int getVersion() {
        return getProperty("Version").getInt();
    }

    /**
     * Setters store through getProperty, which first creates the property with its default when it
     * is missing.
     */
    public void setVersion(int value) {
        getProperty("Version").storeValue(value);
    }

    public void setWords(int value) {
        getProperty("Words").storeValue(value);
    }

    public void setTitle(String value) {
        getProperty("Title").storeValue(value);
    }

    public void setSubject(String value) {
        getProperty("Subject").storeValue(value);
    }

    public void setRevisionNumber(int value) {
        getProperty("RevisionNumber").storeValue(value);
    }

    public void setParagraphs(int value) {
        getProperty("Paragraphs").storeValue(value);
    }

    public void setPages(int value) {
        getProperty("Pages").storeValue(value);
    }

    public void setNameOfApplication(String value) {
        getProperty("NameOfApplication").storeValue(value);
    }

    public void setManager(String value) {
        getProperty("Manager").storeValue(value);
    }

    public void setLines(int value) {
        getProperty("Lines").storeValue(value);
    }

    public void setLastSavedBy(String value) {
        getProperty("LastSavedBy").storeValue(value);
    }

    public void setKeywords(String value) {
        getProperty("Keywords").storeValue(value);
    }

    public void setHyperlinkBase(String value) {
        getProperty("HyperlinkBase").storeValue(value);
    }

    public void setCompany(String value) {
        getProperty("Company").storeValue(value);
    }

    public void setComments(String value) {
        getProperty("Comments").storeValue(value);
    }

    public void setCharactersWithSpaces(int value) {
        getProperty("CharactersWithSpaces").storeValue(value);
    }

    public void setCharacters(int value) {
        getProperty("Characters").storeValue(value);
    }

    public void setCategory(String value) {
        getProperty("Category").storeValue(value);
    }

    public void setAuthor(String value) {
        getProperty("Author").storeValue(value);
    }

    /**
     * The resolved value is cast to DateTime, so whatever is stored under this name must be one.
     */
    public final DateTime getLastSavedTime() {
        return (DateTime) getProperty("LastSavedTime").resolveValue();
    }

    public final void setLastSavedTime(DateTime value) {
        getProperty("LastSavedTime").storeValue(value);
    }

    public final DateTime getLastPrinted() {
        return (DateTime) getProperty("LastPrinted").resolveValue();
    }

    public final void setLastPrinted(DateTime value) {
        getProperty("LastPrinted").storeValue(value);
    }

    public final DateTime getCreateTime() {
        return (DateTime) getProperty("CreateTime").resolveValue();
    }

    public final void setCreateTime(DateTime value) {
        getProperty("CreateTime").storeValue(value);
    }

    /**
     * Zero, negative values and Integer.MAX_VALUE are all stored as 0; for example -5 gives 0
     * while 120 is stored as 120.
     */
    public final void setTotalEditingTime(int value) {
        int seconds = value;
        if (seconds <= 0 || seconds >= Integer.MAX_VALUE) {
            seconds = 0;
        }
        getProperty("TotalEditingTime").storeValue(seconds);
    }

    /**
     * True only for one of the two application names compared here together with a version whose
     * high 16 bits are 12 or less: a Version of 12 << 16 = 786432 qualifies, 13 << 16 does not.
     */
    public final boolean isMicrosoftWord() {
        boolean isMsWord;
        if (!"Microsoft Office Word".equals(getNameOfApplication()) && !"Aspose.Words".equals(getNameOfApplication())) {
            isMsWord = false;
        } else {
            isMsWord = true;
        }
        return isMsWord && (getVersion() >> 16) <= 12;
    }

    /**
     * True when the application version stored with the document (high 16 bits of Version) is 12 or older.
     */
    public final boolean isOldVersion() {
        return (getVersion() >> 16) <= 12;
    }

    /**
     * Gives the base class a fresh, empty entry of this type.
     */
    @Override
    public final AttributeSet3 newInstance() {
        return new PageEntry();
    }


    public int getWords() {
        return getProperty("Words").getInt();
    }

    /**
     * The resolved value is cast to a String array, so whatever is stored under this name must be
     * one.
     */
    public String[] getTitlesOfParts() {
        return (String[]) getProperty("TitlesOfParts").resolveValue();
    }

    /**
     * String properties are read through the property object's toString.
     */
    public String getTitle() {
        return getProperty("Title").toString();
    }

    public String getTemplate() {
        return getProperty("Template").toString();
    }

    public String getSubject() {
        return getProperty("Subject").toString();
    }

    public int getRevisionNumber() {
        return getProperty("RevisionNumber").getInt();
    }

    public int getParagraphs() {
        return getProperty("Paragraphs").getInt();
    }

    public int getPages() {
        return getProperty("Pages").getInt();
    }

    public String getNameOfApplication() {
        return getProperty("NameOfApplication").toString();
    }

    public String getManager() {
        return getProperty("Manager").toString();
    }

    public int getLines() {
        return getProperty("Lines").getInt();
    }

    public String getLastSavedBy() {
        return getProperty("LastSavedBy").toString();
    }

    public String getKeywords() {
        return getProperty("Keywords").toString();
    }

    public String getHyperlinkBase() {
        return getProperty("HyperlinkBase").toString();
    }

    public String getCompany() {
        return getProperty("Company").toString();
    }

    public String getComments() {
        return getProperty("Comments").toString();
    }

    public int getCharactersWithSpaces() {
        return getProperty("CharactersWithSpaces").getInt();
    }

    public int getCharacters() {
        return getProperty("Characters").getInt();
    }

    public String getCategory() {
        return getProperty("Category").toString();
    }

    public String getAuthor() {
        return getProperty("Author").toString();
    }


    public int getTotalEditingTime() {
        return getProperty("TotalEditingTime").getInt();
    }


    public DocumentProperty getProperty(String name) {
        ChartXmlWriter.checkNotEmpty(name, "name");
        // A display name is swapped for its property name; any other name is used as given.
        String lookup = PageEntry.propertyNameMap.lookup(name);
        if (lookup == null) {
            lookup = name;
        }
        String lowercaseName = lookup;
        ChartXmlWriter.checkNotEmpty(lowercaseName, "name");
        // Searches the existing attributes under the resolved name.
        DocumentProperty property = FieldOps2.findProperty(this.attributes, lowercaseName);
        // When absent, a default is created only if the name as given, not the resolved one, has a
        // type code; otherwise null is returned. So Last Author finds an existing LastSavedBy but
        // never creates it, since the table has no entry for the display name.
        if (property == null) {
            int propertyType = PageEntry.propertyTypes.getValue(name);
            if (!StringDictionary2.isMinValue(propertyType)) {
                Object defaultProp = DocumentProperty.defaultForType(propertyType);
                // The new property is added under the name as given.
                property = addAttribute(name, defaultProp);
            }
        }
        return property;
    }
}
