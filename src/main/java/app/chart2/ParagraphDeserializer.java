package app.chart2;

import app.collections2.LookupMap;
import app.drawing3.Color2;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import odf.elements.DateField2;
import odf.elements.Hyperlink3;
import odf.elements.MixedContentElement2;
import odf.elements.SpanElement;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

public class ParagraphDeserializer
{
    public static final LookupMap<String, PortionLoader> portionLoaders;

    public static void deserializeParagraph(Paragraph paragraph, TextBody textBody, MixedContentElement2 pElementData, StyleBinding stylesDeserialization, Tag4 listProperties)
    {
        if (pElementData == null)
        {
            throw new ArgumentNullException("pElementData");
        }

        paragraph.runList.clear();

        if (CssValues.isNotDefault(listProperties))
        {
            Paragraph target = paragraph;
            String name = listProperties.text;
            StyleBinding styles = stylesDeserialization;
            MathUtil.applyStyle(target, name, styles);            
        }

        if (CssValues.hasText(pElementData.styleName))
        {
            Paragraph target = paragraph;
            String name = pElementData.styleName;
            StyleBinding styles = stylesDeserialization;
            MathUtil.applyStyle(target, name, styles);
        }

        StyleEntry[] arr = pElementData.childArray();
        for (StyleEntry child : arr)
        {
            if (ParagraphDeserializer.portionLoaders.containsKey(child.name))
            {
                TextPortion portion = new TextPortion();
                if (ParagraphDeserializer.portionLoaders.get(child.name).load(portion, pElementData, child, stylesDeserialization, listProperties)) 
                {
                    ColorDescriptor layoutSlide = textBody.paragraphFormat.getTextProperties().getDefaultItem();
                    // Fall back to a solid preset fill when neither the portion, the layout nor the paragraph defines one
                    boolean useDefaultFill = portion.getEntry().getCurrentTrack() == null && portion.getEntry().getDefaultTrack() == null;
                    if (useDefaultFill)
                    {
                        useDefaultFill = ((FillFormat)portion.getEntry().getBorder()).getFillKind() == -1;
                    }
                    if (useDefaultFill)
                    {
                        useDefaultFill = ((FillFormat)((ShapeProxy)((LayoutNode3)layoutSlide).getColorModel()).getBorder()).getFillKind() == -1;
                    }
                    if (useDefaultFill)
                    {
                        useDefaultFill = ((FillFormat)((ShapeProxy)paragraph.textSync.getColorModel()).getBorder()).getFillKind() == -1;
                    }
                    if (useDefaultFill)
                    {
                        ((FillFormat)portion.getEntry().getBorder()).setType((byte)1);
                        ((ColorFormat3)((FillFormat)portion.getEntry().getBorder()).getFillBase()).setColorValue(Color2.getPreset35().copy());
                    }
                    
                    ShapeNode2 textSlide = (ShapeNode2)paragraph.textSync.getColorModel();
                    Labeled fillFormat = ChartRenderer.createFillFormat(portion, textSlide, textBody);
                    portion.getEntry().setFillFormat(fillFormat);
                    paragraph.runList.add(portion);
                } 
            }
        }

        if (!StringUtils.isNullOrEmpty(pElementData.id) && !stylesDeserialization.paragraphMap.containsKey(pElementData.id))
        {
            stylesDeserialization.paragraphMap.put(pElementData.id, paragraph);
        }
    }

