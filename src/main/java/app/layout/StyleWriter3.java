/*
 * Holds the tag names of a styles part and two static helpers that write fixed defaults into the
 * document's event dispatcher. One writes table border references with a line limit and padding of
 * 22. The other writes paragraph spacing that depends on the language code and level. An instance
 * only stores the styles part and reader it is built with.
 */
package app.layout;

import app.codec2.NameTable;

public final class StyleWriter3
{
    public static final NameTable STYLE_TAG_NAMES = new NameTable("docDefaults", "latentStyles", "style", "rPrDefault", "pPrDefault", "rPr", "pPr", "count", "defLockedState", "defQFormat", "defSemiHidden", "defUIPriority", "defUnhideWhenUsed", "lsdException", "locked", "name", "qFormat", "semiHidden", "uiPriority", "unhideWhenUsed", "customStyle", "default", "styleId", "type", "aliases", "basedOn", "next", "link", "autoRedefine", "hidden", "personal", "personalCompose", "personalReply", "rsid", "tblPr", "trPr", "tcPr", "tblStylePr");
    public ParagraphChangeHandler stylesPart;
    public RunPropertyReader2 context;

    public StyleWriter3(ParagraphChangeHandler stylesPart, RunPropertyReader2 context)
    {
        this.stylesPart = stylesPart;
        this.context = context;
    }

    public static void applyTableBorders(DocxContext document)
    {
        ChartDefaults2 sink = document.getDocument().eventDispatcher.sprmBuffer;
        int kind = document.context.level;
        // Properties 230 and 240 get the same reference value, while 235 and 270 each get their
        // own.
        sink.setProperty(230, new FontReference(131076));
        sink.setProperty(240, new FontReference(131076));
        sink.setProperty(235, new FontReference(131075));
        sink.setProperty(270, new FontReference(131074));
        sink.setLineLimit(22);
        sink.setPadding(22);
    }

    public static void applyParagraphSpacing(DocxContext document)
    {
        int code = document.context.listInfo.languageCode;
        // Chinese and Japanese language ids keep their defaults
        if(code == 1028 || code == 1041 || code == 2052 || code == 3076 || code == 4100 || code == 5124)
        {
            return;
        }

        ParaProps paraProps = document.getDocument().eventDispatcher.paragraphProps;
        int kind = document.context.level;
        // Levels 3 and 4 get span 200 and border thickness 276, and every other level gets 160 and
        // 259; both cases set border colour 2.
        if(kind != 3 && kind != 4)
        {
            paraProps.setSpan(160);
            paraProps.setBorderThickness(259);
            paraProps.setBorderColor(2);
            return;
        }

        paraProps.setSpan(200);
        paraProps.setBorderThickness(276);
        paraProps.setBorderColor(2);
    }
}
