package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;

public final class MathTokenHandler extends XmlTokenHandler implements ImageDataSource {
    /** Words handled directly by {@link #readValue}; their position selects the branch taken. */
    public static final NameTable KNOWN_WORDS = new NameTable("\\mjc", "\\maln");
    public ControlWordHandler2 runPropertyHandler;
    /** Rule collected while token 194 is open; stored when it closes. */
    public ViewMode pendingRule;
    /** Value stored together with {@link #pendingRule}. */
    public int pendingValue;

    public MathTokenHandler(RtfReaderState host) {
        super(host);
        runPropertyHandler = new ControlWordHandler2(host, this);
    }

    @Override
    public final ChartDefaults2 openStream() {
        ChartDefaults2 defaults = new ChartDefaults2();
        return host.parser.currentContainer() instanceof FormattedNode ? ((FormattedNode) host.parser.currentContainer()).properties : defaults;
    }

    @Override
    public final ParaProps getMetadata() {
        return new ParaProps();
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception {
        int word = KNOWN_WORDS.indexOf(cursor.readText());
        if (word == 0) {
            DefaultProperties3 current = currentMathObject();
            Layer1Node justified = current instanceof Layer1Node ? (Layer1Node) current : null;
            if (justified != null) {
                int value = cursor.parseInt();
                justified.setProperty(15010, value, value != 1);
            }
        }
        else if (word == 1) {
            DefaultProperties3 current = currentMathObject();
            ShapeTypeDefault lineBreak = current instanceof ShapeTypeDefault ? (ShapeTypeDefault) current : null;
            if (lineBreak != null) {
                lineBreak.setProperty(15140, Boolean.TRUE, true);
            }
        }
        else if (currentTokenCode() == 188) {
            //Words the run property handler does not take are passed on.
            if (!runPropertyHandler.dispatch(cursor)) {
                handleUnknown(cursor);
            }
        }
        else {
            super.readValue(cursor);
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair token) throws Exception {
        //All tokens between 138 and 229 are handled by this handler.
        int tokenCode = token.index;
        if (tokenCode > 137 && tokenCode < 230) {
            return this;
        }
        return super.matchChild(token);
    }

    @Override
    public final void reset(TextCursor2 cursor) throws Exception {
        switch (currentTokenCode()) {
            case 194:
                pendingValue = 1;
                pendingRule = new ViewMode();
                break;

            default:
                super.reset(cursor);
        }
    }

    @Override
    public final void finish() throws Exception {
        switch (currentTokenCode()) {
            case 194:
                ((VmlShapeProperties) currentMathObject()).propertyList.addRule(pendingRule, pendingValue);
                break;

            case 195:
                NodeList4 iterator = host.parser.currentContainer().descendantIterator();
                ElementIterator<Node2> it = new ElementIterator<>(iterator);
                while (it.hasNext()) {
                    Node2 node = it.next();
                    TextSpan2 run = node instanceof TextSpan2 ? (TextSpan2) node : null;
                    if (run != null) {
                        run.properties.applyDefaults(host.contextTracker.peekContext().getAttributes());
                    }
                }
                break;

            default:
                super.finish();
        }
    }

    public final void applySpaceAttr(VmlShapeProperties props, TextCursor2 cursor) {
        switch (currentTokenCode()) {
            case 159:
                int width = NumberFormats.tryParseInt(cursor.getText());
                props.setLeftInset(width);
                break;

            case 160:
                int height = clampedInt(cursor);
                props.setTopInset(height);
                break;

            case 161:
                int align = TokenTables.parseVerticalAlign(cursor.getText());
                props.setRotation(align);
                break;

            case 171:
                boolean visibility = "on".equals(cursor.getText());
                props.setVisible(visibility);
                break;

            case 172:
                int hint = NumberFormats.tryParseInt(cursor.getText());
                props.setShadowOffset(hint);
                break;

            case 173:
                int count = clampedInt(cursor);
                props.setStrokeWeight(count);
                break;

            case 174:
                int number = NumberFormats.tryParseInt(cursor.getText());
                props.setOpacity(number);
                break;
        }
    }

    public final void applyCharAttr(SizeProperties size, TextCursor2 cursor) {
        switch (currentTokenCode()) {
            case 166:
                int position = NumberUtils.parsePosition(cursor.getText());
                size.setProperty(15290, position, position != 1);
                break;

            case 167:
                String limit = cursor.getText();
                int location = NumberUtils.LIMIT_LOCATIONS.indexOf(limit, 1);
                size.setProperty(15300, location, location != 0);
                break;

            case 179:
                char ch = firstChar(cursor);
                size.setProperty(15280, ch, ch != '\u23df');
                break;

            default:
                break;
        }
    }

    public static char firstChar(TextCursor2 cursor) {
        String str = cursor.getText();
        if (str.length() > 0) {
            return str.charAt(0);
        }
        else {
            return '\u0000';
        }
    }

    public final void applyFenceAttr(ShapeKindNine fence, TextCursor2 cursor) {
        switch (currentTokenCode()) {
            case 157:
                boolean begin = "on".equals(cursor.getText());
                fence.setProperty(15240, begin, begin);
                break;

            case 158:
                boolean end = "on".equals(cursor.getText());
                fence.setProperty(15250, end, end);
                break;

            case 159:
                int before = NumberFormats.tryParseInt(cursor.getText());
                fence.setProperty(15260, before, before != 0);
                break;

            case 160:
                int after = clampedInt(cursor);
                fence.setProperty(15270, after, after != 0);
                break;

            case 161:
                int align = TokenTables.parseVerticalAlign(cursor.getText());
                fence.setProperty(15230, align, align != 2);
                break;

            default:
                break;
        }
    }

    public final void applyGrowAttr(MathFenceGlyphs glyphs, TextCursor2 cursor) {
        switch (currentTokenCode()) {
            case 152:
                char open = firstChar(cursor);
                glyphs.addOpenParen(open);
                break;

            case 153:
                char close = firstChar(cursor);
                glyphs.addCloseParen(close);
                break;

            case 154:
                char poly = firstChar(cursor);
                glyphs.addSquareBracket(poly);
                break;

            case 155:
                String text = cursor.getText();
                int split = NumberUtils.SHAPES.indexOf(text, 0);
                glyphs.setProperty(15220, split, split != 0);
                break;

            case 180:
                boolean vertical = "on".equals(cursor.getText());
                glyphs.setProperty(15210, vertical, vertical);
                break;

            default:
                break;
        }
    }

    public final void applyBreakAttr(ShapeTypeDefault shape, TextCursor2 cursor) {
        switch (currentTokenCode()) {
            case 201:
                boolean avoid = "on".equals(cursor.getText());
                shape.setProperty(15170, avoid, avoid);
                break;

            case 202:
                boolean binary = "on".equals(cursor.getText());
                shape.setProperty(15160, binary, binary);
                break;

            case 203:
                boolean subtraction = "on".equals(cursor.getText());
                shape.setProperty(15130, subtraction, subtraction);
                if (!subtraction) {
                    shape.setProperty(15140, Boolean.FALSE, false);
                }
                break;

            case 204:
                Alpha brk = new Alpha();
                int opacity = NumberFormats.tryParseInt(cursor.getText());
                brk.setAlpha(opacity);
                shape.setProperty(15150, brk, true);
                break;

            default:
                break;
        }
    }

    /** Passes a run property to the run property handler; only valid directly inside token 195. */
    public final void handleRunProperty(TextCursor2 cursor) throws Exception {
        if (host.contextTracker.peekContext().parent.rtfControl.index == 195) {
            runPropertyHandler.dispatch(cursor);
        }
        else {
            throw new IllegalStateException("Unexpected token for MathRunProperty.");
        }
    }

    public final int currentTokenCode() {
        return host.contextTracker.peekContext().rtfControl.index;
    }

    public final DefaultProperties3 currentMathObject() {
        if (host.parser.currentContainer() instanceof FormattedNode) {
            return ((FormattedNode) host.parser.currentContainer()).visitor;
        }
        return null;
    }

    /** Parses the text and clamps it to [0, 4]. */
    public static int clampedInt(TextCursor2 cursor) {
        int parsed = NumberFormats.tryParseInt(cursor.getText());
        if (parsed < 0) {
            return 0;
        }
        else if (parsed > 4) {
            return 4;
        }
        else {
            return parsed;
        }
    }

    public final void applyOperatorAttr(GlyphElement glyph, TextCursor2 cursor) {
        switch (currentTokenCode()) {
            case 176:
                int oper = NumberUtils.parseLimLoc(cursor.getText());
                glyph.setIndex(oper);
                break;

            case 177:
                boolean fixed = "on".equals(cursor.getText());
                glyph.setProperty(15520, fixed, fixed);
                break;

            case 178:
                boolean stretch = "on".equals(cursor.getText());
                glyph.setProperty(15530, stretch, stretch);
                break;

            case 179:
                char ch = firstChar(cursor);
                glyph.setChar(ch);
                break;

            case 180:
                boolean vertical = "on".equals(cursor.getText());
                glyph.setVisible(vertical);
                break;

            default:
                break;
        }
    }

    @Override
    public final void writeValue(TextCursor2 cursor) throws Exception {
        switch (currentNode().index) {
            case 163:
                ReferenceNode baseJc = (ReferenceNode) currentMathObject();
                if (currentTokenCode() == 163) {
                    final String value = cursor.getText();
                    int alignment = NumberUtils.JUSTIFICATIONS.indexOf(value, 0);
                    baseJc.setProperty(15460, alignment, alignment != 0);
                }
                break;

            case 166:
                switch (currentMathObject().getKind()) {
                    case 3:
                        ThreeLevelLayout pos = (ThreeLevelLayout) currentMathObject();
                        if (currentTokenCode() == 166) {
                            int position = NumberUtils.parsePosition(cursor.getText());
                            pos.setProperty(15030, position, position != 1);
                        }
                        break;

                    case 15:
                        applyCharAttr((SizeProperties) currentMathObject(), cursor);
                        break;

                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathPosition.");
                }
                break;

            case 167:
                applyCharAttr((SizeProperties) currentMathObject(), cursor);
                break;

            case 179:
                switch (currentMathObject().getKind()) {
                    case 2:
                        CombiningAccentFilter charElement = (CombiningAccentFilter) currentMathObject();
                        if (currentTokenCode() == 179) {
                            charElement.setCombiningChar(firstChar(cursor));
                        }
                        break;

                    case 15:
                        applyCharAttr((SizeProperties) currentMathObject(), cursor);
                        break;

                    case 21:
                        applyOperatorAttr((GlyphElement) currentMathObject(), cursor);
                        break;

                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathChar.");
                }
                break;

            case 176:
            case 177:
            case 178:
                applyOperatorAttr((GlyphElement) currentMathObject(), cursor);
                break;

            case 180:
                switch (currentMathObject().getKind()) {
                    case 21:
                        applyOperatorAttr((GlyphElement) currentMathObject(), cursor);
                        break;

                    case 6:
                        applyGrowAttr((MathFenceGlyphs) currentMathObject(), cursor);
                        break;

                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathGrow.");
                }
                break;

            case 182:
                FieldElementFilter grpJc = (FieldElementFilter) currentMathObject();
                if (currentTokenCode() == 182) {
                    boolean justify = "on".equals(cursor.getText());
                    grpJc.setProperty(15540, justify, justify);
                }
                break;

            case 186:
                ShapeTypeFilter hideBot = (ShapeTypeFilter) currentMathObject();
                if (currentTokenCode() == 186) {
                    boolean hide = "on".equals(cursor.getText());
                    hideBot.setProperty(15550, hide, hide);
                }
                break;

            case 191:
            case 192:
                switch (currentTokenCode()) {
                    case 191:
                        pendingValue = NumberFormats.tryParseInt(cursor.getText());
                        break;

                    case 192:
                        pendingRule.setAlignment(cursor.getText());
                        break;

                    default:
                        break;
                }
                break;

            case 201:
            case 202:
            case 203:
                applyBreakAttr((ShapeTypeDefault) currentMathObject(), cursor);
                break;

            case 204:
                switch (currentMathObject().getKind()) {
                    case 5:
                        applyBreakAttr((ShapeTypeDefault) currentMathObject(), cursor);
                        break;

                    default:
                        if (host.contextTracker.peekContext().parent.rtfControl.index == 195) {
                            handleRunProperty(cursor);
                        }
                        else {
                            throw new IllegalStateException("Unexpected MathObject type for MathLineBreak.");
                        }
                        break;
                }
                break;

            case 205:
                handleRunProperty(cursor);
                break;

            case 206:
                ObjectKindRule indent = (ObjectKindRule) currentMathObject();
                int depth = NumberFormats.tryParseInt(cursor.getText());
                if (depth != 0) {
                    //Clamped to [-2, 2].
                    if (depth < -2) {
                        depth = -2;
                    }
                    else if (depth > 2){
                        depth = 2;
                    }
                    indent.depth = depth;
                }
                break;

            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
                ChartFrame borders = (ChartFrame) currentMathObject();
                boolean enabled = "on".equals(cursor.getText());

                switch (currentTokenCode()) {
                    case 218:
                        borders.setProperty(15310, enabled, !enabled);
                        break;

                    case 219:
                        borders.setProperty(15320, enabled, enabled);
                        break;

                    case 220:
                        borders.setProperty(15330, enabled, enabled);
                        break;

                    case 221:
                        borders.setProperty(15340, enabled, enabled);
                        break;

                    case 222:
                        borders.setProperty(15450, enabled, enabled);
                        break;
                }
                break;

            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
                OutlineFlags grpBdr = (OutlineFlags) currentMathObject();
                boolean shown = "on".equals(cursor.getText());

                switch (currentTokenCode()) {
                    case 143:
                        grpBdr.setOutlineLeft(shown);
                        break;

                    case 144:
                        grpBdr.setOutlineRight(shown);
                        break;

                    case 145:
                        grpBdr.setOutlineTop(shown);
                        break;

                    case 146:
                        grpBdr.setOutlineBottom(shown);
                        break;

                    case 147:
                        grpBdr.setProperty(15090, shown, shown);
                        break;

                    case 148:
                        grpBdr.setProperty(15100, shown, shown);
                        break;

                    case 149:
                        grpBdr.setProperty(15110, shown, shown);
                        break;

                    case 150:
                        grpBdr.setProperty(15120, shown, shown);
                        break;
                }
                break;

            case 159:
            case 160:
                switch (currentMathObject().getKind()) {
                    case 19:
                        applySpaceAttr((VmlShapeProperties) currentMathObject(), cursor);
                        break;

                    case 9:
                        applyFenceAttr((ShapeKindNine) currentMathObject(), cursor);
                        break;

                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathSpace.");
                }
                break;

            case 161:
                switch (currentMathObject().getKind()) {
                    case 19:
                        applySpaceAttr((VmlShapeProperties) currentMathObject(), cursor);
                        break;

                    case 9:
                        applyFenceAttr((ShapeKindNine) currentMathObject(), cursor);
                        break;

                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathBaseJustification.");
                }
                break;

            case 152:
            case 153:
            case 154:
            case 155:
                applyGrowAttr((MathFenceGlyphs) currentMathObject(), cursor);
                break;

            case 157:
            case 158:
                applyFenceAttr((ShapeKindNine) currentMathObject(), cursor);
                break;

            case 171:
            case 172:
            case 173:
            case 174:
                applySpaceAttr((VmlShapeProperties) currentMathObject(), cursor);
                break;

            default:
                super.writeValue(cursor);
        }
    }
}
