package app.layout;

import app.codec2.AbstractTask;
import app.codec2.ByteBuffer2;
import app.codec2.ReverseStack;
import app.codec2.StringTextReader;
import app.codec2.TextCodec;
import app.codec2.UriUtil;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The HTML importer: writes the element tree of an HTML text (ContentLanguageReader) into a
 * document through a DocumentBuilder. Block elements start paragraphs (the break is written when
 * the next content comes, so whitespace between blocks makes none), h1 to h6 take the built-in
 * heading styles, the items of ul/ol become list paragraphs, b/strong, i/em, u/ins, s/strike/del,
 * sub/sup and the code fonts set the run format of their content, br writes a line break, img a
 * picture fetched through the ResourceFetcher, a with href a HYPERLINK field (a with a name or id
 * a bookmark), and a table row a paragraph with its cells separated by tabs. The head and script,
 * style and similar elements are skipped. loadFormat is the load format number of the caller
 * (50 HTML, 51 MHTML).
 */
public final class HtmlDocumentBuilder
{
    /**
     * Paragraph state of the import: active once the import has started a paragraph of its own,
     * builder the builder written through, pending the paragraphs the import started.
     */
    public static final class FlowState
    {
        public boolean active;
        public DocumentBuilder builder;
        public ReverseStack<Paragraph> pending = new ReverseStack<Paragraph>();

        public FlowState(DocumentBuilder builder)
        {
            this.builder = builder;
        }
    }

    /**
     * Ends the import: a paragraph break still pending after the last block is written when the
     * import inserts into existing text (the text after the insertion point stays in a paragraph
     * of its own), and dropped when a whole document was loaded.
     */
    public final class ImportTracker
    {
        public boolean finished;

        public void finish()
        {
            if (finished)
                return;
            finished = true;
            if (pendingBreak && !wholeDocument)
                startParagraph();
            pendingBreak = false;
        }
    }

    private static final String[] SKIPPED = { "head", "script", "style", "title", "template", "noframes", "noembed", "select", "option", "textarea", "button", "input", "map", "area", "param", "object", "embed", "iframe", "frameset", "frame", "meta", "link", "base", "svg", "math" };
    private static final String[] BLOCKS = { "p", "div", "address", "article", "aside", "blockquote", "center", "dd", "dl", "dt", "fieldset", "figure", "figcaption", "footer", "form", "header", "main", "nav", "section", "caption", "hr", "legend", "details", "summary", "body", "html", "table", "thead", "tbody", "tfoot", "menu", "dir" };

    public FrameSettings settings;
    public int loadFormat;
    public ResourceFetcher fetcher;
    /** The condition features of the tokenizer (conditional comments); empty. */
    public SeparatedList resources = new SeparatedList();
    public DocumentBuilder documentBuilder;
    public Flags options;
    public ImportTracker tracker;
    public FlowState mFlowCon;
    /** The folder relative resource names resolve against. */
    public String baseUri = "";
    /** True when a whole document is loaded, false when HTML is inserted at the builder's position. */
    public boolean wholeDocument;
    /** True when whitespace is kept as written outside pre too. */
    public boolean preserveSpaces;

    private ParaProps baseParaProps;
    private boolean pendingBreak;
    private boolean written;
    private boolean applyBlock;
    private boolean lastWasSpace = true;
    private int preDepth;
    private int headingLevel;
    private FormatSnapshot list;
    private int listLevel = -1;
    private boolean orderedList;
    private int cellIndex;
    private final HashSet<String> bookmarkNames = new HashSet<String>();

    public HtmlDocumentBuilder(FrameSettings settings, int loadFormat, ResourceFetcher fetcher)
    {
        this.settings = settings;
        this.loadFormat = loadFormat;
        this.fetcher = fetcher;
    }

    /**
     * Starts an import through builder at its position. The paragraph there gives the paragraph
     * format the imported blocks start from.
     */
    public final void initialize(DocumentBuilder builder, boolean wholeDocument, Flags options, boolean preserveSpaces)
    {
        this.documentBuilder = builder;
        this.wholeDocument = wholeDocument;
        this.options = options != null ? options : new Flags();
        this.preserveSpaces = preserveSpaces;
        this.mFlowCon = new FlowState(builder);
        this.tracker = new ImportTracker();
        this.baseParaProps = (ParaProps) builder.getCurrentParagraph().paraProps.copy3();
        // A base set by the caller (the package's own address) stays; else the document's folder.
        String base = builder.document.baseFileName;
        if (this.baseUri == null || this.baseUri.length() == 0)
            this.baseUri = base == null ? "" : base;
        this.pendingBreak = false;
        this.written = false;
        this.applyBlock = true;
        this.lastWasSpace = true;
    }

