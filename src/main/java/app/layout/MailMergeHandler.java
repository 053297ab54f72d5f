/*
 * Handles mail-merge and document information tokens by the current node's index code, passing any
 * other code to XmlTokenHandler. Values go into the StyleSettings frame that the constructor
 * installs on the document's metaOptions. Alternatively they go into a LayoutSource (code 251) or
 * Snapshot2 (code 254) record: reset creates the record, readValue and writeValue fill it, and
 * finish appends it to the frame's ruleList or attributes. Keyword text is matched by its position
 * in MAIL_MERGE_KEYWORDS.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

import app.codec2.TextCodec;
import app.codec2.StringUtils2;

public final class MailMergeHandler extends XmlTokenHandler {

    /**
     * Positions matter, because readValue compares indexOf results with fixed numbers; reordering
     * or inserting entries changes which field is set.
     */
    public static final app.codec2.NameTable MAIL_MERGE_KEYWORDS = new app.codec2.NameTable(
            "\\mmodsocoldelim", "\\mmjdsotype", "\\mmodsofhdr", "\\mmodsocolumn",
            "\\mmodsoactive", "\\mmodsohash", "\\mmfttypenull", "\\mmfttypedbcolumn",
            "\\mmfttypeaddress", "\\mmfttypesalutation", "\\mmfttypemapped",
            "\\mmfttypebarcode", "\\mmodsofmcolumn", "\\mmodsodynaddr", "\\mmodsolid"
    );

    public LayoutSource mergeData;
    public Snapshot2 addressData;

    /**
     * Replaces metaOptions.frame with a new StyleSettings; a missing metaOptions fails with a
     * NullPointerException before anything is stored.
     */
    public MailMergeHandler(RtfReaderState reader) {
        super(reader);
        FormatSettings formatSettings = this.host.document.environment.metaOptions;
        StyleSettings frame = new StyleSettings();

        if (formatSettings == null) {
            throw null;
        }

        app.codec2.ChartXmlWriter.checkNotNull(frame, "value");
        formatSettings.frame = frame;
    }

    @Override
    public final void readValue(TextCursor2 reader) throws Exception {
        int idx;
        int currentCode = currentCode();

        // Code 244 writes to the frame. Entries 0, 1 and 2 set separator (the parameter cast to a
        // char), level and selected; other keywords are ignored.
        if (currentCode == 244) {
            String text = reader.readText();
            idx = MAIL_MERGE_KEYWORDS.indexOf(text);
            if (idx == 0) {
                getFrame().separator = (char) reader.parseInt();
            } else if (idx == 1) {
                getFrame().level = reader.parseInt();
            } else if (idx == 2) {
                getFrame().selected = reader.readFlag();
            }
        } else if (currentCode == 251) {
            String text2 = reader.readText();
            int keywordIndex = MAIL_MERGE_KEYWORDS.indexOf(text2);
            if (keywordIndex == 14) {
                this.mergeData.languageCode = reader.parseInt();
            } else if (keywordIndex == 12) {
                this.mergeData.setLevel(reader.parseInt());
            } else if (keywordIndex == 13) {
                this.mergeData.hidden = reader.readFlag();
            } else if (keywordIndex >= 6 && keywordIndex <= 11) {
                String text3 = reader.readText();
                int typeIndex = TokenTables.tokenNames.indexOf(text3);
                LayoutSource textProperties2 = this.mergeData;
                textProperties2.version = typeIndex == 6 ? 0 : 1;
            }
        } else if (currentCode != 254) {
            super.readValue(reader);
        } else {
            String text4 = reader.readText();
            int addressKeyword = MAIL_MERGE_KEYWORDS.indexOf(text4);
            if (addressKeyword == 3) {
                this.addressData.index = reader.parseInt();
            } else if (addressKeyword == 4) {
                this.addressData.visible = reader.readFlag();
            }
            else if (addressKeyword == 5) {
                this.addressData.count = reader.parseInt();
            }
        }
    }

    @Override
    public final void writeValue(TextCursor2 reader) throws Exception {
        int currentCode = currentCode();
        switch (currentCode) {
            case 245:
                // Keywords are set here only while the frame's keywords are empty, so a value
                // already stored, such as one decoded under code 246, is kept.
                if (StringUtils2.equalsNullSafe(getFrame().keywords, "")) {
                    getFrame().setKeywords(reader.getText());
                }
                return;
            case 246:
                // Code 246 decodes the reader's raw bytes as Unicode instead of using its text.
                TextCodec unicode = TextCodec.getUnicode();
                byte[] rawText = reader.toBytes();
                getFrame().setKeywords(unicode.decodeOrNull(rawText));
                return;
            case 247:
                getFrame().setSubject(reader.getText());
                return;
            case 248:
                getFrame().setTitle(reader.getText());
                return;
            // Codes 249 and 250 are accepted by matchChild, but their values are dropped.
            case 249:
            case 250:
                return;
            case 251:
            case 252:
            case 253:
                // Among 251 to 253, only 252 and 253 carry text, giving the description and name
                // of mergeData.
                int currentCode2 = currentCode();
                if (currentCode2 == 252) {
                    this.mergeData.setDescription(reader.getText());
                    return;
                } else if (currentCode2 != 253) {
                    return;
                } else {
                    this.mergeData.setName(reader.getText());
                    return;
                }
            // The text is stored Unicode-encoded on the addressData created by the last reset
            // under code 254.
            case 255:
                TextCodec unicode2 = TextCodec.getUnicode();
                String text = reader.getText();
                this.addressData.bytes = unicode2.encode3(text);
                return;
            default:
                super.writeValue(reader);
                return;
        }
    }

    /**
     * Appends the completed 251 or 254 record to the frame; the base class finishes any other
     * code.
     */
    @Override
    public final void finish() throws Exception {
        int currentCode = currentCode();
        if (currentCode == 251) {
            getFrame().ruleList.add(this.mergeData);
        } else if (currentCode != 254) {
            super.finish();
        } else {
            getFrame().attributes.add(this.addressData);
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair node) throws Exception {
        switch (node.index) {
            case 245:
            case 246:
            case 247:
            case 248:
            case 249:
            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
                return this;
            default:
                return super.matchChild(node);
        }
    }

    @Override
    public final void reset(TextCursor2 reader) throws Exception {
        int currentCode = currentCode();
        if (currentCode == 251) {
            this.mergeData = new LayoutSource();
        } else if (currentCode != 254) {
            super.reset(reader);
        } else {
            this.addressData = new Snapshot2();
        }
    }

    /**
     * Looked up through host on each call rather than cached.
     */
    public final StyleSettings getFrame() {
        return this.host.document.environment.metaOptions.frame;
    }

    public final int currentCode() {
        return this.currentNode().index;
    }
}
