/*
 * Builds and reads the presentation records behind embedded OLE objects and ActiveX controls on a
 * slide. The add methods append a container to the document's record table and store the payload
 * as a compressed storage atom under a fresh persist id. They then fill the container header with
 * the display mode, object id, object type and storage reference, and set its three text fields.
 * The load methods do the reverse: they require both the container and the storage record, attach
 * a picture fill after the frame check in getOleObjectFrame, and copy header and text fields back
 * onto the shape model. classIds and getObjectType translate ProgID strings to class ids or
 * numeric object types, by index lookup or by prefix matching.
 */
package app.chart2;

import com.aspose.slides.PptException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NullReferenceException;

import app.wmf.math.ValueConverter;
import app.chart2.ppt.imaging.MetafileHelper;
import app.io2.MemoryStream;
import app.io2.Path2;
import ppt.records.AnsiPathAtom;
import ppt.records.CipherSection;
import ppt.records.ColorScheme;
import ppt.records.BidiTables;
import ppt.records.EscherSpgrContainer2;
import ppt.records.ExternalStorageAtom;
import ppt.records.HeaderRecord;
import ppt.records.HeaderRecord2;
import ppt.records.LongAtom;
import ppt.records.LongValueRecord;
import ppt.records.Record4033;
import ppt.records.OleObjectWrapper;
import ppt.records.OleRecordContainer;
import app.chart2.ppt.records.OutputElement;
import ppt.records.ParagraphProps;
import ppt.records.PresentationDocument;
import app.chart2.ppt.records.RecordTable;
import ppt.records.WorkbookRecord;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.chart2.text.core.FlagUtils;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.chart2.text.core.UriPath;

/// <summary>
/// The factory which assists with OLE object and activeX control serialization to/from a slide container.
/// </summary>
public class OleShapeFactory extends OleShapeBase
{
    /// <summary>
    /// Class ids of the known ActiveX controls; the index selects the ProgID.
    /// </summary>
    public static final AttributeNames classIds = new AttributeNames("6BF52A52-394A-11D3-B153-00C04F79FAA6",
            "D27CDB6E-AE6D-11CF-96B8-444553540000", "8BD21D10-EC42-11CE-9E0D-00AA006002F3",
            "8BD21D20-EC42-11CE-9E0D-00AA006002F3", "8BD21D30-EC42-11CE-9E0D-00AA006002F3",
            "8BD21D40-EC42-11CE-9E0D-00AA006002F3", "8BD21D50-EC42-11CE-9E0D-00AA006002F3",
            "8BD21D60-EC42-11CE-9E0D-00AA006002F3", "79176FB0-B7F2-11CE-97EF-00AA006D2776",
            "DFD181E0-5E2F-11CE-A449-00AA004A803D", "D7053240-CE69-11CD-A777-00DD01143C57",
            "978C9E23-D4B0-11CE-BF2D-00AA003F40D0", "4C599241-6926-101B-9992-00000B65C6F9",
            "EAE50EB0-4A62-11CE-BED6-00AA00611080", "6E182020-F460-11CE-9BCD-00AA00608E01",
            "C62A69F0-16DC-11CE-9E98-00AA00574A4F");

