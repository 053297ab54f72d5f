package app.codec2;

/**
 * Base class for font objects written to the document.
 */
public abstract class FontFace2 extends PdfObject implements NamedFont {

    /**
     * Style flags also pick the ",Bold", ",Italic" or ",BoldItalic" suffix of styledName in the
     * constructor.
     */
    public boolean bold;
    public boolean italic;
    public NumberFormat2 fontFile;
    public WidthTableBuilder fontInfo;
    /**
     * The name of font given in PDF document.
     */
    public String postScriptName;
    public String styledName;

    /**
     * Initializes new instance of FontFace.
     */
    public FontFace2(RenderContext3 theDocument,
            boolean bold,
            boolean italic,
            NumberFormat2 fontFile,
            WidthTableBuilder fontInfo) {
        super(theDocument);
        this.bold = bold;
        this.italic = italic;
        this.fontFile = fontFile;
        this.fontInfo = fontInfo;

        //Constructing internal font name: "F" followed by the five-digit object number,
        //each digit shifted by 17 so that 0-9 become A-J.
        StringBuilder psn = new StringBuilder("F");
        // Example: object number 42 formats as "00042", which gives the name "FAAAEC".
        String s = StringUtils2.format("{0:D5}", objectNumber);
        for (int i = 0; i < s.length(); i++) {
            psn.append((char) (s.charAt(i) + 17));
        }
        this.postScriptName = psn.toString();

        //Constructing Postscript name.
        StringBuilder baseFont = new StringBuilder("/");

        // The internal name and a "+" go in front of the family name only when the page is not
        // embedded and the font info is complete.
        if (!document.page.embedded && fontInfo.isComplete()) {
            if (this.postScriptName != null) {
                baseFont.append(psn);
            }
            baseFont.append("+");
        }

        String fontFamily = this.fontInfo.font.family;
        if (fontFamily != null) {
            baseFont.append(fontFamily);
        }
        // Both flags together give one combined ",BoldItalic" suffix, not two separate ones.
        if (bold && italic) {
            baseFont.append(",BoldItalic");
        } else if (bold) {
            baseFont.append(",Bold");
        } else if (italic) {
            baseFont.append(",Italic");
        }
        this.styledName = baseFont.toString();
    }

    @Override
    public final String getPostScriptName() {
        return this.postScriptName;
    }

    /**
     * Scales supplied distance unit to 1000 em font space.
     */
    public final int scaleToUnits(int fontUnits) {
        // Example: 1024 units in a font with 2048 units per em scale to 500.
        return MathUtil2.round((double) fontUnits * 1000 / this.fontInfo.font.unitsPerEm);
    }
}
