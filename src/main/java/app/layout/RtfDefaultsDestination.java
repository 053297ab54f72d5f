package app.layout;

import app.codec2.DisposableList;
import app.codec2.NameTable;

/**
    Handles the control words and groups of the RTF header: character set, default fonts
    and languages, theme languages, document variables and the header's child groups.
*/
public final class RtfDefaultsDestination extends XmlTokenHandler
{
    public DisposableList<Style> pendingItems;

    public String name;

    public String value;

    public RtfReaderState rtfState;

    public RtfDefaultsDestination(RtfReaderState reader)
    {
        super(reader);
        this.pendingItems = new DisposableList<Style>(0);
        this.rtfState = reader;
    }

    /**
        {@inheritDoc}
    */
    @Override
    public void begin()
    {
        // Back in the body after a nested group: nodes left pending go into the current paragraph.
        RtfReaderState rtfReader = this.rtfState;
        rtfReader.parser.flushPendingNodes();
    }

    /**
        {@inheritDoc}
    */
    @Override
    public void finish() throws Exception
    {
        // Tag 27 adds the name and value pair collected by writeValue as a document variable.
        // reset clears both fields for the next group.
        int tag = this.currentNode().index;

        switch (tag)
        {
            case 27:
                this.host.document.properties.add(this.name, this.value);
                break;

            default:
                super.finish();
        }
    }

    /**
        {@inheritDoc}
    */
    @Override
    public TokenHandler2 matchChild(NameIndexPair element)
        throws Exception
    {
        TokenHandler2 result;

        // Returning this keeps groups 25 to 27, 88, 105, 114 and 115 in this handler so their text
        // reaches writeValue. Other indices get a new handler or the base lookup.
        switch (element.index)
        {
            case 1:
                result = new RtfColorHandler(this.host);
                break;

            case 2:
                result = new FontTableHandler(this.host);
                break;

            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                result = new DocInfoHandler(this.host);
                break;

            case 7:
                result = new WordVersionHandler(this.host);
                break;

            case 21:
                result = new ParagraphFieldHandler(this.host);
                break;

            case 25:
            case 26:
            case 27:
                result = this;
                break;

            case 28:
                result = new StyleHandler(this.host);
                break;

            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                result = new RtfFieldHandler(this.host);
                break;

            case 61:
                // The list table and list override readers share pendingItems, so items gathered
                // by one are visible to the other.
                result = new ListTableHandler(this.host, this.pendingItems);
                break;

            case 68:
                result = new ListOverrideReader(this.host, this.pendingItems);
                break;

            case 79:
                result = new ShapeHandler2(this.host);
                break;

            case 88:
            case 105:
                // The text of these groups is handled by writeValue.
                result = this;
                break;

            case 112:
            case 113:
                result = new DocInfoHandler(this.host);
                break;

            case 114:
            case 115:
                result = this;
                break;

            case 116:
                result = new LatentStyleHandler(this.host);
                break;

            case 265:
                result = new ObjectHandler(this.host);
                break;

            case 267:
                result = new RsidTagHandler(this.host);
                break;

            case 268:
                result = new ListLevelHandler2(this.host);
                break;

            case 121:
                result = new StringFieldHandler(this.host);
                break;

            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                result = new ControlWordHandler(this.host);
                break;

            case 135:
                result = new FontIdTag(this.host);
                break;

            default:
                result = super.matchChild(element);
        }

        return result;
    }

    /**
        {@inheritDoc}
    */
    @Override
    public void reset(TextCursor2 cursor) throws Exception
    {
        int tag = this.currentNode().index;

        switch (tag)
        {
            case 27:
                // Clearing both fields makes writeValue treat the next text as a variable name
                // again.
                this.name = null;
                this.value = null;
                break;

            default:
                super.reset(cursor);
        }
    }

