/*
 * Converts slide animation build lists between the timing element model and binary container
 * records. writeAnimationBuilds walks the timing's build entries, routes each by its element name
 * through BUILD_NAMES, and appends a paragraph or diagram build record under one new container on
 * the given record, skipping entries whose shape id the export context cannot resolve; chart
 * builds and unrecognised names only produce a warning. writeChartBuilds goes the other way,
 * reading paragraph and diagram build records from a slide's persist info into entries of a newly
 * created build list. Build-type codes are shifted by one between the element value and the record
 * value.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;

public class AnimationBuildWriter {
    /**
     * Positions 0, 1 and 2 of these names select the paragraph, diagram and chart branches in
     * writeAnimationBuilds; a name at any other position falls to the final warning branch.
     */
    public static final app.registry.AttributeNames BUILD_NAMES = new app.registry.AttributeNames("bldP", "bldDgm", "bldOleChart");

    /**
     * Nothing is appended when timing is null or its build list is null or empty. Otherwise one
     * container is appended to record before any entry is examined, so it stays there even if
     * every entry is skipped. context supplies the shape-id checks, id resolution and the warning
     * log.
     */
    public static void writeAnimationBuilds(odf.elements.SlideTimingElement timing, ppt.records.AbstractControlRecord record, ExportContext context) {
        if (timing == null) {
            return;
        }
        if (timing.buildList == null || timing.buildList.toArray().length == 0) {
            return;
        }
        ppt.records.ChildRecordsContainer buildContainer = new ppt.records.ChildRecordsContainer();
        record.children.appendItem(buildContainer);
        odf.elements.StyleEntry[] entries = timing.buildList.toArray();
        long buildIndex = 0;
        for (odf.elements.StyleEntry entry : entries) {
            final int nameIndex = BUILD_NAMES.indexOfName(entry.name);
            // Paragraph build: a null value writes nothing, and a value whose spid is set but
            // unknown to context is skipped. A null spid skips that check and leaves extraId at
            // its default.
            if (nameIndex == 0) {
                odf.elements.AnimationBuild paraBuild = (odf.elements.AnimationBuild) entry.value;
                long[] buildIndexRef = {buildIndex};
                if (paraBuild != null) {
                    String spid = paraBuild.spid;
                    if (spid != null && !AnimTargetWriter.hasShapeRef(spid, context) ) {
                         continue;
                    }
                    ppt.records.ParaBuild paraBuildRecord = new ppt.records.ParaBuild();
                    buildContainer.children.appendItem(paraBuildRecord);
                    ppt.records.SlideAtom slideAtom = new ppt.records.SlideAtom();
                    paraBuildRecord.children.appendItem(slideAtom);
                    // The group id travels in targetId; sourceId is 1 here and 3 in the diagram
                    // branch below.
                    slideAtom.targetId = paraBuild.grpId;
                    slideAtom.sourceId = 0x00000001;
                    spid = paraBuild.spid;
                    if (spid != null) {
                        slideAtom.extraId = AnimTargetWriter.resolveRefId(spid, context);
                    }
                    // flagA is 1 in both branches; flagB stores uiExpand as 1 or 0.
                    slideAtom.flagA = 0x00000001;
                    slideAtom.flagB = (byte) (paraBuild.uiExpand ? 0x00000001 : 0x00000000);
                    ppt.records.ExternalObjectRef paraBuildAtom = new ppt.records.ExternalObjectRef();
                    paraBuildRecord.children.appendItem(paraBuildAtom);
                    paraBuildAtom.header.instance = 0x00000001;
                    // Build values 2, 3 and 4 become 1, 2 and 3, and anything else, including 1,
                    // is written as 0. writeChartBuilds adds one back, so build 3 is stored as 2
                    // and read back as 3.
                    switch (paraBuild.build) {
                        case 2:
                            paraBuildAtom.firstLong = 0x00000001L;
                            break;
                        case 3:
                            paraBuildAtom.firstLong = 0x00000002L;
                            break;
                        case 4:
                            paraBuildAtom.firstLong = 0x00000003L;
                            break;
                        default:
                            paraBuildAtom.firstLong = 0x00000000L;
                            break;
                    }
                    // bldLvl is copied unchanged into secondLong, and writeChartBuilds reads it
                    // back from there.
                    paraBuildAtom.secondLong = paraBuild.bldLvl;
                    // autoUpdateAnimBg is stored inverted: true writes 0 and false writes 1.
                    paraBuildAtom.flagsA = (byte) (paraBuild.animBg ? 0x00000001 : 0x00000000);
                    // rev and animBg are stored directly as 1 or 0, and flagsD is always 0.
                    paraBuildAtom.flagsB = (byte) (paraBuild.rev ? 0x00000001 : 0x00000000);
                    paraBuildAtom.flagsC = (byte) (paraBuild.autoUpdateAnimBg ? 0x00000000 : 0x00000001);
                    paraBuildAtom.flagsD = 0x00000000;
                }
                buildIndex = buildIndexRef[0];
                continue;
            }
            // Diagram build: null values and values with a set but unresolvable spid are skipped.
            // The record holds a SlideAtom followed by an IntValueAtom carrying the build type.
            if (nameIndex == 1) {
                odf.elements.ChartBuildElement diagramBuild = (odf.elements.ChartBuildElement) entry.value;
                if (diagramBuild == null) {
                    continue;
                }
                if (diagramBuild.spid != null && !AnimTargetWriter.hasShapeRef(diagramBuild.spid, context)) {
                    continue;
                }
                ppt.records.RulerAtom diagramBuildRecord = new ppt.records.RulerAtom();
                buildContainer.children.appendItem(diagramBuildRecord);
                ppt.records.SlideAtom slideAtom = new ppt.records.SlideAtom();
                diagramBuildRecord.children.appendItem(slideAtom);
                slideAtom.sourceId = 0x00000003;
                slideAtom.flagA = 0x00000001;
                if (diagramBuild.spid != null) {
                    slideAtom.extraId = AnimTargetWriter.resolveRefId(diagramBuild.spid, context);
                }
                ppt.records.IntValueAtom buildTypeAtom = new ppt.records.IntValueAtom();
                diagramBuildRecord.children.appendItem(buildTypeAtom);
                // Build types 2 through 17 are written as the type minus one, so 10 becomes 9; any
                // other value, including 1, is written as 0.
                switch (diagramBuild.buildType) {
                    case 2:
                        buildTypeAtom.value = 0x00000001;
                        break;
                    case 3:
                        buildTypeAtom.value = 0x00000002;
                        break;
                    case 4:
                        buildTypeAtom.value = 0x00000003;
                        break;
                    case 5:
                        buildTypeAtom.value = 0x00000004;
                        break;
                    case 6:
                        buildTypeAtom.value = 0x00000005;
                        break;
                    case 7:
                        buildTypeAtom.value = 0x00000006;
                        break;
                    case 8:
                        buildTypeAtom.value = 0x00000007;
                        break;
                    case 9:
                        buildTypeAtom.value = 0x00000008;
                        break;
                    case 10:
                        buildTypeAtom.value = 0x00000009;
                        break;
                    case 11:
                        buildTypeAtom.value = 0x0000000a;
                        break;
                    case 12:
                        buildTypeAtom.value = 0x0000000b;
                        break;
                    case 13:
                        buildTypeAtom.value = 0x0000000c;
                        break;
                    case 14:
                        buildTypeAtom.value = 0x0000000d;
                        break;
                    case 15:
                        buildTypeAtom.value = 0x0000000e;
                        break;
                    case 16:
                        buildTypeAtom.value = 0x0000000f;
                        break;
                    case 17:
                        buildTypeAtom.value = 0x00000010;
                        break;
                    default:
                        buildTypeAtom.value = 0x00000000;
                        break;
                }
            } else if (nameIndex == 2) {
                odf.elements.ShapeAnimation chartBuild = (odf.elements.ShapeAnimation) entry.value;
                if (chartBuild == null) {
                    continue;
                }
                WarningLog warningLog = context.warningLog;
                if (!(warningLog != null)) {
                    throw new InvalidOperationException();
                }
                warningLog.reportUsage("Writing of the animation chart para failed.", 0x00000001);
            } else {
                WarningLog warningLog = context.warningLog;
                if (!(warningLog != null)) {
                    throw new InvalidOperationException();
                }
                warningLog.reportUsage("Writing of the animation build list failed.", 0x00000001);
            }
        }
    }

    /**
     * Reads build records back into a new build list on presentationSlide's timing. It returns
     * early when the slide has no persist info or the Ppt10 record's child container is missing or
     * empty; the persist info must be a MasterStreamDirectory or the cast fails.
     */
    public static void writeChartBuilds(odf.elements.PresentationSlide presentationSlide, Slide slide) {
        if (slide.getPersistInfo() == null) {
            return;
        }
        ppt.records.MasterStreamDirectory directory = (ppt.records.MasterStreamDirectory) slide.getPersistInfo();
        if (directory.getPpt10Record() == null || directory.getPpt10Record().getChildRecordsContainer() == null) {
            return;
        }
        if (directory.getPpt10Record().getChildRecordsContainer().getChildRecords() == null || directory.getPpt10Record().getChildRecordsContainer().getChildRecords().length == 0) {
            return;
        }
        // The build list is created once per call, before any record is matched.
        odf.elements.BuildListElement buildList = presentationSlide.timing.buildListFactory.create();
        for (ppt.records.GeneralContainer container : directory.getPpt10Record().getChildRecordsContainer().getChildRecords()) {
            ppt.records.ParaBuild paraBuildRecord = app.registry.ObjectConverter.castOrNull(container, ppt.records.ParaBuild.class);
            // Paragraph build records are used only when their extraId names a shape in
            // slide.shapeWrappers, and their values go into the entry that findEntry returns for
            // bldP.
            if (paraBuildRecord != null && slide.shapeWrappers.containsKey(paraBuildRecord.getSlideAtom().extraId)) {
                final odf.elements.AnimationBuild paraBuild = (odf.elements.AnimationBuild) buildList.buildFactory.findEntry("bldP").value;
                // Reverse of the write mapping: stored 0 to 3 become build 1 to 4, anything else
                // becomes 0.
                switch ((int) paraBuildRecord.getParaBuildAtom().firstLong) {
                    case 0:
                        paraBuild.build = 1;
                        break;
                    case 1:
                        paraBuild.build = 2;
                        break;
                    case 2:
                        paraBuild.build = 3;
                        break;
                    case 3:
                        paraBuild.build = 4;
                        break;
                    default:
                        paraBuild.build = 0;
                        break;
                }
                // spid is rebuilt by formatting the numeric extraId as an id string.
                paraBuild.spid = xml.namespace.writer.XmlValues.formatIdString(paraBuildRecord.getSlideAtom().extraId);
                // Flag bytes are masked with 0xff so they compare as unsigned, and only exactly 1
                // counts as true; flagsC is not read back.
                paraBuild.animBg = (int) (paraBuildRecord.getParaBuildAtom().flagsA & 0xff) == 0x00000001;
                paraBuild.bldLvl = paraBuildRecord.getParaBuildAtom().secondLong;
                paraBuild.rev = (int) (paraBuildRecord.getParaBuildAtom().flagsB & 0xff) == 0x00000001;
                paraBuild.grpId = paraBuildRecord.getSlideAtom().targetId;
            }
            // Diagram build records have no shape check, and a container that is neither record
            // type is ignored.
            ppt.records.RulerAtom diagramBuildRecord = app.registry.ObjectConverter.castOrNull(container, ppt.records.RulerAtom.class);
            if (diagramBuildRecord != null) {
                final odf.elements.ChartBuildElement diagramBuild = (odf.elements.ChartBuildElement) buildList.buildFactory.findEntry("bldDgm").value;
                diagramBuild.spid = xml.namespace.writer.XmlValues.formatIdString(diagramBuildRecord.getSlideAtom().extraId);
                // The build type comes from the child found by record type 11015, which must be an
                // IntValueAtom; stored 0 to 16 become 1 to 17 and anything else becomes 0.
                switch ((int) ((ppt.records.IntValueAtom) diagramBuildRecord.findChildByType(11015)).value) {
                    case 0:
                        diagramBuild.buildType = 1;
                        break;
                    case 1:
                        diagramBuild.buildType = 2;
                        break;
                    case 2:
                        diagramBuild.buildType = 3;
                        break;
                    case 3:
                        diagramBuild.buildType = 4;
                        break;
                    case 4:
                        diagramBuild.buildType = 5;
                        break;
                    case 5:
                        diagramBuild.buildType = 6;
                        break;
                    case 6:
                        diagramBuild.buildType = 7;
                        break;
                    case 7:
                        diagramBuild.buildType = 8;
                        break;
                    case 8:
                        diagramBuild.buildType = 9;
                        break;
                    case 9:
                        diagramBuild.buildType = 10;
                        break;
                    case 10:
                        diagramBuild.buildType = 11;
                        break;
                    case 11:
                        diagramBuild.buildType = 12;
                        break;
                    case 12:
                        diagramBuild.buildType = 13;
                        break;
                    case 13:
                        diagramBuild.buildType = 14;
                        break;
                    case 14:
                        diagramBuild.buildType = 15;
                        break;
                    case 15:
                        diagramBuild.buildType = 16;
                        break;
                    case 16:
                        diagramBuild.buildType = 17;
                        break;
                    default:
                        diagramBuild.buildType = 0;
                        break;
                }
            }
        }
    }
}