    /// <summary>
    /// Creates the records of the OleObject in the passed slide context and returns its object id.
    /// </summary>
    public static long addOleObject(OleObjectShape shape, SlideContext context)
    {
        // The document state is kept because its shapeAtom.propertyBits is copied into the link
        // atom's timestamp further down.
        DocumentState docState = context.owner.getDocument();
        RenderCache container = docState.warningLog;
        // The new container is appended to the table before any of its fields are set, so every
        // later change lands on the instance the table already holds.
        RecordTable table = container.layoutHost.presentationDocument.getOrCreateDocumentContainer().getTable();

        // hasText selects the container kind: a WorkbookRecord wrapping serialized OLE data, or an
        // EscherSpgrContainer2 holding raw bytes and a color atom; loadOleObject tells them apart
        // by type codes 4046 and 4044.
        ParagraphProps oleRecordContainer = null;
        if (shape.hasText) oleRecordContainer = new WorkbookRecord();
        else oleRecordContainer = new EscherSpgrContainer2();
        table.list.appendItem(oleRecordContainer);

        ExternalStorageAtom externalStorage = null;
        if (shape.hasText)
        {
            // The wrapper is serialized into the storage payload; its clsid comes from the shape's
            // bulletFormat guid, the same field loadOleObject fills from the clsid on reading.
            OleObjectWrapper oleObject = new OleObjectWrapper();
            oleObject.data.format = 1;
            shape.getOleData().bulletFormat.getGuid().copyTo(oleObject.data.clsid);

            // moniker3 carries the display name: the title when set, otherwise the shape name,
            // where the literal "???" goes through setRawPath instead of unicodePath; loading
            // reads unicodePath first and falls back to rawPath.
            oleObject.data.moniker3 = new CipherSection(new AnsiPathAtom());
            AnsiPathAtom nameScm = (AnsiPathAtom) oleObject.data.moniker3.cipher;

            if (!StringUtils.isNullOrEmpty(shape.getOleData().title)) nameScm.unicodePath = shape.getOleData().title;
            else if ("???".equals(shape.getName())) nameScm.setRawPath(shape.getName());
            else nameScm.unicodePath = shape.getName();

            // moniker2 is written only for a non-empty label; on loading it becomes the relative
            // path that resolves the object's file name.
            if (!StringUtils.isNullOrEmpty(shape.getOleData().label))
            {
                oleObject.data.moniker2 = new CipherSection(new AnsiPathAtom());
                AnsiPathAtom fileScm = (AnsiPathAtom) oleObject.data.moniker2.cipher;
                fileScm.setRawPath(shape.getOleData().label);
            }

            // The stream is closed in finally, so it is released even when writeToStream or
            // compression throws; the exception then propagates with nothing added to the
            // document.
            MemoryStream oleObjectStream = new MemoryStream(0);
            try
			{
                oleObject.writeToStream(oleObjectStream);

                externalStorage = new ExternalStorageAtom();
                externalStorage.setDataAndCompress(oleObjectStream.toByteArray());
            }
            finally
			{
                oleObjectStream.close(true);
            }
        }
        else
        {
            // When spPr.empty is set, which loadOleObject does after a failed decompression, an
            // empty array is stored instead of iconBytes, so a corrupted object is written back as
            // empty storage.
            externalStorage = new ExternalStorageAtom();
            if (shape.getSpPr().empty) externalStorage.setDataAndCompress(new byte[] {});
            else externalStorage.setDataAndCompress(shape.iconBytes);
        }

        PresentationDocument document = container.layoutHost.presentationDocument;
        // The persist id is assigned before the atom is added; header.value5 later stores the same
        // id, which is how the container refers to its storage.
        externalStorage.persistRef = document.nextPersistId();
        document.addRecord(externalStorage);

        externalStorage.persistRef = externalStorage.persistRef;

        HeaderRecord2 header = oleRecordContainer.getEntry();
        // value1 is the explicit bulletIndex when positive, else 4 when useIcon, else 1. Example:
        // bulletIndex 0 with useIcon true gives 4; loadOleObject reads that back as useIcon true
        // (any value but 1) and bulletIndex 4.
        header.value1 = shape.getOleData().bulletIndex > 0 ? shape.getOleData().bulletIndex : shape.useIcon ? 4 : 1;
        // value2 is 1 for the wrapped kind and 0 for the raw kind; addControl writes 2 in the same
        // slot.
        header.value2 = shape.hasText ? 1 : 0;

        // The value from next() becomes the object id and the counter is set to one past it.
        // Example: next() returns 7, the counter becomes 8, and 7 is stored and returned. The int
        // cast keeps only the low 32 bits of a larger value.
        long nextId = table.getPersistCounter().next();
        table.getPersistCounter().value = (int) (1L + nextId);
        header.value3 = nextId;

        // getObjectType yields 0 for a null, empty or unrecognized label.
        header.value4 = getObjectType(shape.label);

        OleObjectData oleObjectData = shape.getOleData();
        header.value5 = externalStorage.persistRef;

        if (shape.hasText)
        {
            // The link atom's revision is 1 when the shape is visible and 3 otherwise;
            // loadOleObject treats only 1 as visible.
            HeaderRecord linkAtom = (HeaderRecord) ((WorkbookRecord) oleRecordContainer).getChild(4049);
            linkAtom.timestamp = docState.shapeAtom.propertyBits;
            linkAtom.revision = shape.visible ? 1 : 3;
        }
        else
        {
            // colorRef is zeroed and the three channels are copied from the OLE data;
            // loadOleObject copies the same three back.
            ColorScheme color = ((EscherSpgrContainer2) oleRecordContainer).getAtom();
            color.colorRef = 0;
            color.red = oleObjectData.red;
            color.blue = oleObjectData.blue;
            color.green = oleObjectData.green;
        }

        // Footer holds the caption, Header2 the label that getObjectType classifies, and Master
        // the bulletText; loadOleObject reads the same three records back.
        oleRecordContainer.getFooter().text = shape.caption;

        oleRecordContainer.getHeader2().text = shape.label;
        oleRecordContainer.getMaster().text = oleObjectData.bulletText;

        // The returned id is the one stored in header.value3, not the counter's new value.
        return header.value3;
    }

