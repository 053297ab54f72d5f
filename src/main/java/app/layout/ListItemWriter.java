package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ListItemWriter extends LayoutStep {
    public XmlAttributeWriter writer;
    public RunWriter bulletFormat;
    public int listId;
    public int listLevel;

    public ListItemWriter(XmlAttributeWriter writer, RunWriter numberingProvider) {
        this.writer = writer;
        this.bulletFormat = numberingProvider;
    }

    @Override
    public boolean shouldHandle(Paragraph para, ParaProps props) {
        Font info = para.resolveListInfo(false);
        String formatName = NumberingFormats.numberFormatName(info);
        if (StringUtils2.equalsNullSafe(formatName, "")) {
            return false;
        } else if (info.getBaseLevel() == 0 || !StringUtil.equalsIgnoreCase(formatName, "decimal")) {
            String levelText = info.getName();
            boolean hasSymbolText = StringUtil.hasText(levelText) && !"\u0000".equals(levelText) && !"\u0000.".equals(levelText) && !"\u0000)".equals(levelText);
            return !hasSymbolText || (StringUtil.equalsIgnoreCase(formatName, "disc") || StringUtil.equalsIgnoreCase(formatName, "circle") || StringUtil.equalsIgnoreCase(formatName, "square"));
        } else {
            return false;
        }
    }

    @Override
    public void handleMatch(Paragraph para, ParaProps props, int runIndex) throws Exception {
        int groupId = para.getNumbering().getListId();
        int level = StyleScope.forElement(para).getBorder().getBaseLevel();
        if (this.listId == 0 || this.listId != groupId || this.listLevel != level) {
            if (this.listId != 0) {
                this.writer.endElement(true);
                this.listId = 0;
                this.listLevel = 0;
            }

            this.listId = groupId;
            this.listLevel = level;
            this.writer.startElement("List");
            StyleScope scope = StyleScope.forElement(para);
            scope.getBorder();
            ShapeBounds2 bounds = ShapeBounds2.fromRecord(para);
            this.writer.writeAttribute("Padding", "0");
            // The marker offset is the gap between the label's end and the text (the fallback
            // fills the same gap with spaces).
            if (bounds.valid) {
                this.writer.writeAttribute("MarkerOffset", NumberingFormats.formatIndent(bounds.visibleWidth, "pt"));
            }

            Font listFont = scope.getBorder();
            if (listFont.getStartAt() > 0) {
                this.writer.writeIntAttribute("StartIndex", listFont.getStartAt());
            }

            this.writer.writeAttribute("MarkerStyle", NumberingFormats.numberFormatName(listFont));
            UnplacedHelpers.writeFontAttributes(this.writer, para.getListLabel().getFont(), 3, this.bulletFormat.colorResolver, false);
        }

        this.writer.startElement("ListItem");
        ParagraphFormat metrics = para.getFrameMetrics();
        UnplacedHelpers.writePoints(this.writer, "Margin", ShapeBounds2.fromRecord(para).left, metrics.getSpaceBeforeValue(), metrics.getRightIndent(), metrics.getSpaceAfterValue());
        UnplacedHelpers.applyBorders(this.writer, metrics.getHelper().getLeft(), metrics.getHelper().getTop(), metrics.getHelper().getRight(), metrics.getHelper().getBottom());
        this.writer.startElement("Paragraph");
        UnplacedHelpers.writeParagraphAttributes(this.writer, para, true);
    }

    @Override
    public void handleFallback(Paragraph para, ParaProps props, int paraIdx, boolean isLast) throws Exception {
        this.writer.startElement("Paragraph");
        UnplacedHelpers.writeParagraphAttributes(this.writer, para, false);
        this.bulletFormat.writeRun(para.getIndentProps().getFont(), para.getIndentProps().getLabelText(), 3);

        // number of spaces that fill the indent after the label
        double rawWidth = ShapeBounds2.fromRecord(para).rawWidth;
        CharacterProperties charProps = para.getDefaultRunProps().getCharacterProperties();
        int spaceWidth = (int) (rawWidth / para.getDocument().getSettings().createFontMetrics(charProps.getFontName(), (float) charProps.getFontSize(), charProps.getFontStyle()).measureWidth(" "));
        String spaceInsert = spaceWidth <= 0 ? "" : (spaceWidth >= 8 ? "\t" : StringUtils2.repeat(' ', spaceWidth));
        this.bulletFormat.writeRun(para.getDefaultRunProps().getCharacterProperties(), spaceInsert, 3);
    }

    @Override
    public void reset() {
        if (this.listId != 0) {
            this.writer.endElement(true);
            this.listId = 0;
            this.listLevel = 0;
        }

    }
}