    /**
        {@inheritDoc}
    */
    @Override
    public void readValue(TextCursor2 value) throws Exception
    {
        // The index is the keyword's position in the keywords table, so inserting or reordering
        // entries there shifts every case below.
        int keyword = RtfDefaultsDestination.keywords.indexOf(value.readText());

        switch (keyword)
        {
            // \ansi, \mac, \pc and \pca map to code pages 1252, 10000, 437 and 850.
            case 0:
                this.host.defaults.codePage = 1252;
                break;

            case 1:
                this.host.defaults.codePage = 10000;
                break;

            case 2:
                this.host.defaults.codePage = 437;
                break;

            case 3:
                this.host.defaults.codePage = 850;
                break;

            case 4:
                // \ansicpg accepts 0 to 65535. A value outside that range, such as 70000, falls
                // back to 1252.
                Integer codePage = Integer.valueOf(value.parseInt());
                if (codePage.intValue() >= 0 && codePage.intValue() <= 65535)
                {
                    this.host.defaults.codePage = codePage.intValue();
                }
                else
                {
                    this.host.defaults.codePage = 1252;
                }
                break;

            case 5:
                // \deff sets the default font and then recomputes the decoder's encoding, so later
                // text decodes with it.
                this.host.defaults.defaultFont = value.parseInt();
                this.host.cloneableStyle.encoding = this.host.defaults.resolveEncoding();
                break;

            case 6:
                // \adeff: the parameter is read and discarded.
                value.parseInt();
                break;

            // \deflang and \deflangfe change the default language only for a known id. An unknown
            // id keeps the previous value.
            case 7:
            {
                RtfDefaults defaults = this.host.defaults;
                int language = value.parseInt();
                if (FormatUtil2.cultureName(language, true).length() != 0) // a known language id
                {
                    defaults.defaultLanguage = language;
                }
                break;
            }

            case 8:
                // \adeflang sets the same field without the known-id check.
                this.host.defaults.defaultLanguage = value.parseInt();
                break;

            case 9:
            {
                RtfDefaults defaults = this.host.defaults;
                int language = value.parseInt();
                if (FormatUtil2.cultureName(language, true).length() != 0) // a known language id
                {
                    defaults.defaultLanguage = language;
                }
                break;
            }

            case 10:
                // The \stshf keywords set the ASCII, East Asian, high-ANSI and complex-script
                // default fonts, in that case order.
                this.host.defaults.asciiFont = value.parseInt();
                break;

            case 11:
                this.host.defaults.eastAsianFont = value.parseInt();
                break;

            case 12:
                this.host.defaults.highAnsiFont = value.parseInt();
                break;

            case 13:
                this.host.defaults.complexScriptFont = value.parseInt();
                break;

            case 14:
                // \themelang, \themelangfe and \themelangcs go to the document's theme languages,
                // not to the reader defaults.
                this.host.document.environment.shapeOptions.sizeX = value.parseInt();
                break;

            case 15:
                this.host.document.environment.shapeOptions.sizeY = value.parseInt();
                break;

            case 16:
                this.host.document.environment.shapeOptions.sizeZ = value.parseInt();
                break;

            default:
                super.readValue(value);
        }
    }

    /**
        {@inheritDoc}
    */
    @Override
    public void writeValue(TextCursor2 value) throws Exception
    {
        int tag = this.currentNode().index;

        switch (tag)
        {
            case 25:
                this.host.document.environment.attachedTemplate = value.getText();
                break;

            case 26:
                this.host.document.environment.saveThroughXslt = value.getText();
                break;

            case 27:
                // The first text of a tag 27 group is the variable name and the second is its
                // value. Any further text overwrites the value.
                if (this.name == null)
                {
                    this.name = value.getText();
                }
                else
                {
                    this.value = value.getText();
                }
                break;

            case 88:
                this.host.stringTable.names.add(value.getOutput());
                break;

            case 114:
                // The write-reservation password hash (hex) goes to the write protection's hash.
                this.host.document.environment.chunkOptions.cipher.digestValue = new HexStringReader(value.getText()).readHexBytes();
                break;

            case 115:
                // Reads a short from the group's hex text into the style pane format filter.
                HexStringReader reader = new HexStringReader(value.getText());
                this.host.document.environment.textOptions.bits = reader.readShort();
                break;

            default:
                super.writeValue(value);
        }

    }

    /**
     * Order matters: readValue switches on positions in this table.
     */
    public static final NameTable keywords = new NameTable("\\ansi", "\\mac", "\\pc", "\\pca", "\\ansicpg", "\\deff", "\\adeff", "\\deflang", "\\adeflang", "\\deflangfe", "\\stshfloch", "\\stshfdbch", "\\stshfhich", "\\stshfbi", "\\themelang", "\\themelangfe", "\\themelangcs");
}