    /// <summary>
    /// Creates the records of the ActiveX control in the passed slide context and returns its object id.
    /// </summary>
    public static long addControl(ControlShapeData controlData, SlideContext context)
    {
        // The document state supplies the propertyBits written into child 4091 near the end of
        // this method.
        DocumentState docState = context.owner.getDocument();
        RenderCache container = docState.warningLog;
        OleRecordContainer shapeRecords = new OleRecordContainer();
        RecordTable table = container.layoutHost.presentationDocument.getOrCreateDocumentContainer().getTable();
        // As in addOleObject, the container joins the table before its fields are set.
        table.list.appendItem(shapeRecords);

        // The control's raw data is stored compressed; loadControl replaces controlInfo.data with
        // the decompressed bytes from this atom.
        ExternalStorageAtom oleObjectData = new ExternalStorageAtom();
        oleObjectData.setDataAndCompress(controlData.data);
        PresentationDocument document = container.layoutHost.presentationDocument;
        oleObjectData.persistRef = document.nextPersistId();
        document.addRecord(oleObjectData);

        oleObjectData.persistRef = oleObjectData.persistRef;

        HeaderRecord2 header = shapeRecords.getEntry();
        // Controls always get value1 1 and value2 2, unlike OLE objects, whose value2 is 0 or 1.
        header.value1 = 1;
        header.value2 = 2;

        // Same id scheme as addOleObject: the returned value becomes the id and the counter moves
        // one past it.
        long nextId = table.getPersistCounter().next();
        table.getPersistCounter().value = (int) (1L + nextId);
        header.value3 = nextId;

        // A ProgID and alt text are derived only when the label is null; an empty label is kept as
        // it is.
        if (controlData.labeled.label == null)
        {
            StyleGuid guid = controlData.guid.getGuid();
            String progID = "";
            // An empty class id skips the lookup, leaving progID as "", which is still written to
            // the label.
            if (!StyleGuid.equalsGuid(guid, StyleGuid.EMPTY))
            {
                // Map the control's class id to its ProgID.
                int classIdIndex = classIds.indexOf(StringUtils.toUpper(guid.toString()));
                // The uppercased guid string is looked up in classIds, and the resulting index
                // picks the ProgID; any index outside 0 to 15 leaves progID empty.
                switch(classIdIndex)
                {
                    case 0:
                        progID = "MPlayer";
                        break;
                    case 1:
                        progID = "ShockwaveFlash";
                        break;
                    case 2:
                        progID = "Forms.TextBox.1";
                        break;
                    case 3:
                        progID = "Forms.ListBox.1";
                        break;
                    case 4:
                        progID = "Forms.ComboBox.1";
                        break;
                    case 5:
                        progID = "Forms.CheckBox.1";
                        break;
                    case 6:
                        progID = "Forms.OptionButton.1";
                        break;
                    case 7:
                        progID = "Forms.ToggleButton.1";
                        break;
                    case 8:
                        progID = "Forms.SpinButton.1";
                        break;
                    case 9:
                        progID = "Forms.ScrollBar.1";
                        break;
                    case 10:
                        progID = "Forms.CommandButton.1";
                        break;
                    case 11:
                        progID = "Forms.Label.1";
                        break;
                    case 12:
                        progID = "Forms.Image.1";
                        break;
                    case 13:
                        progID = "Forms.TabStrip.1";
                        break;
                    case 14:
                        progID = "Forms.Frame.1";
                        break;
                    case 15:
                        progID = "Forms.Form.1";
                        break;
                }
            }
            // The label is assigned even when empty, so it is no longer null and a later call
            // skips this derivation.
            controlData.labeled.label = progID;

            // Generate alternative text if missing.
            if (controlData.labeled.altText == null)
            {
                // An empty label gives empty alt text. Otherwise the text is a fixed prefix plus
                // the second dot-separated part, or the whole label when it has no dot. Example:
                // "Forms.CheckBox.1" splits into Forms, CheckBox and 1, giving the prefix plus
                // "CheckBox".
                if (StringUtils.isNullOrEmpty(controlData.labeled.label)) controlData.labeled.altText = "";
                else
                {
                    String[] provIDParts = StringUtils.splitChars(controlData.labeled.label, '.');
                    if (provIDParts.length > 1) controlData.labeled.altText = StringUtils.concatStrings("Microsoft Forms 2.0 ", provIDParts[1]);
                    else controlData.labeled.altText = StringUtils.concatStrings("Microsoft Forms 2.0 ", provIDParts[0]);
                }
            }
        }
        // The object type is computed from the final label; a label starting with "mplayer" yields
        // 15, while the Forms ProgIDs match no prefix and yield 0.
        header.value4 = getObjectType(controlData.labeled.label);

        // value5 points the container at the storage atom through its persist id.
        header.value5 = oleObjectData.persistRef;

        // Name, ProgID and alt text go into the same three text records that loadControl reads
        // back.
        shapeRecords.getFooter().text = controlData.name;
        shapeRecords.getHeader2().text = controlData.labeled.label;
        shapeRecords.getMaster().text = controlData.labeled.altText;

        ((LongAtom) shapeRecords.getChild(4091)).value = docState.shapeAtom.propertyBits;

        // The returned id is the value stored in header.value3.
        return header.value3;
    }