    /** Takes the base address of the text from its base element, when it has one. */
    public final void prepare(ContentLanguageReader reader)
    {
        Element2 base = reader.document.findFirstByTag("base");
        if (base != null)
        {
            String href = base.getAttribute("href", null);
            if (href != null && href.length() != 0)
                this.baseUri = UriUtil.parentOf(href);
        }
    }

    /**
     * Writes the content of the tree: of its body element when bodyOnly is set and it has one,
     * else of the whole tree.
     */
    public final void importContent(Element2 root, boolean bodyOnly) throws Exception
    {
        Element2 start = root;
        if (bodyOnly)
        {
            Element2 body = root.findFirstByTag("body");
            if (body != null)
                start = body;
        }
        processChildren(start);
    }

    /** Loads a whole HTML text held as bytes in the given encoding through builder. */
    public final void loadDocument(ByteBuffer2 data, TextCodec encoding, DocumentBuilder builder) throws Exception
    {
        String text = encoding.decode(data.toByteArray());
        AbstractTask source = new StringTextReader(text);
        ContentLanguageReader reader;
        try
        {
            reader = ContentLanguageReader.parse(source, this.resources);
        }
        finally
        {
            source.run();
        }
        initialize(builder, true, new Flags(), false);
        prepare(reader);
        importContent(reader.document, true);
        this.tracker.finish();
    }

    public final void processChildren(Element2 element) throws Exception
    {
        Iterator<MarkupNode> iterator = element.childNodes.iterator();
        while (iterator.hasNext())
        {
            MarkupNode child = iterator.next();
            if (child instanceof EscapedTextNode)
                writeText(((EscapedTextNode) child).text);
            else if (child instanceof Element2)
                processElement((Element2) child);
        }
    }

    private static boolean isOneOf(String name, String[] names)
    {
        for (String n : names)
        {
            if (n.equals(name))
                return true;
        }
        return false;
    }

    private void processElement(Element2 element) throws Exception
    {
        String tag = element.tagName == null ? "" : element.tagName;
        if (isOneOf(tag, SKIPPED))
            return;
        DocumentBuilder builder = this.documentBuilder;
        switch (tag)
        {
            case "br":
                ensureParagraph();
                builder.insertBreak(8, false);
                this.lastWasSpace = true;
                return;
            case "img":
                insertImage(element);
                return;
            case "a":
            {
                // An anchor's name (or id) becomes a bookmark around it, the target of "#name" links.
                String name = element.getAttribute("name", null);
                if (name == null || name.length() == 0)
                    name = element.getAttribute("id", null);
                boolean bookmark = name != null && name.length() != 0 && this.bookmarkNames.add(name);
                if (bookmark)
                {
                    ensureParagraph();
                    builder.insertNode(new NamedNode(builder.document, name, 0));
                }
                insertLink(element);
                if (bookmark)
                {
                    ensureParagraph();
                    builder.insertNode(new NamedField(builder.document, name));
                }
                return;
            }
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
            {
                int savedHeading = this.headingLevel;
                this.headingLevel = tag.charAt(1) - '0';
                processBlock(element);
                this.headingLevel = savedHeading;
                return;
            }
            case "ul":
            case "ol":
            {
                FormatSnapshot savedList = this.list;
                int savedLevel = this.listLevel;
                boolean savedOrdered = this.orderedList;
                this.orderedList = "ol".equals(tag);
                this.listLevel = Math.min(savedLevel + 1, 8);
                if (this.list == null || this.orderedList != savedOrdered)
                    this.list = createList(this.orderedList);
                processBlock(element);
                this.list = savedList;
                this.listLevel = savedLevel;
                this.orderedList = savedOrdered;
                return;
            }
            case "li":
                processBlock(element);
                return;
            case "pre":
            case "listing":
            case "plaintext":
            case "xmp":
            {
                ChartDefaults2 saved = builder.getCurrentProps();
                builder.getFont().setFontName("Courier New");
                this.preDepth++;
                processBlock(element);
                this.preDepth--;
                builder.pushProperties(saved, false);
                return;
            }
            case "tr":
            {
                int savedCell = this.cellIndex;
                this.cellIndex = 0;
                processBlock(element);
                this.cellIndex = savedCell;
                return;
            }
            case "td":
            case "th":
            {
                if (this.cellIndex++ > 0)
                {
                    ensureParagraph();
                    builder.insertText(ControlChars2.tabChar);
                    this.lastWasSpace = true;
                }
                ChartDefaults2 saved = builder.getCurrentProps();
                if ("th".equals(tag))
                    builder.setBold(true);
                processChildren(element);
                builder.pushProperties(saved, false);
                return;
            }
            default:
                break;
        }
        if (isOneOf(tag, BLOCKS))
        {
            processBlock(element);
            return;
        }
        ChartDefaults2 saved = builder.getCurrentProps();
        applyInlineFormat(tag);
        processChildren(element);
        builder.pushProperties(saved, false);
    }

