package app.chart2;

import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.ArgumentNullException;
import odf.elements.DateField2;
import odf.elements.Hyperlink3;
import odf.elements.SpanElement;
import odf.elements.StyleEntry;
import odf.elements.TextColumns2;
import odf.elements.XmlElementBase;

public class TextBodyWriter2
{
    public static final String anchorTag = StringUtils.concatStrings( "text:", "a" );
    public static final String spaceTag  = StringUtils.concatStrings( "text:", "s" );
    public static final String lineBreakTag = StringUtils.concatStrings( "text:", "line-break" );
    public static final String pageNumberTag = StringUtils.concatStrings( "text:", "page-number" );
    public static final String dateTag = StringUtils.concatStrings( "text:", "date" );

    public static void applyHyperlink( TextHolder holder, Hyperlink3 hyperlinkElement, StyleBinding binding )
    {
        ParentLink parentLink;
        Hyperlink2 hyperlink;
        parentLink = holder.getStyle();
        parentLink.owner.setCurrentTrack( hyperlink = new Hyperlink2( null ) );
        hyperlink = (Hyperlink2) holder.getCurrentTrack();
        hyperlink.setInternalAddress(hyperlinkElement.xlinkHref);
    }

    public static void writePortions( TextPortion portion, SpanElement spanElement, StyleBinding binding, Tag4 textTag   )
    {
        if ( portion == null )
            throw new ArgumentNullException( "portion" );

        if ( spanElement.getChildren( ) == null || spanElement.getChildren( ).length == 0 )
        {
            portion.setText2( "" );

            if ( CssValues.isNotDefault( textTag ) )
            {
                MathUtil.applyStyle( portion, textTag.text, binding );
            }

            String spanStyleName = spanElement.styleName;
            if ( CssValues.hasText( spanStyleName ) )
            {
                MathUtil.applyStyle( portion, spanStyleName, binding );
            }

            return;
        }

        TextBuilder resultBuilder = new TextBuilder( null );

        String spanStyleName = spanElement.styleName;

        if ( CssValues.isNotDefault( textTag ) )
        {
            MathUtil.applyStyle( portion, textTag.text, binding );
        }

        if ( CssValues.hasText( spanStyleName ) )
        {
            MathUtil.applyStyle( portion, spanStyleName, binding );
        }

        String spanText;

        for ( StyleEntry xmlNode : spanElement.getChildren( ) )
        {
            spanText = null;

            if ( anchorTag.equals( xmlNode.name ) )
            {
                Hyperlink3 hyperlinkEl = (Hyperlink3) (XmlElementBase) xmlNode.value;
                StyleEntry[] hyperlinkChildren = hyperlinkEl.children.toArray(new StyleEntry[0]);

                for (StyleEntry childNode : hyperlinkChildren) {
                    if ("_TEXT".equals(childNode.name)) {
                        spanText = (String) childNode.value;
                    }
                }

                applyHyperlink(portion.getEntry(), hyperlinkEl, binding);
            }
            else if ( lineBreakTag.equals( xmlNode.name ) )
            {
                spanText = "\u000B";
            }
            else if ( spaceTag.equals( xmlNode.name ) )
            {
                int count = ( (int) ( (TextColumns2) (XmlElementBase) xmlNode.value ).columns );
                if ( count > 0 )
                    resultBuilder.appendRepeated( ' ', count );
                else
                {
                    resultBuilder.append( ' ' );
                }
            }
            else if ( pageNumberTag.equals( xmlNode.name ) )
            {
                portion.setText( "slidenum" );
                new StyleGuid( "93AE1883-0942-4AA3-9DB2-9C7C3A0314B1" ).copyTo( portion.hyperlink.context.properties );

                spanText = StringUtils.concatStrings( "\u2039", "#", "\u203A" );
            }
            else if ( dateTag.equals( xmlNode.name ) )
            {
                DateField2 dateEl = (DateField2) (XmlElementBase) xmlNode.value;

                if ( dateEl.fixed != 1 )
                {
                    portion.setFormat( HeaderFooterType.datetime );
                    new StyleGuid( "E8FD0B7A-F5DD-4F40-B4CB-3B2C354B893A" ).copyTo( portion.hyperlink.context.properties );
                }
                else
                {
                    if ( !StringUtils.isNullOrEmpty( dateEl.text ) )
                    {

                        spanText = dateEl.text;
                    }
                }
            }
            else
                spanText = ObjectConverter.castOrNull( xmlNode.value, String.class );

            if ( spanText != null )
            {
                resultBuilder.appendString( spanText );
            }
        }
        portion.setText2( resultBuilder.toString( ) );
    }

}
