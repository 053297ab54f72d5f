/*
 * Reads run-property elements into numbered properties on a ChartDefaults2. onVisit loops over the
 * rPr children and hands each one to onVisitFlagged. onVisitFlagged looks the element name up in
 * propertyNames and stores the value under a fixed property id. When an rFonts element is read,
 * onStart does the same for its attribute names. Some values land elsewhere: gridSpan is stored on
 * an ancestor node, and br text goes into the reader's text buffer.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

/**
 * Maps run-property elements and their attributes to numbered properties on the ChartDefaults2. Unknown
 * attribute names raise a warning and reading continues.
 */
public final class RunPropertyReader extends NodeVisitor2
{
    /**
     * indexOf gives the position that every switch below uses, for example b is 3, color 19 and
     * val 60. Reordering or inserting names changes which case runs.
     */
    public static final NameTable propertyNames=new NameTable("rStyle","rFonts","font","b","b-cs","i","i-cs","caps","smallCaps","strike","dstrike","outline","shadow","emboss","imprint","noProof","vanish","snapToGrid","webHidden","color","spacing","w","kern","position","sz","sz-cs","highlight","u","effect","bdr","shd","fitText","vertAlign","rtl","cs","em","hyphen","lang","asianLayout","specVanish","sym","annotation","gridSpan","r","br","lit","nor","scr","sty","brk","aln","id","vert","vert-compress","combine","combine-brackets","ascii","h-ansi","fareast","hint","val","rule","bidi");

    @Override
    public final void onStart(AttributeReader attributeReader,ChartDefaults2 dataSink)
    {
        // Attribute names use the same table as element names: ascii is 56, h-ansi 57, fareast 58,
        // hint 59 and cs 34.
        while(attributeReader.nextAttribute())
        {
            int index=propertyNames.indexOf(attributeReader.getName());
            switch(index)
            {
            case 56:
                StyleValues.setPropertyValue(dataSink,230,attributeReader.getValue(),false);
                continue;
            case 57:
                StyleValues.setPropertyValue(dataSink,240,attributeReader.getValue(),false);
                continue;
            case 58:
                StyleValues.setPropertyValue(dataSink,235,attributeReader.getValue(),false);
                continue;
            case 59:
                // Parsed by parseHint rather than StyleValues. FontEmbedder.embedFont reads
                // property 400 back and compares it to 1 to choose which bold and italic flags
                // apply.
                dataSink.setProperty(400,FormatUtil2.parseHint(attributeReader.getValue()));
                continue;
            case 34:
                StyleValues.setPropertyValue(dataSink,270,attributeReader.getValue(),false);
                continue;
            default:
                attributeReader.emitWarning(65536,13,attributeReader.getName());
                continue;
            }
        }
    }


    @Override
    public final void onVisit(AbstractDocumentBuilder elementReader2,ChartDefaults2 dataSink) throws Exception
    {
        AttributeReader attributeReader=elementReader2.getReader();
        // In skipping mode the whole element is consumed and nothing is stored.
        if(elementReader2.context.isSkipping())
        {
            attributeReader.skipToEnd();
            return;
        }
        // Each rPr child is read in turn until readChild reports none left, and each call passes
        // false.
        boolean flag1=attributeReader.readChild("rPr",0);
        while(flag1)
        {
            onVisitFlagged(elementReader2,dataSink,false);
            flag1=attributeReader.readChild("rPr",0);
        }
    }