    private void applyInlineFormat(String tag)
    {
        DocumentBuilder builder = this.documentBuilder;
        switch (tag)
        {
            case "b":
            case "strong":
                builder.setBold(true);
                break;
            case "i":
            case "em":
            case "cite":
            case "var":
            case "dfn":
            case "address":
                builder.setItalic(true);
                break;
            case "u":
            case "ins":
                builder.getFont().setValue(140, Integer.valueOf(FormatUtil2.parseUnderline("single")));
                break;
            case "s":
            case "strike":
            case "del":
                builder.getFont().setFlag(80, true);
                break;
            case "sub":
                builder.getFont().setVerticalAlignment(1);
                break;
            case "sup":
                builder.getFont().setVerticalAlignment(2);
                break;
            case "code":
            case "tt":
            case "kbd":
            case "samp":
                builder.getFont().setFontName("Courier New");
                break;
            default:
                break;
        }
    }

    private void processBlock(Element2 element) throws Exception
    {
        beginBlock();
        processChildren(element);
        beginBlock();
    }

    /** A block boundary: content written before it ends its paragraph; the next content takes the block's format. */
    private void beginBlock()
    {
        if (this.written)
            this.pendingBreak = true;
        this.applyBlock = true;
        this.lastWasSpace = true;
    }

    /** Writes the pending paragraph break and the format of the block the next content is in. */
    private void ensureParagraph()
    {
        if (this.pendingBreak)
        {
            startParagraph();
            this.pendingBreak = false;
        }
        if (this.applyBlock)
        {
            applyParagraphFormat();
            this.applyBlock = false;
        }
        this.written = true;
    }

    private void startParagraph()
    {
        DocumentBuilder builder = this.documentBuilder;
        Paragraph paragraph = builder.insertParagraph();
        this.mFlowCon.active = true;
        this.mFlowCon.pending.push(paragraph);
    }

    private void applyParagraphFormat()
    {
        Paragraph paragraph = this.documentBuilder.getCurrentParagraph();
        paragraph.paraProps = (ParaProps) this.baseParaProps.copy3();
        if (this.headingLevel > 0)
        {
            Style style = this.documentBuilder.document.eventDispatcher.getByIdentifier(this.headingLevel, true);
            if (style != null)
                paragraph.paraProps.setIntProperty(1000, style.styleId);
        }
        if (this.list != null && this.listLevel >= 0)
        {
            paragraph.paraProps.setIntProperty(1120, this.list.index);
            paragraph.paraProps.setIntProperty(1110, this.listLevel);
        }
    }

    /**
     * A list of nine levels: bullets for ul, decimal numbers followed by a dot for ol, each level
     * indented by half an inch more, with a hanging quarter inch.
     */
    private FormatSnapshot createList(boolean ordered)
    {
        FormatSnapshot numbering = DocumentSupport.createListTemplateByIndex(this.documentBuilder.document.renderer, 0);
        for (int level = 0; level < 9; level++)
        {
            int indent = (level + 1) * 720;
            String text = ordered ? new String(new char[] { (char) level, '.' }) : "\u2022";
            DocumentSupport.configureListLevelDefault(numbering, level, ordered ? 0 : 23, text, 0, indent, indent, -360);
            if (ordered)
                numbering.getDefaultFont().getLevel(level).setStartAt(1);
        }
        return numbering;
    }