    /// <summary>
    /// Loads the OLE object data.
    /// </summary>
    /// <param name="context">Shape context.</param>
    public static void loadOleObject(ShapeHolder context)
    {
        // These messages label the failures thrown below: missing container, missing storage,
        // wrong paint type and unknown container kind.
        final String p001 = "Unknown ExContainer for OleObjectFrame!";
        final String p002 = "OleObjectFrame isn't created!";
        final String p003 = "No linked ExOleContainer for OleObject shape!";
        final String p004 = "No ExStg data for OleObject shape!";

        // textBody is the OLE container record and textStyle the storage atom; both must be
        // present before anything is built.
        TextFrameContext shape = (TextFrameContext)context.resolveStrategy();
        if (shape.textBody == null) throw new InvalidDataException(p003);
        if (shape.textStyle == null) throw new InvalidDataException(p004);

        // The shape's paint must be an OleObjectShape; any other type raises
        // NullReferenceException.
        OleObjectShape oleObjectShape = ObjectConverter.castOrNull(shape.getPaint(), OleObjectShape.class);
        if (oleObjectShape == null) throw new NullReferenceException(p002);

        // The shape is prepared before the picture fill is created and linked.
        ImageHelper.prepareShape(context);
        ParagraphProps oleObjectRecords = (ParagraphProps)shape.textBody;
        // The new fill becomes iconSource, which is read after the switch to find the icon image.
        // applyFillFormat first checks the frame and throws PptException when it has no OLE
        // object.
        PictureFillFormat pictureFillFormat = new PictureFillFormat(oleObjectShape);
        oleObjectShape.iconSource = pictureFillFormat;
        applyFillFormat(pictureFillFormat, shape);

        // Property 267 is optional. When it is a LongValueRecord, its value is copied into
        // tabStops and hasValue is set; a null boxed value throws instead.
        LongValueRecord tabStop = ObjectConverter.castOrNull(getOleObjectFrame(shape).getOptions().properties.getProperty(267), LongValueRecord.class);
        if (tabStop != null)
        {
            OleObjectData tabStopData = oleObjectShape.getOleData();
            Long tabStopValue = tabStop.value;
            if (tabStopValue == null) throw new InvalidOperationException("Nullable object must have a value.");
            tabStopData.tabStops.hasValue = true;
            tabStopData.tabStops.value = tabStopValue;
        }

        // A missing Header2 or Footer record leaves label or caption as "" rather than null.
        oleObjectShape.label = oleObjectRecords.getHeader2() != null ? oleObjectRecords.getHeader2().text : "";
        oleObjectShape.caption = oleObjectRecords.getFooter() != null ? oleObjectRecords.getFooter().text : "";

        // useIcon is true for any value1 other than 1, while bulletIndex keeps the raw value, so
        // addOleObject writes the same number back when it is positive.
        oleObjectShape.useIcon = oleObjectRecords.getEntry().value1 != 1;
        oleObjectShape.getOleData().bulletIndex = oleObjectRecords.getEntry().value1;

        oleObjectShape.getOleData().bulletText = oleObjectRecords.getMaster() != null ? oleObjectRecords.getMaster().text : "";

        // Animation flags, placement and timing are linked before the type-specific branch, so
        // they apply to both container kinds.
        FlagUtils.setFlagBit(oleObjectShape.animation, shape);

        OleShapeAnchors.linkPlacement(oleObjectShape.getPlacement(), (byte) 2, false, shape);
        OleShapeAnchors.linkTiming(oleObjectShape.getTiming(), shape);

        // The low 16 bits of the container's type code pick the branch; any code other than 4046
        // or 4044 throws ArgumentOutOfRangeException.
        switch (shape.textBody.getTypeCode() & 0xffff)
        {
            case 4046:
            {
                WorkbookRecord oleObjectRecord = (WorkbookRecord)shape.textBody;
                ExternalStorageAtom data = shape.textStyle;
                // This is the same paint already checked above, so it is non-null here.
                OleObjectShape oleObject = ObjectConverter.castOrNull(shape.getPaint(), OleObjectShape.class);
                // Setting hasText makes addOleObject rebuild this object as a wrapped container.
                oleObject.hasText = true;

                OleObjectWrapper objectWrapper = null;
                try
                {
                    // A truncated payload is logged, with the slide's depth as its number when the
                    // current slide is a SlideRef. The wrapper stays null, which skips name and
                    // clsid recovery, but visibility is still read.
                    objectWrapper = new OleObjectWrapper(data.getDecompressedData());
                }
                catch (EndOfStreamException ex)
                {
                    SlideRef slideRef = ObjectConverter.castOrNull(shape.context.presentation.getCurrentSlide(), SlideRef.class);
                    String slideIdentifier = slideRef != null ?
                        StringUtils.concatStrings("OleObject on slide #", ValueConverter.formatIntWithDefaults(slideRef.getDepth()), " is corrupted: ") :
                        "OleObject is corrupted: ";
                    shape.context.presentation.logger.log(StringUtils.concatStrings(slideIdentifier, ex.getMessage()), 1);
                    objectWrapper = null;
                }

                if (objectWrapper != null && objectWrapper.data != null)
                {
                    // The name from moniker3 prefers unicodePath and falls back to rawPath only
                    // when it is null; it also becomes the title. A BidiTables name sets only
                    // fileName and leaves the title untouched.
                    CipherSection objectMetaData = objectWrapper.data.moniker3;
                    AnsiPathAtom name = ObjectConverter.castOrNull(objectMetaData.cipher, AnsiPathAtom.class);
                    if (name != null)
                    {
                        oleObject.fileName = name.unicodePath;
                        if (oleObject.fileName == null) oleObject.fileName = name.rawPath;
                        oleObject.getOleData().title = oleObject.fileName;
                    }
                    else
                    {
                        BidiTables name2 = ObjectConverter.castOrNull(objectMetaData.cipher, BidiTables.class);
                        if (name2 != null) oleObject.fileName = name2.getName();
                    }
                    // altText2 takes the cipher's raw data, whatever its kind.
                    if (objectMetaData.cipher != null) oleObject.altText2 = objectMetaData.cipher.getData();

                    try
                    {
                        // The moniker2 path prefers unicodePath but falls back to rawPath when it
                        // is null or empty, which is looser than the moniker3 rule above.
                        if (objectWrapper.data.moniker2 != null)
                        {
                            String extendedName = StringUtils.EMPTY;
                            name = ObjectConverter.castOrNull(objectWrapper.data.moniker2.cipher, AnsiPathAtom.class);
                            if (name != null)
                            {
                                extendedName = name.unicodePath;
                                if (StringUtils.isNullOrEmpty(extendedName)) extendedName = name.rawPath;
                            }
                            else
                            {
                                BidiTables name2 = ObjectConverter.castOrNull(objectWrapper.data.moniker2.cipher, BidiTables.class);
                                if (name2 != null) extendedName = name2.getName();
                            }
                            if (!StringUtils.isNullOrEmpty(extendedName))
                            {
                                // Rooted paths and the literal "???" leave the label unset. Other
                                // paths get a ".." prefix unless they already start with "..", so
                                // "data.bin" becomes ".." joined with "data.bin".
                                boolean absolutePath = Path2.isPathRooted(extendedName);
                                if (!absolutePath && (!"???".equals(extendedName)))
                                {
                                    if (!StringUtils.startsWith(extendedName, ".."))
                                        extendedName = Path2.combine("..", extendedName);
                                    oleObject.getOleData().label = extendedName;
                                    // When the presentation's logger config has a path, fileName
                                    // is resolved against that file's directory. A leading "..",
                                    // followed by the separator, is dropped when the name is
                                    // longer than 3 characters, then leading separators are
                                    // trimmed. Example: config "/docs/deck.ppt" with "../data.bin"
                                    // gives "/docs/data.bin" through UriPath.
                                    if (!StringUtils.isNullOrEmpty(shape.context.presentation.logger.config.path))
                                    {
                                        String directory = Path2.getDirectoryName(shape.context.presentation.logger.config.path);
                                        String fileName = extendedName;
                                        if (StringUtils.startsWith(fileName, StringUtils.concatObjects("..", Character.valueOf(Path2.separatorChar))) && fileName.length() > 3) fileName = StringUtils.substringFrom(fileName, 3);
                                        fileName = StringUtils.trimStart(fileName, Path2.separatorChar);
                                        oleObject.fileName = new UriPath(Path2.combine(directory, fileName), false).getPath();
                                    }
                                }
                            }
                        }
                    }
                    catch (ArgumentException ex)
                    {
                        // An ArgumentException from path handling sets fileName to "???". Any
                        // other runtime failure falls back to the title when it is set, otherwise
                        // fileName keeps its moniker3 value.
                        oleObject.fileName = "???";
                    }
                    catch (RuntimeException ex)
                    {
                        if (!StringUtils.isNullOrEmpty(oleObject.getOleData().title)) oleObject.fileName = oleObject.getOleData().title;
                    }

                    OleObjectData oleObjectData = oleObject.getOleData();
                    // The parsed clsid is copied into bulletFormat, the field addOleObject reads
                    // when writing.
                    objectWrapper.data.clsid.getGuid().copyTo(oleObjectData.bulletFormat);
                }

                // Visibility comes from the same child record addOleObject writes: revision 1
                // means visible.
                oleObject.visible = ((HeaderRecord) oleObjectRecord.getChild(4049)).revision == 1 ? true : false;

                OleObjectData oleObjectData2 = oleObject.getOleData();
                Record4033 extensionAtom = (Record4033) oleObjectRecord.getChild(4033);
                break;
            }
            case 4044:
            {
                EscherSpgrContainer2 oleObjectData = (EscherSpgrContainer2)shape.textBody;
                ExternalStorageAtom externalStorage = shape.textStyle;
                OleObjectShape oleObject = ObjectConverter.castOrNull(shape.getPaint(), OleObjectShape.class);
                // Extension data of type 4 or 5 releases the paint and removes the shape from the
                // slide list by shapeId. The break leaves only the switch, so the icon handling
                // after it still runs.
                if (oleObject.extensionData != null && (oleObject.extensionData.type == 4 || oleObject.extensionData.type == 5))
                {
                    shape.releasePaint();
                    shape.context.presentation.slideList.remove(shape.context.shapeId);
                    break;
                }

                try
                {
                    // A decompression failure is logged and spPr.empty is set, so addOleObject
                    // later writes an empty payload for this object.
                    oleObject.setIconData(externalStorage.getDecompressedData());
                }
                catch (InvalidDataException ex)
                {
                    SlideRef slideRef = ObjectConverter.castOrNull(shape.context.presentation.getCurrentSlide(), SlideRef.class);
                    String slideIdentifier = slideRef != null ?
                        StringUtils.concatStrings("Embedded OLE-object on slide #", ValueConverter.formatIntWithDefaults(slideRef.getDepth()), " is corrupted: ") :
                        "Embedded OLE-object is corrupted";
                    shape.context.presentation.logger.log(slideIdentifier, 1);
                    oleObject.getSpPr().empty = true;
                }

                // Package import is attempted only for non-empty icon bytes, using the
                // presentation's options; the stream is closed in finally whatever the outcome.
                if (oleObject.iconBytes != null && oleObject.iconBytes.length > 0)
                {
                    MemoryStream iconStream = new MemoryStream(oleObject.iconBytes);
                    try
                    {
                        // When import reports false, the lowercased label is looked up in
                        // OleObjectRegistry.progIdFormats.
                        if (!OleObjectHelper.importOlePackage(iconStream, oleObject, shape.context.presentation.settings.options))
                        {
                            String iconName = StringUtils.toLower(oleObject.label);
                            if (OleObjectRegistry.progIdFormats.containsKey(iconName))
                            {
                                String clsid = OleObjectRegistry.progIdFormats.getEntry(iconName).clsid;
                                String format = OleObjectRegistry.progIdFormats.getEntry(iconName).format;
                            }
                        }
                    }
                    finally
                    {
                        iconStream.close(true);
                    }
                }

                OleObjectData oleObjectData2 = oleObject.getOleData();
                // The color channels are copied from the container's atom into the OLE data,
                // mirroring what addOleObject writes.
                oleObjectData2.red = oleObjectData.getAtom().red;
                oleObjectData2.green = oleObjectData.getAtom().green;
                oleObjectData2.blue = oleObjectData.getAtom().blue;

                Record4033 extensionAtom = (Record4033) oleObjectData.getChild(4033);
                break;
            }
            default:
                throw new ArgumentOutOfRangeException(p001);
        }

        // The icon image comes from the fill set up before the switch. Only icon-mode shapes with
        // a vector image get an extracted text and hash.
        PictureFormat picFill = (PictureFormat)oleObjectShape.iconSource.getTextBody();
        ImageFile icon = (ImageFile)picFill.getImage();
        if (oleObjectShape.useIcon && icon != null && icon.isVector())
        {
            String iconText = "";
            // WMF icons use extractText and EMF icons use extractTextBlocks. Any other vector type
            // leaves the text "", which still overwrites oleProgId.
            if ("image/x-wmf".equals(icon.getContentType()))
            {
                // The one-element array serves as an out parameter for the extracted text.
                String[] text = { "" };
                MetafileHelper.extractText(icon.getBytes(), text);
                iconText = text[0];
            }
            else if ("image/x-emf".equals(icon.getContentType()))
            {
                String[] text = { "" };
                MetafileHelper.extractTextBlocks(icon.getBytes(), text);
                iconText = text[0];
            }
            oleObjectShape.oleProgId = iconText;
            oleObjectShape.iconCrc = icon.getHash();
        }
    }

