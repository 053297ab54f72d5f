/*
 * Loads a document's macro data from its package. A part related to the root part is opened as a
 * compound file and becomes the document's VBA project. Only when that part is found does the
 * method go on to two parts related to it. From the first, its raw bytes are cached on the project
 * behind a small header. The second is an XML part whose docEvents become bit flags on the
 * document and whose mcds entries supply names appended to the project's moduleNames. The three
 * relationship types come from the style id cache at indexes 35, 41 and 40.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.NameTable;
import app.codec2.PackagePart;
import java.util.ArrayList;

public final class VbaSuppDataReader {

    //names of the xml elements and attributes read here
    public static final NameTable docEventNames = new NameTable(
        "docEvents", "mcds", "eventDocNew", "eventDocOpen", "eventDocClose", //0-4 
        "eventDocSync", "eventDocXmlAfterInsert","eventDocXmlBeforeDelete",  //5-7
        "eventDocContentControlAfterInsert", "eventDocContentControlBeforeDelete",//8-9
        "eventDocContentControlOnExit", "eventDocContentControlOnEnter", //10-11
        "eventDocStoreUpdate", "eventDocContentControlContentUpdate",//12-13
        "eventDocBuildingBlockAfterInsert",  "mcd", "macroName", "name",//14-17
        "menuHelp", "bEncrypt", "cmg");//18-20

    //loads the vba project of the document, its cached data, the document event flags and the macro names
    public static void loadVbaSuppData(ContentPartLoader ctx) throws Exception {
        PackagePart pp = null;
        String relType;
        // The assignment inside the test keeps pp for the later lookups, which resolve relative to
        // the VBA project part rather than the root part.
        if ((pp = ctx.resolveRelativePart(ctx.rootPart, ctx.getStyleIdCache().typeAt(35))) != null) {
            app.codec2.CompoundFile re = new app.codec2.CompoundFile(pp.source);
            ctx.documentCtx.setVbaProject(re.getRoot(), null);
        }

        // Without the project part nothing else is looked for, because the data part and the
        // supplementary part are found only through it.
        if (pp == null)
            return;

        // This null check guards only the caching; the supplementary part below is read either
        // way.
        VbaProject vbaProj = ctx.documentCtx.vbaProject;
        if (vbaProj != null) {
            relType = ctx.getStyleIdCache().typeAt(41);
            PackagePart ppData = ctx.resolveRelativePart(pp, relType);
            //cache the given data
            byte[] data = null;
            if (ppData != null) {
                int len = (int)ppData.source.getLength();
                // The cached buffer is an 8-byte header of two little-endian ints, the data length
                // and then 8 (the offset at which the data starts), followed by the data itself. A
                // 100-byte part gives 108 bytes whose header reads 100, 8.
                data = new byte[len + 8];
                ArrayUtils2.writeIntLittleEndian(len, data, 0);
                ArrayUtils2.writeIntLittleEndian(8, data, 4);
                ppData.source.read(data, 8, len);
            }
            // When the data part is missing, null is stored, replacing any bytes cached before.
            vbaProj.cachedBytes = data;
        }
        relType = ctx.getStyleIdCache().typeAt(40);
        PackagePart ppVbaSuppData = ctx.resolveRelativePart(pp, relType);
        if (ppVbaSuppData != null) {
            AttributeReader reader = new AttributeReader(ppVbaSuppData.source);
            Document doc = ctx.documentCtx;
            // Each top-level child of vbaSuppData is dispatched by its index in docEventNames;
            // unknown children are reported and skipped.
            while (reader.readNextChild("vbaSuppData", 0)) {
                switch (docEventNames.indexOf(reader.getName())) {
                    case 0://docEvents:
                        // The flags are cleared first, so only the events listed in this element
                        // stay set. Each known event ORs in its own bit; for example, eventDocOpen
                        // and eventDocClose give 0x02 | 0x04 = 0x06. The bits jump from 0x20 to
                        // 0x100 between the XML events and the content control events.
                        doc.eventFlags = 0;
                        while (reader.readNextChild("docEvents", 0)) {
                            switch (docEventNames.indexOf(reader.getName())) {
                                case 2://eventDocNew:
                                    doc.eventFlags |= 0x01;
                                    break;
                                case 3://eventDocOpen:
                                    doc.eventFlags |= 0x02;
                                    break;
                                case 4://eventDocClose:
                                    doc.eventFlags |= 0x04;
                                    break;
                                case 5://eventDocSync:
                                    doc.eventFlags |= 0x08;
                                    break;
                                case 6://eventDocXmlAfterInsert:
                                    doc.eventFlags |= 0x10;
                                    break;
                                case 7://eventDocXmlBeforeDelete:
                                    doc.eventFlags |= 0x20;
                                    break;
                                case 8://eventDocContentControlAfterInsert:
                                    doc.eventFlags |= 0x100;
                                    break;
                                case 9://eventDocContentControlBeforeDelete:
                                    doc.eventFlags |= 0x200;
                                    break;
                                case 10://eventDocContentControlOnExit:
                                    doc.eventFlags |= 0x400;
                                    break;
                                case 11://eventDocContentControlOnEnter:
                                    doc.eventFlags |= 0x800;
                                    break;
                                case 12://eventDocStoreUpdate:
                                    doc.eventFlags |= 0x1000;
                                    break;
                                case 13://eventDocContentControlContentUpdate:
                                    doc.eventFlags |= 0x2000;
                                    break;
                                case 14://eventDocBuildingBlockAfterInsert:
                                    doc.eventFlags |= 0x4000;
                                    break;
                                default:
                                    reader.reportUnsupported();
                                    break;
                            }
                        }
                        break;//vbaSuppDataCase case

                    case 1://mcds:
                        // Names are kept only when the document has a VBA project; otherwise each
                        // mcd is still read through, but its name is dropped.
                        VbaProject vbaProject = doc.vbaProject;
                        while (reader.readNextChild("mcds", 0)) {
                            switch (docEventNames.indexOf(reader.getName())) {
                                case 15://mcd:
                                    //store the macro names only if a vba project exists
                                    while (reader.moveToNextAttribute()) {//read the attributes
                                        switch (docEventNames.indexOf(reader.getName())) {
                                            case 17://name:
                                                if (vbaProject != null) {
                                                    String macroName = reader.getValue();
                                                    // The list is created with the first name, so it
                                                    // stays null when no mcd carries one; a duplicate
                                                    // name is appended again.
                                                    if (vbaProject.moduleNames == null)
                                                        vbaProject.moduleNames = new ArrayList<String>();
                                                    vbaProject.moduleNames.add(macroName);
                                                }
                                                break;
                                            case 16://macroName:
                                            case 18://menuHelp:
                                            case 19://bEncrypt:
                                            case 20://cmg:
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    reader.reportUnsupported();
                                    break;
                            }
                        }
                        break;

                    default:
                        reader.reportUnsupported();
                        break;
                } //switch
            } //while
        } //if ppVbaSuppData != null
    }
}