    @Override
    public final void onVisitFlagged(AbstractDocumentBuilder elementReader2,ChartDefaults2 dataSink,boolean flag1) throws Exception
    {
        AttributeReader attributeReader=elementReader2.getReader();
        // flag stays true in every case except the default branch when the name is not recognised;
        // in that branch the element is skipped.
        boolean flag=true;
        WordAnnotationHandler annotationReader;
        AnnotationMarker annotationMarker;
        AttributeReader attributeReader2;
        RenderFlags2 renderFlags;
        Class<ContentNode2> clazz8;
        ParentNode parentNode;
        ContentNode2 contextNode;
        String content;
        int num;
        int annotation;
        boolean flag2;
        switch(propertyNames.indexOf(attributeReader.getName()))
        {
        case 0:
            dataSink.setProperty(50,elementReader2.resolveStyle(attributeReader.getAttribute("val",null),10));
            break;
        case 1:
            // rFonts carries its values in attributes, so onStart reads them instead of a val.
            onStart(attributeReader,dataSink);
            break;
        case 2:
            // font: nothing is read or skipped here.
            break;
        case 3:
            // On/off elements map to fixed ids: b 60, b-cs 250, i 70, i-cs 260, caps 120,
            // smallCaps 110 and on through webHidden 132.
            dataSink.setProperty(60,attributeReader.readOnOffState());
            break;
        case 4:
            dataSink.setProperty(250,attributeReader.readOnOffState());
            break;
        case 5:
            dataSink.setProperty(70,attributeReader.readOnOffState());
            break;
        case 6:
            dataSink.setProperty(260,attributeReader.readOnOffState());
            break;
        case 7:
            dataSink.setProperty(120,attributeReader.readOnOffState());
            break;
        case 8:
            dataSink.setProperty(110,attributeReader.readOnOffState());
            break;
        case 9:
            dataSink.setProperty(80,attributeReader.readOnOffState());
            break;
        case 10:
            dataSink.setProperty(300,attributeReader.readOnOffState());
            break;
        case 11:
            dataSink.setProperty(90,attributeReader.readOnOffState());
            break;
        case 12:
            dataSink.setProperty(100,attributeReader.readOnOffState());
            break;
        case 13:
            dataSink.setProperty(170,attributeReader.readOnOffState());
            break;
        case 14:
            dataSink.setProperty(180,attributeReader.readOnOffState());
            break;
        case 15:
            dataSink.setProperty(440,attributeReader.readOnOffState());
            break;
        case 16:
            dataSink.setProperty(130,attributeReader.readOnOffState());
            break;
        case 17:
            dataSink.setProperty(330,attributeReader.readOnOffState());
            break;
        case 18:
            dataSink.setProperty(132,attributeReader.readOnOffState());
            break;
        case 19:
            // color is set only when a val attribute exists; a missing val leaves property 160
            // unset.
            if((content=attributeReader.getAttribute("val",null))!=null)
            {
                dataSink.setProperty(160,StyleValues.parseColor(content));
            }
            break;
        case 20:
            // spacing, w, kern, position, sz and sz-cs store integers under 150, 290, 220, 200,
            // 190 and 350.
            dataSink.setProperty(150,attributeReader.readIntValue());
            break;
        case 21:
            dataSink.setProperty(290,attributeReader.readIntValue());
            break;
        case 22:
            dataSink.setProperty(220,attributeReader.readIntValue());
            break;
        case 23:
            dataSink.setProperty(200,attributeReader.readIntValue());
            break;
        case 24:
            dataSink.setProperty(190,attributeReader.readIntValue());
            break;
        case 25:
            dataSink.setProperty(350,attributeReader.readIntValue());
            break;
        case 26:
            dataSink.setProperty(20,FormatUtil2.parseHighlight(attributeReader.getAttribute("val",null)));
            break;
        case 27:
            // u: the color attribute goes to 450 and val to 140, and any other attribute only
            // warns.
            while(attributeReader.nextAttribute())
            {
                switch(propertyNames.indexOf(attributeReader.getName()))
                {
                case 19:
                    dataSink.setProperty(450,StyleValues.parseColor(attributeReader.getValue()));
                    continue;
                case 60:
                    dataSink.setProperty(140,FormatUtil2.parseUnderline(attributeReader.getValue()));
                    continue;
                default:
                    attributeReader.emitWarning(65536,13,attributeReader.getName());
                    continue;
                }
            }
            break;
        case 28:
            dataSink.setProperty(310,FormatUtil2.parseEffect(attributeReader.getAttribute("val",null)));
            break;
        case 29:
            dataSink.setProperty(360,attributeReader.readBorder(elementReader2.parseState));
            break;
        case 30:
            dataSink.setProperty(370,attributeReader.readShading());
            break;
        case 31:
            // fitText: the id attribute, 0 when absent, is paired with the element's value, with
            // the value first.
            num=attributeReader.getIntAttribute("id",0);
            annotation=attributeReader.readIntValue();
            dataSink.setProperty(880,new IntPair4(annotation,num));
            break;
        case 32:
            dataSink.setProperty(210,FormatUtil2.parseVerticalAlignment(attributeReader.getAttribute("val",null)));
            break;
        case 33:
            dataSink.setProperty(265,attributeReader.readOnOffState());
            break;
        case 34:
            dataSink.setProperty(268,attributeReader.readOnOffState());
            break;
        case 35:
            dataSink.setProperty(770,FormatUtil2.parseEmphasis(attributeReader.getAttribute("val",null)));
            break;
        case 36:
            // hyphen: val keeps only its first character and is ignored when empty. rule maps
            // value-name indices 91 to 96 onto 1 to 6, so index 93 stores 3, and anything else
            // stores 0.
            while(attributeReader.nextAttribute())
            {
                switch(propertyNames.indexOf(attributeReader.getName()))
                {
                case 60:
                    if(StringUtil.hasContent(attributeReader.getValue()))
                    {
                        dataSink.setProperty(470,attributeReader.getValue().charAt(0));
                    }
                    continue;
                case 61:
                {
                    String rule=attributeReader.getValue();
                    int ruleValue;
                    switch(FormatUtil2.valueNames.indexOf(rule))
                    {
                    case 91:
                        ruleValue=1;
                        break;
                    case 92:
                        ruleValue=2;
                        break;
                    case 93:
                        ruleValue=3;
                        break;
                    case 94:
                        ruleValue=4;
                        break;
                    case 95:
                        ruleValue=5;
                        break;
                    case 96:
                        ruleValue=6;
                        break;
                    default:
                        ruleValue=0;
                        break;
                    }
                    dataSink.setProperty(460,ruleValue);
                    continue;
                }
                default:
                    attributeReader.emitWarning(65536,13,attributeReader.getName());
                    continue;
                }
            }
            break;
        case 37:
            num=0;
            // num marks whether a known language attribute was seen. Unknown ones continue past
            // the num=1 step and do not count.
            while(attributeReader.nextAttribute())
            {
                switch(propertyNames.indexOf(attributeReader.getName()))
                {
                case 60:
                    dataSink.setProperty(380,FormatUtil2.parseLanguage(attributeReader.getValue(),false));
                    break;
                case 58:
                    dataSink.setProperty(390,FormatUtil2.parseLanguage(attributeReader.getValue(),false));
                    break;
                case 62:
                    dataSink.setProperty(340,FormatUtil2.parseLanguage(attributeReader.getValue(),false));
                    break;
                default:
                    attributeReader.emitWarning(65536,13,attributeReader.getName());
                    continue;
                }
                num=1;
            }
            // no language attribute at all still records a default language
            if(num==0)
            {
                dataSink.setProperty(380,0);
            }
            break;
        case 38:
            // asianLayout: the flags start from a fresh RenderFlags2 and are stored under 780 even
            // when no attribute matched.
            renderFlags=new RenderFlags2();
            while(attributeReader.nextAttribute())
            {
                switch(propertyNames.indexOf(attributeReader.getName()))
                {
                case 51:
                    renderFlags.mode=attributeReader.getValueAsInt();
                    continue;
                case 52:
                    renderFlags.visible=attributeReader.getValueAsBool();
                    continue;
                case 53:
                    renderFlags.compatible=attributeReader.getValueAsBool();
                    continue;
                case 54:
                    renderFlags.locked=attributeReader.getValueAsBool();
                    continue;
                case 55:
                    renderFlags.count=FormatUtil2.parseBrackets(attributeReader.getValue());
                    continue;
                default:
                    attributeReader.emitWarning(65536,13,attributeReader.getName());
                    continue;
                }
            }
            dataSink.setProperty(780,renderFlags);
            break;
        case 39:
            dataSink.setProperty(10,attributeReader.readOnOffState());
            break;
        case 40:
            // sym: consumed whole and no value is stored.
            attributeReader.skipToEnd();
            break;
        case 41:
            // annotation is read only when the marker has an id. Tag index 4 stores a kind-0
            // revision under 14, and index 5 a kind-1 revision under 12.
            annotationReader=DocumentFactories.reader;
            annotationMarker=new AnnotationMarker(attributeReader2=elementReader2.getReader());
            if(annotationMarker.hasId())
            {
                switch(WordAnnotationHandler.tagNames.indexOf(annotationMarker.type))
                {
                case 4:
                    dataSink.setProperty(14,WordAnnotationHandler.createRevision(annotationMarker,0));
                    break;
                case 5:
                    dataSink.setProperty(12,WordAnnotationHandler.createRevision(annotationMarker,1));
                    break;
                case 7:
                    // Index 7 walks nested annotation and content children. Only a content child
                    // with tag index 11 is written as a text box; every other child is skipped.
                    while(attributeReader2.readChild("annotation",0))
                    {
                        switch(WordAnnotationHandler.tagNames.indexOf(attributeReader2.getName()))
                        {
                        case 8:
                            while(attributeReader2.readChild("content",0))
                            {
                                switch(WordAnnotationHandler.tagNames.indexOf(attributeReader2.getName()))
                                {
                                case 11:
                                    annotationReader.delegate.writeTextBox(elementReader2,dataSink,annotationMarker);
                                    continue;
                                }
                                attributeReader2.skip();
                            }
                            continue;
                        }
                        attributeReader2.skip();
                    }
                    break;
                default:
                    attributeReader2.skip();
                    break;
                }
            }
            break;
        case 42:
            // gridSpan is read only when the ancestor at level 7 is a ContentNode2. In any other
            // case its value is left unread.
            parentNode=elementReader2.currentNode.getAncestor(7);
            contextNode=(ContentNode2)((clazz8=ContentNode2.class).isInstance(parentNode)?parentNode:null);
            if(contextNode!=null)
            {
                // The value lands on the ancestor's properties under 3900, not on dataSink.
                contextNode.properties.setProperty(3900,attributeReader.readIntValue());
            }
            break;
        case 43:
            // r: a nested run is parsed by the shared run writer with null as the second argument.
            DocumentFactories.runWriter.parseRun(elementReader2,null);
            break;
        case 44:
            // br: the character from readSymbolChar is appended to the reader's text buffer.
            attributeReader.textBuffer.append(AbstractWordParser.readSymbolChar(attributeReader,dataSink));
            break;
        default:
            // lit, nor, scr, sty, brk and aln are recognised only inside a table. Elsewhere, and
            // for any other name, the element is skipped.
            if(elementReader2.isInTable())
            {
                attributeReader2=elementReader2.getReader();
                switch(propertyNames.indexOf(attributeReader2.getName()))
                {
                case 45:
                    flag2=attributeReader2.readBoolValue();
                    // lit and aln pass their boolean as both arguments of putProperty, under 700
                    // and 750.
                    dataSink.putProperty(700,flag2,flag2);
                    break;
                case 46:
                    dataSink.setEnabledFlag(attributeReader2.readBoolValue());
                    break;
                case 47:
                    content=attributeReader2.getAttribute("val",null);
                    // scr and sty look val up in name tables, with 0 and 2 as the lookup defaults.
                    dataSink.setStyleIndex(NumberUtils.scriptNames.lookup(content,0));
                    break;
                case 48:
                    content=attributeReader2.getAttribute("val",null);
                    dataSink.setDisplayMode(NumberUtils.styleNames.lookup(content,2));
                    break;
                case 49:
                    dataSink.putProperty(740,OmmlReader.readAlignmentAttr(attributeReader2),true);
                    break;
                case 50:
                    flag2=attributeReader2.readBoolValue();
                    dataSink.putProperty(750,flag2,flag2);
                    break;
                default:
                    flag=false;
                    break;
                }
            }
            else
            {
                flag=false;
            }
            if(!flag)
            {
                attributeReader.skip();
            }
            break;
        }
    }

    public RunPropertyReader()
    {
    }
}
