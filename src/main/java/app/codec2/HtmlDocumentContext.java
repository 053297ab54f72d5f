package app.codec2;

import app.chart2.ByteUtil;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The state one fixed-page HTML output shares: the XML writer of the document, the options, one
 * CSS class per font, the SVG images already saved, the alt text waiting for the next image, and
 * the fonts and images written next to the document (or into it, with embedFonts/embedImages).
 * HtmlDocumentWriter writes the document around the pages and calls initialize for the head.
 */
public final class HtmlDocumentContext extends ResourceWriter {
    public ViewerSettings settings;
    public HashMap<FontKey, String> fontClasses = new HashMap<FontKey, String>();
    public ImageDictionary<String> imageCache = new ImageDictionary<String>();
    public UniqueNameMap<FontFace> fontIds;
    /** The alt text of the next image or block; used once, then cleared. */
    public String altText = "";
    /** The id of the bookmark the page has reached last. */
    public String imageId;
    private final int[] counters = new int[4];

    public HtmlDocumentContext(XmlWriter writer, ViewerSettings settings) {
        super(writer, settings, 5);
        this.settings = settings;
        this.fontIds = new UniqueNameMap<FontFace>(this, 1);
    }

    /** A font family with the run's bold (1) and italic (2) flags. */
    public static FontKey createFontKey(String family, int flags) {
        return new FontKey(family, flags);
    }

    /** The class of the absolutely placed blocks. */
    public final String className() {
        return this.settings.encoding + "div";
    }

    /** The next number of the given kind (2 font classes, 3 SVG files, 1 other resources). */
    public final int nextId(int kind) {
        return ++this.counters[kind];
    }

    /** A renderer drawing into the buffer as SVG, which the page then takes as an SVG block. */
    public final MatrixBase createRenderer(ByteStream2 buffer) throws Exception {
        return createSection(buffer);
    }

    /**
     * An SVG document over the stream for a block drawn as vector graphics: a fragment when it is
     * written into the page, a whole document when it is saved next to it.
     */
    public final SvgWriter createSection(ByteStream2 stream) throws Exception {
        TextSettings svg = new TextSettings(this.settings.fontFactory);
        svg.fragment = this.settings.embedImages;
        svg.embedImages = this.settings.embedImages;
        svg.acceptor = this.settings.acceptor;
        svg.baseFolder = this.settings.baseFolder;
        svg.outputFolder = this.settings.outputFolder;
        svg.metafileOptions = this.settings.metafileOptions;
        return new SvgWriter(stream, svg, null);
    }

    @Override
    public final String buildName(FontFace fontFace) {
        return this.fontIds.nameFor(fontFace);
    }

    /** Browsers take JPEG and PNG as they are; other images are turned into PNG. */
    @Override
    public final PathSettings createCipher() {
        return new ImageFormatDetector(0, this.logger);
    }

    /** The image with its crop applied, as a data URI or as the name of the file it was saved to. */
    @Override
    public final String encodeResource(byte[] data, Padding2 padding) throws Exception {
        String src = this.imageCache.get(data, padding);
        if (src != null) {
            return src;
        }
        byte[] image = getCipher().decode(data, padding);
        String extension = ImageProbe.detectType(image) == 6 ? "png" : "jpeg";
        if (this.settings.embedImages) {
            src = StringUtils2.format("data:image/{0};base64,{1}", extension, Base64.getEncoder().encodeToString(image));
        }
        else {
            src = saveResource(StringUtils2.format("{0}{1}.{2}", this.settings.encoding, nextId(1), extension), image, false);
        }
        this.imageCache.put(data, padding, src);
        return src;
    }

    /**
     * Writes the head: the character set, the title and the style sheet with the classes the
     * pages use, one rule per font class and a font-face rule per font used.
     */
    @Override
    public final void initialize() throws Exception {
        String prefix = this.settings.encoding;
        this.format.startElement("head");
        this.format.startElement("meta");
        this.format.writeAttributeValue("charset", "utf-8");
        this.format.endElement(true);
        if (StringUtil.hasText(this.settings.title)) {
            this.format.writeElement("title", this.settings.title);
        }
        StringBuilder css = new StringBuilder();
        css.append('.').append(prefix).append("div{position:absolute;}");
        css.append('.').append(prefix).append("page{position:relative;overflow:hidden;}");
        css.append('.').append(prefix).append("span{position:absolute;white-space:pre;}");
        css.append('.').append(prefix).append("img{position:absolute;}");
        for (Map.Entry<FontKey, String> entry : this.fontClasses.entrySet()) {
            FontKey key = entry.getKey();
            css.append('.').append(entry.getValue()).append("{font-family:'").append(cssString(key.family)).append("';");
            if (key.isBold()) {
                css.append("font-weight:bold;");
            }
            if (key.isItalic()) {
                css.append("font-style:italic;");
            }
            css.append('}');
        }
        for (ResolverBase resource : getResources()) {
            FontFace face = resource.context;
            ByteBuffer2 stream = new ByteBuffer2(0);
            resource.writeTo(stream);
            byte[] bytes = StreamUtil.toByteArray(stream);
            String url;
            if (this.settings.embedFonts) {
                url = StringUtils2.format("data:font/ttf;base64,{0}", Base64.getEncoder().encodeToString(bytes));
            }
            else {
                url = saveResource(StringUtils2.format("{0}.ttf", buildName(face)), bytes, false);
            }
            css.append("@font-face{font-family:'").append(cssString(face.family)).append("';");
            css.append("font-weight:").append(ByteUtil.getFontWeight(face.style)).append(';');
            css.append("font-style:").append(ByteUtil.getFontStyle(face.style)).append(';');
            css.append("src:url('").append(url).append("');}");
        }
        this.format.startElement("style");
        this.format.writeAttributeValue("type", "text/css");
        this.format.writeRaw(css.toString(), false);
        this.format.endElement(false);
        this.format.endElement(false);
    }

    /** The value as the content of a quoted CSS string, with quotes, markup and control characters as CSS escapes. */
    private static String cssString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x7f) {
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
