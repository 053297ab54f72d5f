/*
 * Declares the same seven property keys, 810 through 840 in steps of five, on the property set of
 * each visited node kind. Structured tags get them on both contentStore and shadowContent. Every
 * visit method returns 0.
 */
package app.layout;

public final class ExtendedTagDeclarer extends Visitor
{
    public static void declareExtendedTags(ChartDefaults2 properties)
    {
        properties.declare(830);
        properties.declare(810);
        properties.declare(825);
        properties.declare(840);
        properties.declare(820);
        properties.declare(835);
        properties.declare(815);
    }

    @Override
    public final int visitReversedSymbol(ReversedSymbol node) throws Exception
    {
        declareExtendedTags(node.properties);
        return 0;
    }

    @Override
    public final int visitContent(ContentNode node) throws Exception
    {
        declareExtendedTags(node.properties);
        return 0;
    }

    @Override
    public final int visitTextLine(TextLine node) throws Exception
    {
        declareExtendedTags(node.properties);
        return 0;
    }

    @Override
    public final int visitFormField(TextFormField node) throws Exception
    {
        declareExtendedTags(node.properties);
        return 0;
    }

    @Override
    public final int visitFormattedStart(FormattedNode node) throws Exception
    {
        declareExtendedTags(node.properties);
        return 0;
    }

    @Override
    public final int visitParagraph(Paragraph node) throws Exception
    {
        // Paragraphs keep these keys in textProps rather than a properties field.
        declareExtendedTags(node.textProps);
        return 0;
    }

    @Override
    public final int visitTextSpan(TextSpan2 node) throws Exception
    {
        declareExtendedTags(node.properties);
        return 0;
    }

    @Override
    public final int visitStructuredTag(StructuredDocTag node) throws Exception
    {
        // Both stores receive the keys, so either can later be read with them declared.
        declareExtendedTags(node.contentStore);
        declareExtendedTags(node.shadowContent);
        return 0;
    }
}