    /// <summary>
    /// Loads the ActiveX control data.
    /// </summary>
    public static void loadControl(ShapeHolder context)
    {
        // These messages label the failures for a missing container or missing storage.
        final String p003 = "No linked ExOleContainer for OleControl shape!";
        final String p004 = "No ExStg data for OleControl shape!";

        // textBody must be the control's container and textStyle its storage atom; both are
        // required.
        ControlShape shape = (ControlShape)context.resolveStrategy();
        if (shape.textBody == null) throw new InvalidDataException(p003);
        if (shape.textStyle == null) throw new InvalidDataException(p004);

        // decodeBlob runs only when no data is present, so the cast below finds a populated
        // ControlShapeData.
        if (shape.data == null) shape.decodeBlob();

        ControlShapeData controlInfo = (ControlShapeData)shape.data;

        OleRecordContainer shapeRecords = (OleRecordContainer)shape.textBody;

        LabeledText progIdInfo = controlInfo.labeled;

        OutputElement clientRecords = context.clientRecords;
        // The frame's position, size, alignment and opacity from the client records become the
        // control's rotated bounds.
        FrameBounds frameInfo = OleShapeUtil.getFrameInfo(clientRecords);
        controlInfo.bounds = new RotatedBox(frameInfo.x, frameInfo.y, frameInfo.width, frameInfo.height, frameInfo.hAlign, frameInfo.vAlign, frameInfo.opacity);

        // The stored bytes replace controlInfo.data; addControl compresses this same field when
        // writing.
        controlInfo.data = shape.textStyle.getDecompressedData();

        // The class id is derived from the Header2 ProgID by case-insensitive prefix match, the
        // reverse of addControl's table. Example: "Forms.CheckBox.1" becomes "forms.checkbox.1"
        // and maps to the class id at classIds index 5. An empty or unmatched label leaves the
        // empty guid.
        String linkedObject = shapeRecords.getHeader2().text;
        StyleGuid classId = StyleGuid.EMPTY.getGuid();
        if (linkedObject != null && (!StringUtils.equalsNullSafe(linkedObject, StringUtils.EMPTY)))
        {
            linkedObject = StringUtils.toLowerInvariant(linkedObject);
            if (StringUtils.indexOf(linkedObject, "mplayer") == 0) classId = new StyleGuid("6BF52A52-394A-11D3-B153-00C04F79FAA6");
            else if (StringUtils.indexOf(linkedObject, "shockwaveflash") == 0) classId = new StyleGuid("D27CDB6E-AE6D-11CF-96B8-444553540000");
            else if (StringUtils.indexOf(linkedObject, "forms.textbox.1") == 0) classId = new StyleGuid("8BD21D10-EC42-11CE-9E0D-00AA006002F3");
            else if (StringUtils.indexOf(linkedObject, "forms.listbox.1") == 0) classId = new StyleGuid("8BD21D20-EC42-11CE-9E0D-00AA006002F3");
            else if (StringUtils.indexOf(linkedObject, "forms.combobox.1") == 0) classId = new StyleGuid("8BD21D30-EC42-11CE-9E0D-00AA006002F3");
            else if (StringUtils.indexOf(linkedObject, "forms.checkbox.1") == 0) classId = new StyleGuid("8BD21D40-EC42-11CE-9E0D-00AA006002F3");
            else if (StringUtils.indexOf(linkedObject, "forms.optionbutton.1") == 0) classId = new StyleGuid("8BD21D50-EC42-11CE-9E0D-00AA006002F3");
            else if (StringUtils.indexOf(linkedObject, "forms.togglebutton.1") == 0) classId = new StyleGuid("8BD21D60-EC42-11CE-9E0D-00AA006002F3");
            else if (StringUtils.indexOf(linkedObject, "forms.spinbutton.1") == 0) classId = new StyleGuid("79176FB0-B7F2-11CE-97EF-00AA006D2776");
            else if (StringUtils.indexOf(linkedObject, "forms.scrollbar.1") == 0) classId = new StyleGuid("DFD181E0-5E2F-11CE-A449-00AA004A803D");
            else if (StringUtils.indexOf(linkedObject, "forms.commandbutton.1") == 0) classId = new StyleGuid("D7053240-CE69-11CD-A777-00DD01143C57");
            else if (StringUtils.indexOf(linkedObject, "forms.label.1") == 0) classId = new StyleGuid("978C9E23-D4B0-11CE-BF2D-00AA003F40D0");
            else if (StringUtils.indexOf(linkedObject, "forms.image.1") == 0) classId = new StyleGuid("4C599241-6926-101B-9992-00000B65C6F9");
            else if (StringUtils.indexOf(linkedObject, "forms.tabstrip.1") == 0) classId = new StyleGuid("EAE50EB0-4A62-11CE-BED6-00AA00611080");
            else if (StringUtils.indexOf(linkedObject, "forms.frame.1") == 0) classId = new StyleGuid("6E182020-F460-11CE-9BCD-00AA00608E01");
            else if (StringUtils.indexOf(linkedObject, "forms.form.1") == 0) classId = new StyleGuid("C62A69F0-16DC-11CE-9E98-00AA00574A4F");
        }
        // The resolved id is copied into controlInfo.guid, the field addControl reads when the
        // label is null.
        StyleGuid tempGuid = classId.getGuid();
        tempGuid.copyTo(controlInfo.guid);

        // The fill format must already exist; applyFillFormat throws ArgumentNullException for
        // null and PptException for a frame without an OLE object.
        applyFillFormat((PictureFillFormat) controlInfo.fillFormat, shape);

        // A missing Footer yields an empty name.
        controlInfo.name = shapeRecords.getFooter() != null ? shapeRecords.getFooter().text : StringUtils.EMPTY;

        ImageHelper.setOwner(progIdInfo, clientRecords);

        shapeRecords.getEntry();
        // Label and alt text are read directly from the records. With a non-null label, addControl
        // then keeps them instead of deriving new ones.
        progIdInfo.label = shapeRecords.getHeader2().text;
        progIdInfo.altText = shapeRecords.getMaster().text;

        Record4033 extensionAtom = (Record4033) shapeRecords.getChild(4033);
    }