    static
    {
        portionLoaders = new LookupMap<String, PortionLoader>();

        ParagraphDeserializer.portionLoaders.add("_TEXT", new PortionLoader()
        {
            @Override
            public final boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties)
            {
                String text = ObjectConverter.castOrNull(child.value, String.class);
                if (text == null)
                {
                    throw new InvalidOperationException();
                }

                boolean loaded = true;
                String stripped = text;
                stripped = StringUtils.replace(stripped, "\r", "");
                stripped = StringUtils.replace(stripped, "\n", "");
                stripped = StringUtils.trim(stripped);
                if (StringUtils.isNullOrEmpty(stripped))
                {
                    loaded = false;
                }
                if (loaded)
                {
                    if (CssValues.isNotDefault(listProperties) && listProperties.length != 10)
                    {
                        MathUtil.applyStyle(portion, listProperties.text, styles);
                    }
                    portion.setText2(text);
                }
                return loaded;
            }


            @Override
            public final String getText()
            {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadTextPortion(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }
        });

        ParagraphDeserializer.portionLoaders.add("text:span", new PortionLoader()
        {
            @Override
            public final boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties)
            {
                SpanElement span = ObjectConverter.castOrNull((XmlElementBase)child.value, SpanElement.class);
                if (span == null)
                {
                    throw new InvalidOperationException();
                }

                TextBodyWriter2.writePortions(portion, span, styles, Tag4.EMPTY);
                return true;
            }


            @Override
            public final String getText()
            {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadSpanPortion(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }
        });

        ParagraphDeserializer.portionLoaders.add(TextBodyWriter2.lineBreakTag, new PortionLoader()
        {
            @Override
            public final boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties)
            {
                portion.setText2("\u000b");
                return true;
            }


            @Override
            public final String getText()
            {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadLineBreak(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }
        });

        ParagraphDeserializer.portionLoaders.add(TextBodyWriter2.anchorTag, new PortionLoader()
        {
            @Override
            public final boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties)
            {
                TextBuilder sb = new TextBuilder(null);
                
                Hyperlink3 link = (Hyperlink3)((XmlElementBase)child.value);
                StyleEntry[] arr = link.children.toArray(new StyleEntry[0]);
                for (StyleEntry linkChild : arr)
                {
                    boolean isText = "_TEXT".equals(linkChild.name);
                    if (isText) 
                    {
                        String t = (String)linkChild.value;
                        sb.appendString(t);
                    }
                }

                TextBodyWriter2.applyHyperlink(portion.getEntry(), link, styles);
                portion.setText2(sb.toString());
                return true;
            }


            @Override
            public final String getText()
            {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadLink(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }
        });

        ParagraphDeserializer.portionLoaders.add(TextBodyWriter2.pageNumberTag, new PortionLoader()
        {
            @Override
            public final boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties)
            {
                if (CssValues.isNotDefault(listProperties) && listProperties.length != 10)
                {
                    MathUtil.applyStyle(portion, listProperties.text, styles);
                }
                portion.setText("slidenum");

                StyleGuid styleGuid = new StyleGuid("93AE1883-0942-4AA3-9DB2-9C7C3A0314B1");
                styleGuid.copy().copyTo(portion.hyperlink.context.properties);

                String placeholder = StringUtils.concatStrings("\u2039", "#", "\u203a");
                portion.setText2(placeholder);
                return true;
            }


            @Override
            public final String getText()
            {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadPageNumber(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }
        });

        ParagraphDeserializer.portionLoaders.add(TextBodyWriter2.dateTag, new PortionLoader()
        {
            @Override
            public final boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties)
            {
                if (CssValues.isNotDefault(listProperties) && listProperties.length != 10)
                {
                    MathUtil.applyStyle(portion, listProperties.text, styles);
                }
                DateField2 dateField = (DateField2)((XmlElementBase)child.value);
                if (dateField.fixed != 1)
                {
                    portion.setFormat(HeaderFooterType.datetime);
                    StyleGuid styleGuid = new StyleGuid("E8FD0B7A-F5DD-4F40-B4CB-3B2C354B893A");
                    styleGuid.copy().copyTo(portion.hyperlink.context.properties);
                }
                else if (!StringUtils.isNullOrEmpty(dateField.text))
                {
                    portion.setText2(dateField.text);
                }
                return true;
            }


            @Override
            public final String getText()
            {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadDate(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }
        });

    }

    public static abstract class PortionLoader extends MemberInfoBase
    {
        public abstract boolean load(TextPortion portion, MixedContentElement2 paragraphElement, StyleEntry child, StyleBinding styles, Tag4 listProperties);
    }

}
