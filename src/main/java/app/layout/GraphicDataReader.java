/*
 * Reads the children of a drawing's graphic element from the context's shared reader and hands the
 * first recognized graphicData child to a dedicated reader, returning what that reader builds.
 * graphicDataTags turns each tag name into an index, and readGraphicData switches on that index,
 * so the order of names in the table and the case numbers must stay in step. The method works in
 * three passes over the same reader: it skips siblings until graphicData, runs a name check, then
 * dispatches on graphicData's children. An AlternateContent child is searched for a content part
 * inside its Choice branches, and Fallback is ignored. The result is null when no recognized child
 * is reached.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

/**
 * Parses the DrawingML/WordprocessingML "graphicData" wrapper and dispatches
 * into the concrete element implementation based on the child element.
 */
public final class GraphicDataReader {

    /**
     * A name's position is its case number in readGraphicData: graphicData 0, uri 1, lockedCanvas
     * 2, wpc 3, pic 4, chart 5, relIds 6, wsp 7, sp 8, wgp 9, grpSp 10, contentPart 11,
     * AlternateContent 12, Choice 13, Fallback 14. Inserting or reordering a name shifts every
     * case below it.
     */
    public static final NameTable graphicDataTags = new NameTable(
            "graphicData",
            "uri",
            "lockedCanvas",
            "wpc",
            "pic",
            "chart",
            "relIds",
            "wsp",
            "sp",
            "wgp",
            "grpSp",
            "contentPart",
            "AlternateContent",
            "Choice",
            "Fallback");

    /**
     * Reads a graphicData wrapper and returns the parsed drawing element.
     */
    public static ShapeNode readGraphicData(DocxContext context) throws Exception {
        // Skip to the graphicData element.
        while (true) {
            // Once the reader is no longer at a child of graphic, no graphicData was found, so
            // null is returned before any dispatch.
            if (!context.currentReader.atElement("graphic", 0)) {
                return null;
            }
            int match = graphicDataTags.indexOf(context.currentReader.getName());
            boolean graphicData = 0 == match;
            if (graphicData) {
                break;
            }
            // Any other child of graphic is skipped whole, so the next pass of the loop tests the
            // following sibling.
            context.currentReader.skipElement();
        }

        // While the reader has more, each current name other than uri is reported through
        // reportError with the code and level shown; nothing is skipped here.
        while (context.currentReader.hasNext()) {
            int match = graphicDataTags.indexOf(context.currentReader.getName());
            boolean uri = 1 == match;
            if (!uri) {
                context.currentReader.reportError(
                        16777216,
                        2,
                        StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", context.currentReader.getName()));
            }
        }

        // Each recognized child returns at once, so only the first one is read. Unrecognized
        // children are skipped and the scan goes on, and null is returned when none match.
        while (context.currentReader.atElement("graphicData", 0)) {
            switch (graphicDataTags.indexOf(context.currentReader.getName())) {
                case 12:
                    readAlternate:
                    while (true) {
                        // The result starts as null on each pass of readAlternate, so a restart
                        // drops any content part read before it.
                        DrawingShape alternateResult = null;
                        readAlternateChild:
                        while (context.currentReader.atElement("AlternateContent", 0)) {
                            switch (graphicDataTags.indexOf(context.currentReader.getName())) {
                                case 13: {
                                    String choiceName = context.currentReader.getName();
                                    // Inside a Choice, its children are scanned. The first
                                    // contentPart is read, and continue readAlternateChild resumes
                                    // with the next child of AlternateContent, keeping that
                                    // result.
                                    while (context.currentReader.atSibling(choiceName)) {
                                        if (11 == graphicDataTags.indexOf(context.currentReader.getName())) {
                                            alternateResult = ContentPartReader.readContentPart(context);
                                            continue readAlternateChild;
                                        }
                                        context.currentReader.getName();
                                        context.currentReader.skipElement();
                                    }
                                    // A choice without a content part starts the result over.
                                    continue readAlternate;
                                }
                                // A Fallback is skipped whole and never contributes, so only a
                                // Choice branch can yield a result.
                                case 14:
                                    context.currentReader.skipElement();
                                    break;
                                default:
                                    context.currentReader.getName();
                                    context.currentReader.skipElement();
                                    break;
                            }
                        }
                        // When AlternateContent has no more children, its result ends the whole
                        // method, even when it is null.
                        return alternateResult;
                    }
                case 2:
                case 3:
                    return GroupShapeReader.readCanvasOrWpc(context);
                case 4:
                    return PictureReader.readPicture(context);
                case 5:
                    return ChartSpaceReader.readChartPart(context);
                case 6:
                    return DiagramPartParser.parseRelIds(context);
                case 7:
                case 8:
                    // Same parser for wsp and sp
                    return ShapeParser.parseShape(context);
                case 9:
                case 10:
                    return GroupShapeReader.readGroupOrTree(context);
                case 11:
                    return ContentPartReader.readContentPart(context);
                default:
                    context.currentReader.skipElement();
                    break;
            }
        }
        return null;
    }

}
