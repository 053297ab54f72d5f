/*
 * Holds fifteen document counts as unsigned 32-bit values stored in longs; they are parsed from
 * the attributes of one statistics element and written back as attributes. Each count starts at
 * 0xFFFFFFFF, which marks it as absent. setDefaults assigns this marker, readContent overwrites
 * only the counts whose attribute appears, and writeContent writes only the counts that differ
 * from it, so counts absent on reading are also absent on writing. Attribute lookup tries the name
 * as written first, then the namespace-resolved name. Child elements are skipped without being
 * stored.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Document statistics: counts of pages, tables, words, characters and so on.
 */
public class DocumentStatistics extends ElementBase
{
    /**
     * Each count holds a value in 0..4294967295, and 0xFFFFFFFF means that no value was read or
     * set for it.
     */
    public long pageCount;
    public long tableCount;
    public long drawCount;
    public long imageCount;
    public long oleObjectCount;
    public long objectCount;
    public long paragraphCount;
    public long wordCount;
    public long characterCount;
    public long frameCount;
    public long sentenceCount;
    public long syllableCount;
    public long nonWhitespaceCount;
    public long rowCount;
    public long cellCount;


    public DocumentStatistics(XmlReader reader)
    {
        // Every count must start at the 0xFFFFFFFF marker before parsing, because readContent
        // assigns only the counts whose attribute it finds, and the rest must stay marked absent.
        setDefaults();
        readContent(reader);
    }


    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        
        r1attr:
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations with the xmlns prefix are not statistics, so they are passed
            // over before the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            
            // The first lookup uses the qualified name as written, such as "meta:page-count"; only
            // a miss falls through to the second lookup below.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 0/*meta-page-count*/:
                    // Masking with 0xFFFFFFFFL keeps only the low 32 bits of the parsed number as
                    // a non-negative long, so the stored count lies in 0..4294967295. For example,
                    // a result whose low 32 bits are all set, such as -1, becomes 4294967295,
                    // which is the same as the absent marker.
                    pageCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 1/*meta-table-count*/:
                    tableCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 2/*meta-draw-count*/:
                    drawCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 3/*meta-image-count*/:
                    imageCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 4/*meta-ole-object-count*/:
                    oleObjectCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 5/*meta-object-count*/:
                    objectCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 6/*meta-paragraph-count*/:
                    paragraphCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 7/*meta-word-count*/:
                    wordCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 8/*meta-character-count*/:
                    characterCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                // The frame, sentence, syllable and non-whitespace counts are listed without a
                // "meta:" prefix, so a written name matches these four here only when it carries
                // no prefix.
                case 9/*frame-count*/:
                    frameCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 10/*sentence-count*/:
                    sentenceCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 11/*syllable-count*/:
                    syllableCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 12/*non-whitespace-character-count*/:
                    nonWhitespaceCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 13/*meta-row-count*/:
                    rowCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 14/*meta-cell-count*/:
                    cellCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                default:
                    // Using break rather than continue lets an attribute that is unknown by its
                    // written name reach the resolved-name lookup.
                    break;
            }

            // not found by its written name: retry with the namespace-resolved name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                // Each case repeats the matching case of the first switch, so a count is parsed
                // and masked the same way whichever lookup finds it.
                case 0/*meta-page-count*/:
                    pageCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 1/*meta-table-count*/:
                    tableCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 2/*meta-draw-count*/:
                    drawCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 3/*meta-image-count*/:
                    imageCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 4/*meta-ole-object-count*/:
                    oleObjectCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 5/*meta-object-count*/:
                    objectCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 6/*meta-paragraph-count*/:
                    paragraphCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 7/*meta-word-count*/:
                    wordCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 8/*meta-character-count*/:
                    characterCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 9/*frame-count*/:
                    frameCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 10/*sentence-count*/:
                    sentenceCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 11/*syllable-count*/:
                    syllableCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 12/*non-whitespace-character-count*/:
                    nonWhitespaceCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 13/*meta-row-count*/:
                    rowCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                case 14/*meta-cell-count*/:
                    cellCount = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue r1attr;

                default:
                    // An attribute that matches neither lookup is ignored and leaves every count
                    // unchanged.
                    continue r1attr;
            }
        }

        // moveToElement brings the reader back from the last attribute to the element node, which
        // isEmptyElement and the read loop below need.
        reader.moveToElement();
        // A self-closing element ends here, with the counts set from its attributes alone.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        r2elem:
        while ((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            // An end tag with this element's own local name ends the scan of its children.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                break;

            switch (reader.getNodeType())
            {
                case 1/*Element*/:
                    ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                    // Child elements carry no statistics here. skip() passes over each one with
                    // its subtree and leaves the reader on the next node, and the flag keeps that
                    // node from being passed over by another read().
                    reader.skip();
                    skipped = true;
                    break;
                default:
                    continue r2elem;
            }
        }
    }


    @Override
    public void writeContent(String currentNamespace, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(currentNamespace, elementName, null);

        // Masking both sides compares only the low 32 bits, so a count still at the 0xFFFFFFFF
        // marker is left out, while a count of 0 is written as "0".
        if ((pageCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:page-count", XmlValues.formatUInt(pageCount));

        if ((tableCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:table-count", XmlValues.formatUInt(tableCount));

        if ((drawCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:draw-count", XmlValues.formatUInt(drawCount));

        if ((imageCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:image-count", XmlValues.formatUInt(imageCount));

        if ((oleObjectCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:ole-object-count", XmlValues.formatUInt(oleObjectCount));

        if ((objectCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:object-count", XmlValues.formatUInt(objectCount));

        if ((paragraphCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:paragraph-count", XmlValues.formatUInt(paragraphCount));

        if ((wordCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:word-count", XmlValues.formatUInt(wordCount));

        if ((characterCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:character-count", XmlValues.formatUInt(characterCount));

        // These four counts are written back under the same unprefixed names they are looked up
        // by.
        if ((frameCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("frame-count", XmlValues.formatUInt(frameCount));

        if ((sentenceCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("sentence-count", XmlValues.formatUInt(sentenceCount));

        if ((syllableCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("syllable-count", XmlValues.formatUInt(syllableCount));

        if ((nonWhitespaceCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("non-whitespace-character-count", XmlValues.formatUInt(nonWhitespaceCount));

        if ((rowCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:row-count", XmlValues.formatUInt(rowCount));

        if ((cellCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("meta:cell-count", XmlValues.formatUInt(cellCount));

        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults()
    {
        // 0xFFFFFFFF, rather than zero, marks a count as absent, so a real count of zero is still
        // written.
        pageCount = 0xFFFFFFFFL;
        tableCount = 0xFFFFFFFFL;
        drawCount = 0xFFFFFFFFL;
        imageCount = 0xFFFFFFFFL;
        oleObjectCount = 0xFFFFFFFFL;
        objectCount = 0xFFFFFFFFL;
        paragraphCount = 0xFFFFFFFFL;
        wordCount = 0xFFFFFFFFL;
        characterCount = 0xFFFFFFFFL;
        frameCount = 0xFFFFFFFFL;
        sentenceCount = 0xFFFFFFFFL;
        syllableCount = 0xFFFFFFFFL;
        nonWhitespaceCount = 0xFFFFFFFFL;
        rowCount = 0xFFFFFFFFL;
        cellCount = 0xFFFFFFFFL;
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void initHandlers()
    {
    }


    public DocumentStatistics()
    {
        initialize();
    }


    /**
     * Order matters here: readContent's switches use each name's position, from 0 for
     * "meta:page-count" to 14 for "meta:cell-count", so inserting or reordering names would send
     * values to the wrong fields.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        "meta:page-count", "meta:table-count",
        "meta:draw-count", "meta:image-count",
        "meta:ole-object-count", "meta:object-count",
        "meta:paragraph-count", "meta:word-count",
        "meta:character-count", "frame-count",
        "sentence-count", "syllable-count",
        "non-whitespace-character-count", "meta:row-count",
        "meta:cell-count");
}
