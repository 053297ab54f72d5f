package app.chart;

/**
 * The built-in document properties, keyed by their built-in names ("NameOfApplication", "Security",
 * "Pages", "TotalEditingTime", ...). A count that is missing or not a number reads as 0.
 */
public class DocumentProperties extends PropertyStore {
    /** Whether the sheet names are listed as HeadingPairs and TitlesOfParts. */
    public boolean hasTitles = true;

    public String getApplicationName() {
        Cell2 property = findByName("NameOfApplication");
        return property == null || property.value == null ? null : property.value.toString();
    }

    public String getHyperlinkBase() {
        Cell2 property = findByName("HyperlinkBase");
        return property == null || property.value == null ? "" : property.value.toString();
    }

    /** Sets the HyperlinkBase property, adding it when the set has none. */
    public void setLinkBase(String linkBase) {
        Cell2 property = findByName("HyperlinkBase");
        if (property == null) {
            add(0, 0, "HyperlinkBase", linkBase, false);
        } else {
            property.setValue(linkBase);
        }
    }

    public int getPages() {
        return count("Pages");
    }

    public int getWords() {
        return count("Words");
    }

    public int getCharacters() {
        return count("Characters");
    }

    public int getLines() {
        return count("Lines");
    }

    public int getParagraphs() {
        return count("Paragraphs");
    }

    public int getCharactersWithSpaces() {
        return count("CharactersWithSpaces");
    }

    public double getTotalTime() {
        Cell2 property = findByName("TotalEditingTime");
        return property != null && property.value instanceof Number ? ((Number) property.value).doubleValue() : 0.0d;
    }

    public String getTitle() {
        return text("Title");
    }

    public String getSubject() {
        return text("Subject");
    }

    public String getAuthor() {
        return text("Author");
    }

    public String getKeywords() {
        return text("Keywords");
    }

    /** The revision number's text; "0" when the set has none. */
    public String getRevision() {
        Cell2 property = findByName("RevisionNumber");
        return property == null || property.value == null ? "0" : property.value.toString();
    }

    public DateValue getLastPrinted() {
        return date("LastPrinted");
    }

    public DateValue getCreated() {
        return date("CreatedTime");
    }

    public DateValue getLastSaved() {
        return date("LastSavedTime");
    }

    public int getBytes() {
        return count("Bytes");
    }

    /** The value of the property by name ("Category", "Manager", "Company", ...); "" when the set has none. */
    public Object getCustomProperty(String name) {
        Cell2 property = findByName(name);
        return property == null || property.value == null ? "" : property.value;
    }

    private String text(String name) {
        Cell2 property = findByName(name);
        return property == null || property.value == null ? "" : property.value.toString();
    }

    /** The date of the property; DateValue.NONE when missing or not a date. */
    private DateValue date(String name) {
        Cell2 property = findByName(name);
        return property != null && property.value instanceof DateValue ? (DateValue) property.value : DateValue.NONE;
    }

    private int count(String name) {
        Cell2 property = findByName(name);
        return property != null && property.value instanceof Number ? ((Number) property.value).intValue() : 0;
    }
}
