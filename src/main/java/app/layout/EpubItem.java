package app.layout;

import app.codec2.TextCodec;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.Utf8Flag;

/**
 * Defines the base class used to create EPUB pages.
 */
public abstract class EpubItem extends XmlAttributeWriter {

    //#region Constructor

    public EpubItem(String packageGuid, String partName, CommentStore context) throws Exception {
        // The GUID is wrapped in a new PackagePart, and its payload becomes the writer's output.
        this(new PackagePart(packageGuid), partName, context);
    }

    private EpubItem(PackagePart source, String partName, CommentStore context) throws Exception {
        super(source.payload,
                defaultFlag, false, true);
        this.source = source;
        this.path = partName;
        this.context = context;
    }

    //#endregion

    //#region Members

    public String path;
    public CommentStore context;
    public PackagePart source;
    public static TextCodec defaultFlag = new Utf8Flag(false);

    /**
     * Return the full path of the NCX to be created for an article.
     */
    public static String ncxPath(String articleGuid, boolean plainLayout) {
        // Plain layout puts the NCX at the root. For example, "abc" gives "abc.ncx", or
        // "OEBPS/abc.ncx" otherwise.
        return StringUtils2.format(plainLayout ? "{0}.ncx" : "OEBPS/{0}.ncx", articleGuid);
    }

    /**
     * Return the full path of the html page to be created for a chapter.
     */
    public static String htmlPath(String chapterGuid) {
        return StringUtils2.format("{0}.html", chapterGuid);
    }
    //#endregion

    //#region Write and code generation methods

    /**
     * Write the meta element tag in the document header section.
     *
     * @param name    The string to reference the meta content e.g. "encoding"
     * @param content The content e.g. "utf-8"
     */
    public final void writeMeta(String name, String content) {
        startElement("meta");
        writeAttributeValue("name", name);
        writeAttributeValue("content", content);
        endElement(false);
    }

    /**
     * Returns the SaveOptions for the parent document
     */
    public final SaveOptions3 getOwnerDoc() {
        // The cast throws ClassCastException if the context options are not SaveOptions3.
        return (SaveOptions3) context.options;
    }

    /**
     * Return the language from the document type properties.
     */
    public final String getLanguage() {
        // Stays "en-US" when style 0 is missing, its language id is 1024, or the mapped name has
        // no text.
        String language = "en-US";
        Style norm = context.document.eventDispatcher.fetch(0);
        if (norm != null) {
            int langId = norm.getNumbering().getLanguageId();
            if (langId != 1024) {
                String lang = OdtMappings.getStyleName(langId);
                if (StringUtil.hasText(lang))
                    language = lang.replace('_', '-'); // language should be specified using the '-' character like en-US
            }
        }
        return language;
    }

    /**
     * Write the writeElement element if there is any text to write
     *
     * @param elementName The element name tag
     * @param attrName    The attribute name to write
     * @param attrValue   The attribute value to write
     * @param elementText The writeElement text to write.
     */
    public final void writeElement(String elementName, String attrName, String attrValue, String elementText) {
        // Text without content writes nothing, so no empty element or attribute appears.
        if (StringUtil.hasText(elementText)) {
            startElement(elementName);
            writeAttributeValue(attrName, attrValue);
            writeText(elementText);
            endElement(false);
        }
    }

    //#endregion
}
