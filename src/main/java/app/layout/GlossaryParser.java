/*
 * Reads a glossary document's parts with nested readChild loops, one per element level,
 * dispatching each child by its index in ELEMENT_NAMES and skipping any child that no case
 * handles. A background child goes to ThemeColorReader. Each docPart creates a NamedCategoryNode,
 * inserts it and makes it currentPart. The docPartPr settings read afterwards are stored on that
 * node, and docPartBody content is read through readSegment into context4. closeNode runs when the
 * docPart's children are exhausted, so each part's properties and body fall between its insert and
 * its close.
 */
package app.layout;

import app.text.StyleGuid;
import app.codec2.NameTable;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.StringUtil;

public final class GlossaryParser extends DocxContext
{
    /**
     * One table serves every nesting level, so an index means the same local name wherever it is
     * read; e.g. 9 is "name" both under docPartPr and under category. Attribute names such as val
     * (15), decorated (14) and all (16) are looked up in it too.
     */
    public static final NameTable ELEMENT_NAMES;
    /**
     * Context given to each new NamedCategoryNode and to readSegment for docPartBody content.
     */
    public BookmarkField context4;
    /**
     * Node of the docPart now being read; every docPartPr value is written to it, and each new
     * docPart replaces it.
     */
    public NamedCategoryNode currentPart;

    public GlossaryParser(final OpcPackageRelationships package1, final PackagePart doc, final BookmarkField context4, final FormatState2 formatState, final ParseState documentNumbering, final StyleWriter3 buffer, final BodyTagHandler bounds, final NumberingLevelReader blockReader, final SectionPropertiesHandler services) throws Exception {
        super(package1, doc, context4, formatState, documentNumbering, buffer, bounds, blockReader, services);
        this.context4 = context4;
    }

    @Override
    public final void readMainDocument() throws Exception {
        // At the top level only background (0) and docParts (1) are acted on; any other child
        // reaches the skip at the bottom of the loop.
        while (this.currentReader.readChild("glossaryDocument", 0)) {
            switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                case 1: {
                    while (this.currentReader.readChild("docParts", 0)) {
                        switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                            case 2: {
                                // The node is inserted before its properties and body are read, so
                                // currentPart is never null while they are read.
                                this.insertAfterNode(this.currentPart = new NamedCategoryNode(this.context4));
                                while (this.currentReader.readChild("docPart", 0)) {
                                    switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                        case 3: {
                                            while (this.currentReader.readChild("docPartPr", 0)) {
                                                switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                                    // name is read from its attributes: val sets the
                                                    // part name only when it is non-empty, and decorated
                                                    // sets hidden. Other attributes are passed over,
                                                    // because the loop only moves through attributes.
                                                    case 9: {
                                                        while (this.currentReader.moveToNextAttribute()) {
                                                            switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                                                case 15: {
                                                                    final String name = this.currentReader.getValue();
                                                                    if (StringUtil.isNotEmpty(name)) {
                                                                        this.currentPart.name = name;
                                                                    }
                                                                    continue;
                                                                }
                                                                case 14: {
                                                                    this.currentPart.hidden = this.currentReader.getBooleanValue();
                                                                    continue;
                                                                }
                                                            }
                                                        }
                                                        continue;
                                                    }
                                                    case 6: {
                                                        // Inside category, name sets category from its val
                                                        // when non-empty, and gallery sets order through
                                                        // NumberUtils.GALLERY with a default of 0. Every
                                                        // other child is skipped.
                                                        while (this.currentReader.readChild("category", 0)) {
                                                            switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                                                case 9: {
                                                                    final String category = this.currentReader.getAttribute("val", null);
                                                                    if (StringUtil.isNotEmpty(category)) {
                                                                        this.currentPart.category = category;
                                                                    }
                                                                    continue;
                                                                }
                                                                case 13: {
                                                                    this.currentPart.order = NumberUtils.GALLERY.parse(this.currentReader.getAttribute("val", null), 0);
                                                                    continue;
                                                                }
                                                            }
                                                            this.currentReader.skip();
                                                        }
                                                        continue;
                                                    }
                                                    case 5: {
                                                        // Each behavior child's val is parsed into level
                                                        // with a default of 0, so when there are several
                                                        // behavior children the last one wins.
                                                        while (this.currentReader.readChild("behaviors", 0)) {
                                                            switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                                                case 12: {
                                                                    this.currentPart.level = NumberUtils.BEHAVIOR.parse(this.currentReader.getAttribute("val", null), 0);
                                                                    continue;
                                                                }
                                                            }
                                                            this.currentReader.skip();
                                                        }
                                                        continue;
                                                    }
                                                    case 11: {
                                                        boolean multipleValues = false;
                                                        // The all attribute is read before the children,
                                                        // while the reader is still on types itself.
                                                        while (this.currentReader.moveToNextAttribute()) {
                                                            switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                                                case 16: {
                                                                    multipleValues = this.currentReader.getBooleanValue();
                                                                    continue;
                                                                }
                                                            }
                                                        }
                                                        while (this.currentReader.readChild("types", 0)) {
                                                            switch (GlossaryParser.ELEMENT_NAMES.indexOf(this.currentReader.getLocalName())) {
                                                                case 17: {
                                                                    this.currentPart.index = NumberUtils.TYPE.parse(this.currentReader.getAttribute("val", null), 0);
                                                                    continue;
                                                                }
                                                            }
                                                            this.currentReader.skip();
                                                        }
                                                        if (multipleValues) {
                                                            // When all is true, index becomes 7 after the type
                                                            // children have been read, overriding any value they
                                                            // set.
                                                            this.currentPart.index = 7;
                                                            continue;
                                                        }
                                                        continue;
                                                    }
                                                    case 10: {
                                                        // style, description and guid take their val as it
                                                        // is, with no emptiness check, and with null passed
                                                        // as getAttribute's default.
                                                        this.currentPart.label = this.currentReader.getAttribute("val", null);
                                                        continue;
                                                    }
                                                    case 7: {
                                                        this.currentPart.description = this.currentReader.getAttribute("val", null);
                                                        continue;
                                                    }
                                                    case 8: {
                                                        this.currentPart.kind = new StyleGuid(this.currentReader.getAttribute("val", null));
                                                        continue;
                                                    }
                                                }
                                                this.currentReader.skip();
                                            }
                                            continue;
                                        }
                                        case 4: {
                                            // The body is read as a segment into context4, and the
                                            // group is ended at once, before the next docPart
                                            // child.
                                            this.readSegment(this.context4);
                                            this.endGroup();
                                            continue;
                                        }
                                    }
                                    this.currentReader.skip();
                                }
                                // Runs once per docPart after all its children, pairing with the
                                // insertAfterNode call at the start of that docPart.
                                this.closeNode(30);
                                continue;
                            }
                        }
                        this.currentReader.skip();
                    }
                    continue;
                }
                case 0: {
                    // background is handed to ThemeColorReader together with this parser.
                    ThemeColorReader.parseThemeColors(this);
                    continue;
                }
            }
            this.currentReader.skip();
        }
    }

    @Override
    public final boolean isAtRoot() {
        // Reports false whatever position the reader is at.
        return false;
    }

    static {
        // Order must match the case labels used in readMainDocument.
        ELEMENT_NAMES = new NameTable("background", "docParts", "docPart", "docPartPr", "docPartBody", "behaviors", "category", "description", "guid", "name", "style", "types", "behavior", "gallery", "decorated", "val", "all", "type");
    }
}
