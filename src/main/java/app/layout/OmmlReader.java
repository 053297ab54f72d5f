/*
 * Reads OMML math markup from an AttributeReader into a tree of element objects kept by an
 * ElementHost. readMathPara and readMath enter through readElements, which dispatches each child
 * tag: some go to readProperties, readScript and readLimit, and fractions, functions, matrices,
 * n-ary operators and radicals are read inline. Each element level is opened with host.attach or
 * host.detach and closed with host.reset after its loop, and a ctrlPr child applies the Countable
 * context captured before that level was opened. Character attributes pass through readChar and
 * convertCharset, which can record an encoding on the document builder's context as a side effect.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class OmmlReader {

    /**
     * lookup returns the position of a name in this list, as the tag comments in the readers
     * confirm: 0 is "oMath", 24 "ctrlPr", 25 "e", 52 "chr". Every switch in this class depends on
     * these positions, so inserting or reordering a name shifts every later number and breaks
     * those cases.
     */
    public static final NameTable tagNames = new NameTable(
        "oMath", "oMathParaPr", "jc", "acc", "bar", "borderBox", "box", "d", "eqArr",
        "f", "func", "groupChr", "limLow", "limUpp", "m", "nary", "oMathPara", "phant",
        "rad", "sPre", "sSub", "sSubSup", "sSup", "argPr", "ctrlPr", "e", "fPr", "den", "num", "type",
        "funcPr", "fName", "lim", "limUppPr", "limLowPr", "mr", "mPr", "baseJc", "cGp",
        "cGpRule", "cSp", "mcs", "plcHide", "rSp", "rSpRule", "mc", "mcPr", "count",
        "mcJc", "naryPr", "sub", "sup", "chr", "grow", "limLoc", "subHide",
        "supHide", "deg", "radPr", "degHide", "sPrePr", "sSubPr", "sSubSupPr", "sSupPr",
        "alnScr", "argSz", "pos", "hideBot", "hideLeft", "hideRight", "hideTop",
        "strikeBLTR", "strikeH", "strikeTLBR", "strikeV", "aln", "brk", "diff",
        "noBreak", "opEmu", "begChr", "endChr", "sepChr", "shp", "maxDist",
        "objDist", "vertJc", "show", "transp", "zeroAsc", "zeroDesc", "zeroWid"
    );

    /**
     * Maps the val attribute through NumberUtils.ALIGNMENTS to 0, 1 or 2. A lookup result of 30
     * gives 0, results 31 and 32 give 1, and any other result gives 2. The eqArr reader passes 2
     * with a false condition.
     */
    public static int readAlignment(AttributeReader ctx, ParseState numberingState) {
        String val = ctx.getAttr("val", null);
        int alignment;
        switch (NumberUtils.ALIGNMENTS.lookup(val)) {
            case 30:
                alignment = 0;
                break;
            case 31:
                // Only result 31 touches the numbering state, and only when one was passed in. It
                // then falls through, so 31 and 32 return the same alignment.
                if (numberingState != null) {
                    numberingState.ensureMinimumLevel();
                }
                // fall through
            case 32:
                alignment = 1;
                break;
            default:
                alignment = 2;
                break;
        }
        return alignment;
    }

    /**
     * Moves codePage to index 0 when it is in the list but not already first; a page that is
     * absent is not added. The int is boxed, so indexOf searches by value, while remove(idx)
     * removes by index. Example: [1252, 1250, 1251] with 1251 gives [1251, 1252, 1250].
     */
    public static void moveToFront(ArrayList<Integer> list, int codePage) {
        int idx = list.indexOf(codePage);
        if (idx > 0) {
            list.remove(idx);
            list.add(0, Integer.valueOf(codePage));
        }
    }

    /**
     * Reads one "e" argument up to its closing tag into a new ObjectKindRule(8) level. The script,
     * limit, function, n-ary, radical, property and matrix-row readers all call this.
     */
    public static void readElement(ElementHost host) throws Exception {
        readElements(host, new ObjectKindRule(8), "e", true);
    }

    /**
     * Reads the body of sPre, sSub, sSubSup or sSup into the element that readElements creates for
     * that tag. The e, sub and sup children become child levels. The four property blocks forward
     * ctrlPr, and only sSubSupPr can also set a key.
     */
    public static void readScript(ElementHost host, DefaultProperties3 element, String closingTag) throws Exception {
        // Captured before attach, so each nested ctrlPr applies the context that was current
        // outside this element.
        Countable save = host.getContext();
        host.attach(element, save);
        AttributeReader ctx = host.getModel();
        // Each pass handles one child, and the loop ends when atTag returns false for closingTag.
        while (true) {
            boolean found = ctx.atTag(closingTag, 0);
            if (!found) break;

            int tag = tagNames.lookup(ctx.currentTagName());
            if (tag == 25) {
                // "e"
                readElement(host);
            } else if (tag != 50) {
                if (tag == 51) {
                    // Kind 27 rejects a sup child. Every other kind reads sup into an
                    // ObjectKindRule(25) level.
                    if (element.getKind() == 27) {
                        ctx.reportUnsupported();
                    } else {
                        readElements(host, new ObjectKindRule(25), "sup", true);
                    }
                } else {
                    switch (tag) {
                        case 60:
                            readControlProps(host, save, "sPrePr");
                            break;
                        case 61:
                            readControlProps(host, save, "sSubPr");
                            break;
                        case 62:
                            // Only a kind-28 element, which is cast to ShapeTypeFilter, accepts
                            // sSubSupPr. Inside it, ctrlPr applies the saved context, and tag 64
                            // ("alnScr") is stored under 15550 with its own value as the
                            // condition.
                            if (element.getKind() == 28) {
                                ShapeTypeFilter filter = (ShapeTypeFilter) element;
                                AttributeReader subCtx = host.getModel();
                                while (true) {
                                    boolean match2 = subCtx.atTag("sSubSupPr", 0);
                                    if (!match2) break;
                                    int subTag = tagNames.lookup(subCtx.currentTagName());
                                    if (subTag == 24) {
                                        host.apply(save);
                                    } else if (subTag == 64) {
                                        boolean flag = subCtx.readOnOffDefault();
                                        filter.putOrRemove(15550, flag, flag);
                                    } else {
                                        subCtx.reportUnsupported();
                                    }
                                }
                            } else {
                                ctx.reportUnsupported();
                            }
                            break;
                        case 63:
                            readControlProps(host, save, "sSupPr");
                            break;
                        default:
                            ctx.reportUnsupported();
                            break;
                    }
                }
            } else if (element.getKind() == 29) {
                ctx.reportUnsupported();
            } else {
                readElements(host, new ObjectKindRule(24), "sub", true);
            }
        }
        // Pairs with the attach at the top, closing this element's level before the caller
        // continues.
        host.reset();
    }

    /**
     * Reads one oMath body into a new PlainShape level through readElements.
     */
    public static void readMath(ElementHost host) throws Exception {
        readElements(host, new PlainShape(), "oMath", true);
    }

    /**
     * Reads limLow or limUpp bodies: "e" is the base, and "lim" goes into an ObjectKindRule(16)
     * level. Both limUppPr and limLowPr are accepted whichever element is being read, and either
     * one only forwards ctrlPr.
     */
    public static void readLimit(ElementHost host, DefaultProperties3 element, String closingTag) throws Exception {
        Countable save = host.getContext();
        host.attach(element, save);
        AttributeReader ctx = host.getModel();
        while (true) {
            boolean found = ctx.atTag(closingTag, 0);
            if (!found) break;

            int tag = tagNames.lookup(ctx.currentTagName());
            if (tag == 25) {
                // "e"
                readElement(host);
                // The continue skips the switch, which has no case for 25.
                continue;
            }
            switch (tag) {
                case 32: // lim
                    readElements(host, new ObjectKindRule(16), "lim", true);
                    break;
                case 33: // limUppPr
                    readControlProps(host, save, "limUppPr");
                    break;
                case 34: // limLowPr
                    readControlProps(host, save, "limLowPr");
                    break;
                default:
                    ctx.reportUnsupported();
                    break;
            }
        }
        host.reset();
    }

    /**
     * Returns the first character of the val attribute, or char 0 when val is empty. A value of
     * two or more characters first goes through convertCharset, so a sequence that decodes as
     * UTF-8 to one character yields that character. keepSplit is passed on as updateFormat.
     */
    public static char readChar(ElementHost host, boolean keepSplit) {
        String val = host.getModel().getAttr("val", null);
        if (val.length() > 1) {
            val = convertCharset(val, keepSplit, host.getStyle());
        }
        // Only an empty val reaches the zero branch. convertCharset returns either a non-empty
        // decode or its own input, so for an input of two or more characters its result is never
        // empty.
        char c = val.length() > 0 ? val.charAt(0) : (char) 0;
        return c;
    }

    /**
     * Treats each character of text as a byte of a candidate single-byte code page and decodes
     * those bytes as code page 65001. Characters that were the separate bytes of one UTF-8
     * sequence then collapse into one character. The first attempt that yields a non-empty string
     * with no tracker set wins; if none does, text is returned unchanged.
     */
    public static String convertCharset(String text, boolean updateFormat, AbstractDocumentBuilder ctx) {
        ArrayList<Integer> codePages = new ArrayList<>();
        // The ten candidates are tried in this order unless one is moved to the front below.
        int[] base = new int[] { 1252, 1250, 1251, 1253, 1254, 1255, 1256, 1257, 1258, 874 };
        for (int i = 0; i < 10; i++) {
            codePages.add(Integer.valueOf(base[i]));
        }
        // The UTF-8 codec's page is moved first, then the context's encoding is moved in front of
        // it. When both pages are in the list, the context's page is tried first and the UTF-8
        // page second; each move happens only if the page is already listed.
        moveToFront(codePages, TextCodec.getUtf8().info.codePage);
        TextCodec info = ctx.context.encoding;
        if (info != null) {
            moveToFront(codePages, info.info.codePage);
        }
        for (Integer cp : codePages) {
            int cpValue = cp.intValue();
            String decoded = null;
            try {
                // A fresh Flag and ToggleState2 are made for each code page and shared by that
                // attempt's encoder and decoder. A problem in either step marks the attempt, and a
                // failure on an earlier page cannot carry over.
                Flag errorFlag = new Flag();
                ToggleState2 usedSurrogate = new ToggleState2();
                TextCodec it = TextCodec.forCodePage(cpValue);
                if (it != null) {
                    it = it.copy();
                    it.errorTracker = usedSurrogate;
                    it.decodeErrorTracker = errorFlag;
                }
                byte[] bytes = it.encode3(text);
                // The decoder is looked up by code page 65001 and given the same two trackers as
                // the encoder.
                it = TextCodec.forCodePage(65001);
                if (it != null) {
                    it = it.copy();
                    it.errorTracker = usedSurrogate;
                    it.decodeErrorTracker = errorFlag;
                }
                decoded = it.decodeSafe(bytes);
                boolean hadError = false;
                // Either tracker being set discards the decode, which sends the loop on to the
                // next code page.
                if (errorFlag.active) { hadError = true; } else if (usedSurrogate.enabled) { hadError = true; }
                if (hadError) {
                    decoded = null;
                }
            } catch (Exception ignored) {
            }
            // isNullOrEmpty also rejects an empty decode, so a page that decodes to nothing never
            // counts as success.
            if (!StringUtils2.isNullOrEmpty(decoded)) {
                // On the first success the encoding is recorded if none is set. An existing one is
                // replaced only when updateFormat is true and the decoded text begins with a
                // combining character.
                if (ctx.context.encoding == null || (updateFormat && decoded != null && CombiningAccentFilter.isCombining(decoded.charAt(0)))) {
                    ctx.context.encoding = TextCodec.forCodePage(cpValue);
                }
                return decoded;
            }
        }
        // Reached when no candidate succeeded; the encoding on the builder's context is left as it
        // was.
        return text;
    }

    /**
     * Reads an oMathPara block. Each oMath child goes through readMath, and the jc value inside
     * oMathParaPr is stored on paraPr under key 15010. paraPr is passed to host.detach rather than
     * attach, and the method still closes with host.reset.
     */
    public static void readMathPara(ElementHost host) throws Exception {
        Layer1Node paraPr = new Layer1Node();
        host.detach(paraPr);
        AttributeReader ctx  = host.getModel();
        // The reader is advanced once before the children are scanned, unlike in the other readers
        // here.
        ctx.advance();
        while (true) {
            boolean match = ctx.atTag("oMathPara", 0);
            if (!match) break;
            int tag = tagNames.lookup(ctx.currentTagName());
            if (tag == 0) {
                readMath(host);
                // The continue skips the property handling below; any tag other than 0 and 1 is
                // reported as unsupported.
                continue;
            }
            if (tag != 1) {
                ctx.reportUnsupported();
                continue;
            }
            while (true) {
                boolean matchPr = ctx.atTag("oMathParaPr", 0);
                if (!matchPr) break;
                if (tagNames.lookup(ctx.currentTagName()) != 2) {
                    ctx.reportUnsupported();
                } else {
                    String jcVal = ctx.getAttr("val", null);
                    // A missing or unknown jc falls back to 1 through lookupOr. 1 is the one value
                    // passed with a false condition, so only other justifications are recorded.
                    int jc = OoxmlEnums.justificationNames.lookupOr(jcVal, 1);
                    paraPr.putOrRemove(15010, jc, jc != 1);
                }
            }
        }
        host.reset();
    }

    /**
     * Reads the body of acc, bar, borderBox, box, d, eqArr, groupChr or phant. The element's kind
     * and the name of the property block must match one of the pairs below; otherwise any child
     * besides "e" is reported as unsupported. In every block, ctrlPr applies the context saved
     * before attaching.
     */
    public static void readProperties(ElementHost host, DefaultProperties3 element, String closingTag) throws Exception {
        Countable save = host.getContext();
        host.attach(element, save);
        AttributeReader ctx = host.getModel();
        while (true) {
            boolean match = ctx.atTag(closingTag, 0);
            if (!match) break;
            if (tagNames.lookup(ctx.currentTagName()) == 25) {
                readElement(host);
                continue;
            }
            // Block names are compared as strings here, not through tagNames, because accPr,
            // barPr, boxPr, dPr and the other block names in this method are not in that table.
            AttributeReader inner = host.getModel();
            int tag;
            if (element.getKind() == 2 && "accPr".equals(inner.currentTagName())) {
                CombiningAccentFilter accent = (CombiningAccentFilter) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("accPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else if (tag == 52) { // chr
                        // Accents are the only caller that passes keepSplit true. This lets
                        // convertCharset replace an encoding already set on the context.
                        char mark = readChar(host, true);
                        accent.setCombiningChar(mark);
                    } else {
                        propCtx.reportUnsupported();
                    }
                }
            } else if (element.getKind() == 3 && "barPr".equals(inner.currentTagName())) {
                ThreeLevelLayout bar = (ThreeLevelLayout) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("barPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else if (tag == 66) {
                        // A parsePosition result of 1 is passed with a false condition; any other
                        // position is stored under 15030.
                        int topVal = NumberUtils.parsePosition(propCtx.getAttr("val", null));
                        bar.putOrRemove(15030, topVal, topVal != 1);
                    } else {
                        propCtx.reportUnsupported();
                    }
                }
            } else if (element.getKind() == 4 && "borderBoxPr".equals(inner.currentTagName())) {
                OutlineFlags border = (OutlineFlags) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("borderBoxPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else {
                        boolean flag;
                        // Tags 67 to 70 go to the four outline setters. Tags 71 to 74 are stored
                        // under 15090 to 15120 with the flag itself as the condition.
                        switch (tag) {
                            case 67:
                                border.setOutlineLeft(propCtx.readOnOffDefault());
                                break;
                            case 68:
                                border.setOutlineRight(propCtx.readOnOffDefault());
                                break;
                            case 69:
                                border.setOutlineTop(propCtx.readOnOffDefault());
                                break;
                            case 70:
                                border.setOutlineBottom(propCtx.readOnOffDefault());
                                break;
                            case 71:
                                flag = propCtx.readOnOffDefault();
                                border.putOrRemove(15090, flag, flag);
                                break;
                            case 72:
                                flag = propCtx.readOnOffDefault();
                                border.putOrRemove(15100, flag, flag);
                                break;
                            case 73:
                                flag = propCtx.readOnOffDefault();
                                border.putOrRemove(15110, flag, flag);
                                break;
                            case 74:
                                flag = propCtx.readOnOffDefault();
                                border.putOrRemove(15120, flag, flag);
                                break;
                            default:
                                propCtx.reportUnsupported();
                                break;
                        }
                    }
                }
            } else if (element.getKind() == 5 && "boxPr".equals(inner.currentTagName())) {
                ShapeTypeDefault box = (ShapeTypeDefault) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("boxPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else {
                        boolean dh;
                        switch (tag) {
                            case 75:
                                dh = propCtx.readOnOffDefault();
                                box.putOrRemove(15140, dh, dh);
                                break;
                            case 76:
                                // readAlignmentAttr reads the alnAt attribute rather than val, and
                                // its result is passed here with a true condition.
                                box.putOrRemove(15150, readAlignmentAttr(propCtx), true);
                                break;
                            case 77:
                                dh = propCtx.readOnOffDefault();
                                box.putOrRemove(15170, dh, dh);
                                break;
                            case 78:
                                dh = propCtx.readOnOffDefault();
                                box.putOrRemove(15160, dh, dh);
                                break;
                            case 79:
                                dh = propCtx.readOnOffDefault();
                                box.putOrRemove(15130, dh, dh);
                                // A false tag-79 value also writes Boolean.FALSE to 15140 with a
                                // false condition. The order of tags 75 and 79 within boxPr
                                // therefore decides the final 15140 entry.
                                if (!dh) {
                                    box.putOrRemove(15140, Boolean.FALSE, false);
                                }
                                break;
                            default:
                                propCtx.reportUnsupported();
                                break;
                        }
                    }
                }
            } else if (element.getKind() == 6 && "dPr".equals(inner.currentTagName())) {
                MathFenceGlyphs fence = (MathFenceGlyphs) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("dPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else {
                        // Tag 53 is stored under 15210 with its own value as the condition. Tags
                        // 80 to 82 hand a readChar character to the fence. Tag 83 is looked up in
                        // SEP_VALUES and stored under 15220 only when non-zero.
                        if (tag == 53) {
                            boolean flag = propCtx.readOnOffDefault();
                            fence.putOrRemove(15210, flag, flag);
                        } else {
                            switch (tag) {
                                case 80:
                                    // keepSplit is false here, so convertCharset can record an
                                    // encoding only when none is set yet.
                                    char open = readChar(host, false);
                                    fence.addOpenParen(open);
                                    break;
                                case 81:
                                    char close = readChar(host, false);
                                    fence.addCloseParen(close);
                                    break;
                                case 82:
                                    char brack = readChar(host, false);
                                    fence.addSquareBracket(brack);
                                    break;
                                case 83:
                                    String sepVal = propCtx.getAttr("val", null);
                                    int sepFlag = NumberUtils.SEP_VALUES.lookupOr(sepVal, 0);
                                    fence.putOrRemove(15220, sepFlag, sepFlag != 0);
                                    break;
                                default:
                                    propCtx.reportUnsupported();
                                    break;
                            }
                        }
                    }
                }
            } else if (element.getKind() == 9 && "eqArrPr".equals(inner.currentTagName())) {
                ShapeKindNine eqArr = (ShapeKindNine) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("eqArrPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else {
                        boolean flag;
                        switch (tag) {
                            case 37:
                                // readAlignment may also raise the numbering level of the
                                // builder's parseState when the lookup gives 31. A result of 2 is
                                // passed with a false condition.
                                int align = readAlignment(propCtx, host.getStyle().parseState);
                                eqArr.putOrRemove(15230, align, align != 2);
                                break;
                            case 43:
                                int backVal = propCtx.readIntDefault();
                                eqArr.putOrRemove(15260, backVal, backVal != 0);
                                break;
                            case 44:
                                // readClampedInt limits the value to 0..4: 9 is stored as 4, and a
                                // negative value becomes 0, which is passed with a false
                                // condition.
                                int col = readClampedInt(propCtx);
                                eqArr.putOrRemove(15270, col, col != 0);
                                break;
                            case 84:
                                flag = propCtx.readOnOffDefault();
                                eqArr.putOrRemove(15240, flag, flag);
                                break;
                            case 85:
                                flag = propCtx.readOnOffDefault();
                                eqArr.putOrRemove(15250, flag, flag);
                                break;
                            default:
                                propCtx.reportUnsupported();
                                break;
                        }
                    }
                }
            } else if (element.getKind() == 15 && "groupChrPr".equals(inner.currentTagName())) {
                SizeProperties grp = (SizeProperties) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("groupChrPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else if (tag == 52) { // chr
                        char chr = readChar(host, false);
                        grp.putOrRemove(15280, chr, chr != '\u23DF');
                    } else if (tag == 66) {
                        int pos = NumberUtils.parsePosition(propCtx.getAttr("val", null));
                        grp.putOrRemove(15290, pos, pos != 1);
                    } else if (tag == 86) {
                        String vert = propCtx.getAttr("val", null);
                        // lookupOr falls back to 1, and only 0 gets a false condition, so a
                        // missing or unrecognised vertJc value is stored as 1.
                        int vertJ = NumberUtils.VERT_JC_VALUES.lookupOr(vert, 1);
                        grp.putOrRemove(15300, vertJ, vertJ != 0);
                    } else {
                        propCtx.reportUnsupported();
                    }
                }
            } else if (element.getKind() == 22 && "phantPr".equals(inner.currentTagName())) {
                ChartFrame phant = (ChartFrame) element;
                AttributeReader propCtx = host.getModel();
                while (true) {
                    boolean mt = propCtx.atTag("phantPr", 0);
                    if (!mt) break;
                    tag = tagNames.lookup(propCtx.currentTagName());
                    if (tag == 24) {
                        host.apply(save);
                    } else {
                        boolean flag;
                        switch (tag) {
                            case 87:
                                flag = propCtx.readOnOffDefault();
                                // Tag 87 is inverted: it gets a true condition only when its flag
                                // is false, unlike tags 88 to 91.
                                phant.putOrRemove(15310, flag, !flag);
                                break;
                            case 88:
                                flag = propCtx.readOnOffDefault();
                                phant.putOrRemove(15320, flag, flag);
                                break;
                            case 89:
                                flag = propCtx.readOnOffDefault();
                                phant.putOrRemove(15330, flag, flag);
                                break;
                            case 90:
                                flag = propCtx.readOnOffDefault();
                                phant.putOrRemove(15340, flag, flag);
                                break;
                            case 91:
                                flag = propCtx.readOnOffDefault();
                                phant.putOrRemove(15450, flag, flag);
                                break;
                            default:
                                propCtx.reportUnsupported();
                                break;
                        }
                    }
                }
            } else {
                // Reached when the element kind and block name do not pair up, for example a barPr
                // block when the element's kind is 2.
                inner.reportUnsupported();
            }
        }
        host.reset();
    }

    /**
     * Main dispatcher for math content: each child of closingTag either opens a new element level
     * or adjusts the current one. When recurse is true, element is attached on entry and reset on
     * exit. When false, children are read into whatever level is already current, which is how
     * nested oMath and oMathPara children are folded in.
     */
    public static void readElements(ElementHost host, DefaultProperties3 element, String closingTag, boolean recurse) throws Exception {
        Countable ctBranch = host.getContext();
        if (recurse) {
            host.attach(element, ctBranch);
        }
        AttributeReader ctx = host.getModel();
        while (true) {
            boolean match = ctx.atTag(closingTag, 0);
            if (!match) break;
            int tag = tagNames.lookup(ctx.currentTagName());
            switch (tag) {
                // Cases 0 and 16 both re-enter with the same element and closingTag and recurse
                // false, so no new level is added.
                case 0:
                    readElements(host, element, closingTag, false);
                    break;
                case 3:
                    readProperties(host, new CombiningAccentFilter(), "acc");
                    break;
                case 4:
                    readProperties(host, new ThreeLevelLayout(), "bar");
                    break;
                case 5:
                    readProperties(host, new OutlineFlags(), "borderBox");
                    break;
                case 6:
                    readProperties(host, new ShapeTypeDefault(), "box");
                    break;
                case 7:
                    readProperties(host, new MathFenceGlyphs(), "d");
                    break;
                case 8:
                    readProperties(host, new ShapeKindNine(), "eqArr");
                    break;
                // Fraction: fPr forwards ctrlPr and may set key 15460 from its type value. den and
                // num each become their own ObjectKindRule level.
                case 9: {
                    ReferenceNode frac = new ReferenceNode();
                    Countable ctFrac = host.getContext();
                    host.attach(frac, ctFrac);
                    AttributeReader fCtx = host.getModel();
                    while (true) {
                        boolean mt = fCtx.atTag("f", 0);
                        if (!mt) break;
                        switch (tagNames.lookup(fCtx.currentTagName())) {
                            case 26: {
                                AttributeReader pCtx = host.getModel();
                                while (true) {
                                    boolean found = pCtx.atTag("fPr", 0);
                                    if (!found) break;
                                    int tag2 = tagNames.lookup(pCtx.currentTagName());
                                    if (tag2 == 24) {
                                        host.apply(ctFrac);
                                    } else if (tag2 == 29) {
                                        String bevelVal = pCtx.getAttr("val", null);
                                        // FRAC_VALUES falls back to 0 for a missing or unknown
                                        // type, and 0 is passed with a false condition.
                                        int bevelFlag = NumberUtils.FRAC_VALUES.lookupOr(bevelVal, 0);
                                        frac.putOrRemove(15460, bevelFlag, bevelFlag != 0);
                                    } else {
                                        pCtx.reportUnsupported();
                                    }
                                }
                                break;
                            }
                            case 27:
                                readElements(host, new ObjectKindRule(11), "den", true);
                                break;
                            case 28:
                                readElements(host, new ObjectKindRule(12), "num", true);
                                break;
                            default:
                                fCtx.reportUnsupported();
                                break;
                        }
                    }
                    // Closes the fraction level opened by the attach above; the func, m, nary and
                    // rad blocks use the same attach and reset pairing.
                    host.reset();
                    break;
                }
                // Function: "e" is the argument, and "fName" is read into an ObjectKindRule(14)
                // level. funcPr only forwards ctrlPr, using the context captured before the
                // function was attached.
                case 10: {
                    ShapeKindEight func = new ShapeKindEight();
                    Countable ctFunc = host.getContext();
                    host.attach(func, ctFunc);
                    AttributeReader fCtx = host.getModel();
                    while (true) {
                        boolean mt = fCtx.atTag("func", 0);
                        if (!mt) break;
                        int tag2 = tagNames.lookup(fCtx.currentTagName());
                        if (tag2 == 25) { // "e"
                            readElement(host);
                        } else if (tag2 == 30) { // "funcPr"
                            readControlProps(host, ctFunc, "funcPr");
                        } else if (tag2 == 31) { // "fName"
                            readElements(host, new ObjectKindRule(14), "fName", true);
                        } else {
                            fCtx.reportUnsupported();
                        }
                    }
                    host.reset();
                    break;
                }
                case 11:
                    readProperties(host, new SizeProperties(), "groupChr");
                    break;
                case 12:
                    readLimit(host, new ShapeTypeCheck(), "limLow");
                    break;
                case 13:
                    readLimit(host, new OleShapeFilter(), "limUpp");
                    break;
                // Matrix: mPr sets the matrix values and fills its column list, and each mr row is
                // read as a detached FlagElement level that holds its e cells.
                case 14: {
                    VmlShapeProperties matrix = new VmlShapeProperties();
                    Countable ctMatrix = host.getContext();
                    host.attach(matrix, ctMatrix);
                    AttributeReader mCtx = host.getModel();
                    while (true) {
                        boolean mt = mCtx.atTag("m", 0);
                        if (!mt) break;
                        int tag2 = tagNames.lookup(mCtx.currentTagName());
                        if (tag2 == 35) { // "mr"
                            // columns is the matrix's own list, so the padding below adds to the
                            // same list that an mcs block fills.
                            ShapeSegmentList columns = matrix.propertyList;
                            // The row level opened by detach is closed by the host.reset after the
                            // cell loop.
                            host.detach(new FlagElement());
                            AttributeReader rowCtx = host.getModel();
                            int cellCount = 0;
                            while (true) {
                                boolean found = rowCtx.atTag("mr", 0);
                                if (!found) break;
                                // Every child is counted, including those reported as unsupported,
                                // so they too can add a padding column.
                                cellCount++;
                                if ("e".equals(rowCtx.currentTagName())) {
                                    readElement(host);
                                } else {
                                    rowCtx.reportUnsupported();
                                }
                            }
                            // a row with more cells than declared columns gets default columns added
                            if (cellCount > columns.size()) {
                                // Example: two declared columns and a row of three cells add one
                                // ViewMode. A row of one cell adds nothing, and columns are never
                                // removed here.
                                columns.addCopies(new ViewMode(), cellCount - columns.size());
                            }
                            host.reset();
                        } else if (tag2 == 36) { // "mPr"
                            AttributeReader pCtx = host.getModel();
                            while (true) {
                                boolean found = pCtx.atTag("mPr", 0);
                                if (!found) break;
                                int tag3 = tagNames.lookup(pCtx.currentTagName());
                                if (tag3 == 24) {
                                    host.apply(ctMatrix);
                                } else {
                                    switch (tag3) {
                                        case 37:
                                            // baseJc uses readAlignment, as in eqArr, including
                                            // its side effect on the numbering state.
                                            matrix.setBaseJustification(readAlignment(pCtx, host.getStyle().parseState));
                                            break;
                                        case 38:
                                            matrix.setColumnGap(pCtx.readIntDefault());
                                            break;
                                        case 39:
                                            // Both spacing rules share readClampedInt's 0..4
                                            // range, while gaps and spacings use readIntDefault
                                            // unclamped.
                                            matrix.setColumnGapRule(readClampedInt(pCtx));
                                            break;
                                        case 40:
                                            matrix.setColumnSpacing(pCtx.readIntDefault());
                                            break;
                                        // Each mc entry's mcPr supplies a column template and a
                                        // repeat count. count starts at 1 and holds the last count
                                        // tag read.
                                        case 41: {
                                            ShapeSegmentList columns = matrix.propertyList;
                                            AttributeReader colsCtx = host.getModel();
                                            while (true) {
                                                boolean mt3 = colsCtx.atTag("mcs", 0);
                                                if (!mt3) break;
                                                if (tagNames.lookup(colsCtx.currentTagName()) != 45) {
                                                    colsCtx.reportUnsupported();
                                                    continue;
                                                }
                                                AttributeReader colCtx = host.getModel();
                                                while (true) {
                                                    boolean mt4 = colCtx.atTag("mc", 0);
                                                    if (!mt4) break;
                                                    if (tagNames.lookup(colCtx.currentTagName()) != 46) {
                                                        colCtx.reportUnsupported();
                                                        continue;
                                                    }
                                                    ViewMode column = new ViewMode();
                                                    AttributeReader colPrCtx = host.getModel();
                                                    int count = 1;
                                                    while (true) {
                                                        boolean mt5 = colPrCtx.atTag("mcPr", 0);
                                                        if (!mt5) break;
                                                        int tag4 = tagNames.lookup(colPrCtx.currentTagName());
                                                        if (tag4 == 47) { // "count"
                                                            count = colPrCtx.readIntDefault();
                                                            // non-positive counts fall back to one column, large ones are capped
                                                            if (count <= 0) {
                                                                count = 1;
                                                            } else if (count > 255) {
                                                                count = 255;
                                                            }
                                                        } else if (tag4 == 48) { // "mcJc"
                                                            column.setAlignment(colPrCtx.getAttr("val", null));
                                                        } else {
                                                            colPrCtx.reportUnsupported();
                                                        }
                                                    }
                                                    // Example: an mcPr with count 300 adds 255 copies of
                                                    // column, and an mcPr without count adds one.
                                                    columns.addCopies(column, count);
                                                }
                                            }
                                            break;
                                        }
                                        case 42:
                                            matrix.setPlaceholderHidden(pCtx.readOnOffDefault());
                                            break;
                                        case 43:
                                            matrix.setRowSpacing(pCtx.readIntDefault());
                                            break;
                                        case 44:
                                            matrix.setRowSpacingRule(readClampedInt(pCtx));
                                            break;
                                        default:
                                            pCtx.reportUnsupported();
                                            break;
                                    }
                                }
                            }
                        } else {
                            mCtx.reportUnsupported();
                        }
                    }
                    host.reset();
                    break;
                }
                // N-ary operator: naryPr sets the character, visibility and limit location and
                // stores keys 15520 and 15530. sub and sup become ObjectKindRule(24) and
                // ObjectKindRule(25) levels, as in readScript.
                case 15: {
                    GlyphElement nary = new GlyphElement();
                    Countable ctNary = host.getContext();
                    host.attach(nary, ctNary);
                    AttributeReader nCtx = host.getModel();
                    while (true) {
                        boolean mt = nCtx.atTag("nary", 0);
                        if (!mt) break;
                        int tag2 = tagNames.lookup(nCtx.currentTagName());
                        if (tag2 == 25) { // "e"
                            readElement(host);
                        } else if (tag2 == 49) {
                            AttributeReader pCtx = host.getModel();
                            while (true) {
                                boolean found = pCtx.atTag("naryPr", 0);
                                if (!found) break;
                                int tag3 = tagNames.lookup(pCtx.currentTagName());
                                if (tag3 == 24) {
                                    host.apply(ctNary);
                                } else if (tag3 == 52) { // chr
                                    // A multi-character chr value goes through convertCharset, so
                                    // it can set the document encoding when none is set.
                                    char ch = readChar(host, false);
                                    nary.setChar(ch);
                                } else if (tag3 == 53) {
                                    boolean vis = pCtx.readOnOffDefault();
                                    nary.setVisible(vis);
                                } else if (tag3 == 54) { // limLoc
                                    nary.setIndex(NumberUtils.parseLimLoc(pCtx.getAttr("val", null)));
                                } else if (tag3 == 55) {
                                    boolean sub = pCtx.readOnOffDefault();
                                    nary.putOrRemove(15520, sub, sub);
                                } else if (tag3 == 56) {
                                    boolean sup = pCtx.readOnOffDefault();
                                    nary.putOrRemove(15530, sup, sup);
                                } else {
                                    pCtx.reportUnsupported();
                                }
                            }
                        } else if (tag2 == 50) {
                            readElements(host, new ObjectKindRule(24), "sub", true);
                        } else if (tag2 == 51) {
                            readElements(host, new ObjectKindRule(25), "sup", true);
                        } else {
                            nCtx.reportUnsupported();
                        }
                    }
                    host.reset();
                    break;
                }
                case 16:
                    readElements(host, element, closingTag, false);
                    break;
                case 17:
                    readProperties(host, new ChartFrame(), "phant");
                    break;
                // Radical: "deg" becomes an ObjectKindRule(7) level, and tag 59 ("degHide") is
                // stored under 15540 with its own value as the condition.
                case 18: {
                    FieldElementFilter rad = new FieldElementFilter();
                    Countable ctRad = host.getContext();
                    host.attach(rad, ctRad);
                    AttributeReader rCtx = host.getModel();
                    while (true) {
                        boolean mt = rCtx.atTag("rad", 0);
                        if (!mt) break;
                        int tag2 = tagNames.lookup(rCtx.currentTagName());
                        if (tag2 == 25) { // "e"
                            readElement(host);
                        } else if (tag2 == 57) { // "deg"
                            readElements(host, new ObjectKindRule(7), "deg", true);
                        } else if (tag2 == 58) { // "radPr"
                            AttributeReader pCtx = host.getModel();
                            while (true) {
                                boolean found = pCtx.atTag("radPr", 0);
                                if (!found) break;
                                int tag3 = tagNames.lookup(pCtx.currentTagName());
                                if (tag3 == 24) {
                                    host.apply(ctRad);
                                } else if (tag3 == 59) {
                                    boolean hide = pCtx.readOnOffDefault();
                                    rad.putOrRemove(15540, hide, hide);
                                } else {
                                    pCtx.reportUnsupported();
                                }
                            }
                        } else {
                            rCtx.reportUnsupported();
                        }
                    }
                    host.reset();
                    break;
                }
                // Each script tag gets its own element object, and readScript reads the child
                // layout they share.
                case 19:
                    readScript(host, new DrawingNodeType(), "sPre");
                    break;
                case 20:
                    readScript(host, new TypedNodeMatcher(), "sSub");
                    break;
                case 21:
                    readScript(host, new ShapeTypeFilter(), "sSubSup");
                    break;
                case 22:
                    readScript(host, new LineNode(), "sSup");
                    break;
                // argSz becomes the depth only when element is an ObjectKindRule and the value is
                // non-zero, and it is clamped to -2..2. Example: 5 sets depth 2, -7 sets -2, and 0
                // leaves the depth as it was. With several argSz tags, the last one wins.
                case 23: {
                    AttributeReader argCtx = host.getModel();
                    int argVal = 0;
                    while (true) {
                        boolean mt = argCtx.atTag("argPr", 0);
                        if (!mt) break;
                        if (tagNames.lookup(argCtx.currentTagName()) != 65) {
                            argCtx.reportUnsupported();
                        } else {
                            argVal = argCtx.readIntDefault();
                        }
                    }
                    if (argVal != 0 && (element instanceof ObjectKindRule)) {
                        ObjectKindRule r = (ObjectKindRule) element;
                        int clamp;
                        if (argVal < -2) {
                            clamp = -2;
                        } else if (argVal > 2) {
                            clamp = 2;
                        } else {
                            clamp = argVal;
                        }
                        if (clamp != 0) {
                            r.depth = clamp;
                        }
                    }
                    break;
                }
                // ctrlPr here applies the context captured on entry, before any attach.
                case 24:
                    host.apply(ctBranch);
                    break;
                // Any tag not listed lands here, including names absent from tagNames. The host is
                // flushed; if the current node's last child is a TextSpan2 of two or more
                // characters, its text is run through convertCharset only so an encoding can be
                // recorded. The converted string is discarded, and the run keeps its text.
                default: {
                    host.flush();
                    Class<TextSpan2> cls = TextSpan2.class;
                    Node2 node = host.getStyle().currentNode.lastChild;
                    if (!cls.isInstance(node)) {
                        node = null;
                    }
                    TextSpan2 runNode = (TextSpan2) node;
                    if (runNode != null) {
                        String runText = runNode.text;
                        AbstractDocumentBuilder doc = host.getStyle();
                        if (runText.length() >= 2) {
                            convertCharset(runText, false, doc);
                        }
                    }
                    break;
                }
            }
        }
        // Only a call that attached resets here, so a recurse-false re-entry leaves the level open
        // for its caller.
        if (recurse) {
            host.reset();
        }
    }

    /**
     * Consumes a property block whose only accepted child is ctrlPr, applying the given context
     * for each one. It matches ctrlPr by string rather than through tagNames, and it opens and
     * closes no level.
     */
    public static void readControlProps(ElementHost host, Countable ctx, String closingTag) throws Exception {
        AttributeReader rCtx = host.getModel();
        while (true) {
            boolean match = rCtx.atTag(closingTag, 0);
            if (!match) break;
            if ("ctrlPr".equals(rCtx.currentTagName())) {
                host.apply(ctx);
            } else {
                rCtx.reportUnsupported();
            }
        }
    }

    /**
     * Reads an integer and clamps it to 0..4: -1 gives 0, 3 stays 3, and 10 gives 4.
     */
    public static int readClampedInt(AttributeReader ctx) {
        int val = ctx.readIntDefault();
        if (val < 0) {
            return 0;
        }
        if (val > 4) {
            return 4;
        }
        return val;
    }

    /**
     * Builds an Alpha from the alnAt attribute. A null or empty attribute gives 0, and any other
     * text goes to NumberFormats.parseIntValue.
     */
    public static Alpha readAlignmentAttr(AttributeReader ctx) {
        Alpha alpha = new Alpha();
        String val = ctx.getAttr("alnAt", null);
        int alphaVal = StringUtil.isNotEmpty(val) ? NumberFormats.parseIntValue(val) : 0;
        alpha.setAlpha(alphaVal);
        return alpha;
    }
}