    private void writeText(String text)
    {
        if (text == null || text.length() == 0)
            return;
        DocumentBuilder builder = this.documentBuilder;
        if (this.preDepth > 0 || this.preserveSpaces)
        {
            int start = 0;
            for (int i = 0; i <= text.length(); i++)
            {
                if (i == text.length() || text.charAt(i) == '\n')
                {
                    int end = i > start && text.charAt(i - 1) == '\r' && i < text.length() ? i - 1 : i;
                    if (end > start)
                    {
                        ensureParagraph();
                        builder.writeRuns(text.substring(start, end));
                    }
                    // A line end right at the start of the block (after <pre>) is dropped.
                    if (i < text.length() && (!this.applyBlock || start > 0))
                    {
                        ensureParagraph();
                        builder.insertBreak(8, false);
                    }
                    start = i + 1;
                }
            }
            this.lastWasSpace = false;
            return;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean space = this.lastWasSpace;
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            if (ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r' || ch == '\f')
            {
                if (!space)
                    sb.append(' ');
                space = true;
            }
            else
            {
                sb.append(ch);
                space = false;
            }
        }
        if (sb.length() == 0)
            return;
        ensureParagraph();
        builder.writeRuns(sb.toString());
        this.lastWasSpace = space;
    }

    private static double pixelsToPoints(String value)
    {
        if (value == null)
            return -1.0;
        String digits = value.trim();
        if (digits.endsWith("px"))
            digits = digits.substring(0, digits.length() - 2).trim();
        try
        {
            double px = Double.parseDouble(digits);
            return px > 0 ? px * 0.75 : -1.0;
        }
        catch (NumberFormatException e)
        {
            return -1.0;
        }
    }

    private void insertImage(Element2 element) throws Exception
    {
        String src = element.getAttribute("src", null);
        // MOBI text names its pictures by record number (the fetcher's numeric references).
        if (src == null || src.length() == 0)
            src = element.getAttribute("recindex", null);
        if (src == null || src.length() == 0 || this.fetcher == null)
            return;
        byte[] bytes = this.fetcher.fetchRequired(this.baseUri, src);
        if (bytes == null)
            return;
        ensureParagraph();
        this.documentBuilder.insertImageWithSize(bytes, 2, 0.0, 2, 0.0, pixelsToPoints(element.getAttribute("width", null)),
            pixelsToPoints(element.getAttribute("height", null)), 0);
        this.lastWasSpace = false;
    }

    private static void collectText(Element2 element, StringBuilder sb)
    {
        Iterator<MarkupNode> iterator = element.childNodes.iterator();
        while (iterator.hasNext())
        {
            MarkupNode child = iterator.next();
            if (child instanceof EscapedTextNode)
                sb.append(((EscapedTextNode) child).text);
            else if (child instanceof Element2 && !isOneOf(((Element2) child).tagName, SKIPPED))
                collectText((Element2) child, sb);
        }
    }

    /**
     * A link with text becomes a HYPERLINK field whose result is the link's text (a "#name"
     * target links to the bookmark); a link without text, or without href, writes its content.
     */
    private void insertLink(Element2 element) throws Exception
    {
        String href = element.getAttribute("href", null);
        StringBuilder raw = new StringBuilder();
        collectText(element, raw);
        String text = raw.toString().replaceAll("\\s+", " ").trim();
        if (href == null || href.length() == 0 || text.length() == 0)
        {
            ChartDefaults2 saved = this.documentBuilder.getCurrentProps();
            processChildren(element);
            this.documentBuilder.pushProperties(saved, false);
            return;
        }
        String target = href.replace("\\", "\\\\").replace("\"", "\\\"");
        String code = href.startsWith("#") ? "HYPERLINK \\l \"" + target.substring(1) + "\"" : "HYPERLINK \"" + target + "\"";
        if (!this.lastWasSpace && Character.isWhitespace(raw.charAt(0)))
        {
            ensureParagraph();
            this.documentBuilder.writeRuns(" ");
        }
        ensureParagraph();
        this.documentBuilder.insertFieldWithCode(code, text);
        this.lastWasSpace = Character.isWhitespace(raw.charAt(raw.length() - 1));
        if (this.lastWasSpace)
            this.documentBuilder.writeRuns(" ");
    }
}