    /**
     * Returns the holder's client records only when they carry an OLE object with a non-null
     * getOle result, and throws PptException otherwise. applyFillFormat calls it purely as a
     * check, and loadOleObject calls it to read frame options.
     */
    public static OutputElement getOleObjectFrame(OutputHandle context)
    {
        final String p0 = "Frame is not an OleObjectFrame_PPT.";

        OutputElement oleObjectFrame = context.holder.clientRecords;
        if (oleObjectFrame == null || oleObjectFrame.getOleObject() == null || (oleObjectFrame.getOleObject().getOle() == null))
            throw new PptException(p0);
        return oleObjectFrame;
    }

    public static void applyFillFormat(PictureFillFormat pictureFillFormat, OutputHandle context)
    {
        // The fill must be non-null and the frame must pass the OLE check before the fill type is
        // set to 1 and the fill is linked with 4294967295, a value with all 32 bits set.
        if (pictureFillFormat == null) throw new ArgumentNullException("pictureFillFormat");
        getOleObjectFrame(context);
        pictureFillFormat.setFillType(1);
        OleShapeAnchors.linkFill(pictureFillFormat, 4294967295L, context);
    }

    /// <summary>
    /// Outputs an object type string into its ordinal.
    /// </summary>
    public static int getObjectType(String objectString)
    {
        // Null, empty and unrecognized strings all yield 0.
        int objectType = 0;
        if (objectString != null && (!StringUtils.equalsNullSafe(objectString, StringUtils.EMPTY)))
        {
            objectString = StringUtils.toLowerInvariant(objectString);
            // The first matching prefix wins on the lowercased string. Example: "Equation.3"
            // becomes "equation.3" and yields 6, and "mplayer2" yields 15.
            if (StringUtils.indexOf(objectString, "word.document") == 0) objectType = 2;
            else if (StringUtils.indexOf(objectString, "excel.sheet") == 0) objectType = 3;
            else if (StringUtils.indexOf(objectString, "msgraph") == 0) objectType = 4;
            else if (StringUtils.indexOf(objectString, "ogrchart") == 0 || StringUtils.indexOf(objectString, "msorgchart") == 0 || StringUtils.indexOf(objectString, "orgpluswopx") == 0) objectType = 5;
            else if (StringUtils.indexOf(objectString, "equation") == 0) objectType = 6;
            else if (StringUtils.indexOf(objectString, "mswordart") == 0) objectType = 7;
            else if (StringUtils.indexOf(objectString, "soundrec") == 0) objectType = 8;
            else if (StringUtils.indexOf(objectString, "msproject") == 0) objectType = 12;
            else if (StringUtils.indexOf(objectString, "note") == 0) objectType = 13;
            else if (StringUtils.indexOf(objectString, "excel.chart") == 0) objectType = 14;
            else if (StringUtils.indexOf(objectString, "mplayer") == 0 || StringUtils.indexOf(objectString, "midfile") == 0 || StringUtils.indexOf(objectString, "avifile") == 0) objectType = 15;
            else if (StringUtils.indexOf(objectString, "wordpad") == 0) objectType = 16;
            else if (StringUtils.indexOf(objectString, "visio") == 0) objectType = 17;
            else if (StringUtils.indexOf(objectString, "word.opendocument") == 0) objectType = 18;
            else if (StringUtils.indexOf(objectString, "excel.opendocument") == 0) objectType = 19;
        }
        // The result goes into header.value4 in both add methods.
        return objectType;
    }
}
