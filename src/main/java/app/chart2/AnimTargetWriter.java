/*
 * Converts animation targets between the XML element tree (a TimeTarget and its named child) and
 * binary records, in both directions. writeTarget picks a record by the child's name through
 * targetKeys and fills its ids. It resolves shape ids through the owner's bindings and sound ids
 * through the relationship part and the sound-part map. The write wrappers decide where the
 * resulting BuildListContainer is attached. readTarget goes the other way: the record's type and
 * subclass decide which named child of the TimeTarget to create, and the record's fields and the
 * slide's shape and sound lookups fill it. An ObjectIdSet carries the shared lookup state for
 * writing, and a Slide carries it for reading.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.contenttype.ContentPart;
import app.contenttype.PartRegistry;
import ppt.records.AbstractAtomBase;
import ppt.records.BuildListContainer;
import ppt.records.DocumentPropertiesAtom;
import ppt.records.DrawingGroupContainerAlt;
import ppt.records.ExtendedHeaderRecord;
import ppt.records.ExtendedRecord;
import ppt.records.IdRecord;
import ppt.records.SoundCollectionContainer;
import ppt.records.ShapeGeometry;
import ppt.records.TimingContainer;
import ppt.records.UnitAtom;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import odf.elements.TypeLevelParser;
import odf.elements.EmbedRef;
import odf.elements.IndexRangeElement;
import odf.elements.ShapeTarget;
import odf.elements.StyleEntry;
import odf.elements.TextTargetRange;
import odf.elements.TimeTarget;
import odf.elements.XmlElementBase;
import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;

public class AnimTargetWriter {
    /**
     * Element names are matched by position: indexOf gives 0 for sldTgt through 7 for pRg, and the
     * case labels in writeTarget switch on these positions. Reordering or inserting names changes
     * which branch each element takes.
     */
    public static final AttributeNames targetKeys = new AttributeNames("sldTgt", "sndTgt", "spTgt", "bg", "txEl", "graphicEl", "charRg", "pRg");

    // Looks up the shape whose id, written as a string, equals the given one.
    public static StyledShape findTarget(ObjectIdSet ids, String str) {
        // This is a linear scan over every id entry, and the first entry whose Long value prints
        // equal to str wins, so with duplicate ids the iteration order decides. It returns null
        // when no printed value matches.
        app.collections2.LookupMap.Enumerator it = ids.idMap.enumerator();
        try {
            KeyValuePair next;
            do {
                if (!it.hasNext()) {
                    return null;
                }
                it.advance();
                next = it.current;
            } while (!StringUtils.equalsNullSafe(XmlValues.toStringOf((Long) next.value), str));
            return (StyledShape) next.key;
        } finally {
            // The iterator is released only when it also implements Callback, and the finally runs
            // on both the null return and the match return.
            if (Callback.class.isInstance(it)) {
                it.dispose();
            }
        }
    }

    /**
     * Appends at most one record to container for the child element of timeTarget. Some paths
     * append nothing, such as an unbound spid with no inner target or an unknown name that only
     * logs a warning, and writeLbTarget relies on this to skip empty containers. Throws when the
     * target has no child element.
     */
    public static void writeTarget(TimeTarget timeTarget, BuildListContainer container, ObjectIdSet objectIdSet) {
        StyleEntry core = timeTarget.target;
        if (core == null) {
            throw new InvalidOperationException();
        }
        // Stays 0 when the sound cannot be resolved through the part registry, so an unresolved
        // rId is written as id 0 rather than failing.
        int soundIndex = 0;
        switch (targetKeys.indexOf(core.name)) {
            case 0: {
                UnitAtom unitAtom = new UnitAtom();
                container.items.appendItem(unitAtom);
                return;
            }
            case 1: {
                ExtendedHeaderRecord record = new IdRecord();
                container.items.appendItem(record);
                EmbedRef embedRef = (EmbedRef) (XmlElementBase) core.value;
                record.setFirstId(3);
                long[] jArr = {0L};
                // Numeric embed ids are written as they are, and only non-numeric ones go on to
                // relationship lookup.
                boolean parsed = ShapeRenderUtil.tryParseLong(embedRef.embedId, jArr);
                long id = jArr[0];
                if (parsed) {
                    record.thirdId = id;
                    return;
                }
                // Reached only when embedId is not a number, which must then be a non-empty
                // relationship id starting with rId; otherwise the element cannot be mapped.
                if (StringUtils.isNullOrEmpty(embedRef.embedId) || !StringUtils.startsWith(embedRef.embedId, "rId")) {
                    throw new InvalidOperationException();
                }
                String str = embedRef.embedId;
                // primaryOwner, partRegistry and the relationship's target part must all be
                // present for the lookup, and if any is missing the id silently stays 0.
                if (objectIdSet.primaryOwner != null) {
                    PartRegistry registry = objectIdSet.partRegistry;
                    if (registry != null) {
                        ContentPart part = registry.relationships.getById(str).getTargetPart();
                        if (part != null) {
                            // Find the embedded sound stored in the referenced part.
                            LookupMap.EntryIterator<MediaSource, ContentPart> it = objectIdSet.partRegistry.soundParts.getEnumerator();
                            MediaSource sound = null;
                            try {
                                while (it.hasNext()) {
                                    it.advance();
                                    KeyValuePair<MediaSource, ContentPart> entry = it.current;
                                    // Parts are compared by reference, so the sound must have been
                                    // registered with the same ContentPart object the relationship
                                    // resolves to.
                                    if (entry.value == part) {
                                        sound = entry.key;
                                        break;
                                    }
                                }
                            } finally {
                                if (Callback.class.isInstance(it)) {
                                    it.dispose();
                                }
                            }
                            if (sound != null) {
                                soundIndex = MathUtil.resolveId(sound, objectIdSet.primaryOwner);
                            }
                        }
                    }
                }
                // Masks the int to its unsigned 32-bit value; for example, a resolved index of -1
                // is stored as 4294967295.
                record.thirdId = soundIndex & 4294967295L;
                return;
            }
            case 2: {
                ShapeTarget shapeTarget = (ShapeTarget) (XmlElementBase) core.value;
                if (shapeTarget == null) {
                    throw new InvalidOperationException();
                }
                StyleEntry core2 = shapeTarget.targetShape;
                ExtendedHeaderRecord record;
                // With no inner element the whole shape is targeted, and an spid missing from the
                // owner's bindings drops the target without writing a record.
                if (core2 == null) {
                    if (!hasShapeRef(shapeTarget.spid, objectIdSet)) {
                        return;
                    }
                    record = new ExtendedRecord();
                    container.items.appendItem(record);
                    // The shape type is looked up through idMap, which is separate from the
                    // bindings checked above. A null result matches neither type and gets first id
                    // 0.
                    StyledShape shape = findTarget(objectIdSet, shapeTarget.spid);
                    if (ObjectConverter.isInstanceOfType(shape, ZoomAwareControl.class)) {
                        record.setFirstId(3);
                    } else if (ObjectConverter.isInstanceOfType(shape, ChartFlagsHolder.class)) {
                        record.setFirstId(4);
                    } else {
                        record.setFirstId(0);
                    }
                } else {
                    switch (targetKeys.indexOf(core2.name)) {
                        case 3:
                            record = new ExtendedRecord();
                            container.items.appendItem(record);
                            record.setFirstId(6);
                            break;
                        case 4: {
                            // A text element with no range writes nothing.
                            StyleEntry core3 = ((TextTargetRange) (XmlElementBase) shapeTarget.targetShape.value).range;
                            if (core3 == null) {
                                return;
                            }
                            IndexRangeElement indexRangeElement = (IndexRangeElement) (XmlElementBase) core3.value;
                            switch (targetKeys.indexOf(core3.name)) {
                                case 6: {
                                    ExtendedHeaderRecord rangeRecord = new ExtendedRecord();
                                    container.items.appendItem(rangeRecord);
                                    rangeRecord.setFirstId(2);
                                    rangeRecord.thirdId = resolveRefId(shapeTarget.spid, objectIdSet);
                                    // Character ranges are copied directly, narrowing the long
                                    // indices to int.
                                    rangeRecord.countA = (int) indexRangeElement.start;
                                    rangeRecord.countB = (int) indexRangeElement.end;
                                    return;
                                }
                                case 7: {
                                    ExtendedHeaderRecord rangeRecord = new ExtendedRecord();
                                    container.items.appendItem(rangeRecord);
                                    rangeRecord.setFirstId(2);
                                    rangeRecord.thirdId = resolveRefId(shapeTarget.spid, objectIdSet);
                                    // For a paragraph range, the paragraph indices are turned into
                                    // character positions of the shape's text. If either lookup
                                    // returns -1, countA and countB are not assigned, while the
                                    // record itself stays appended.
                                    Presenter presenter = (Presenter) findTarget(objectIdSet, shapeTarget.spid);
                                    long j = indexRangeElement.start;
                                    long j2 = indexRangeElement.end;
                                    int findCharStart = TimingUtils.findCharStart(presenter, j);
                                    int findCharEnd = TimingUtils.findCharEnd(presenter, j2);
                                    if (findCharStart != -1 && findCharEnd != -1) {
                                        rangeRecord.countA = findCharStart;
                                        rangeRecord.countB = findCharEnd;
                                    }
                                    return;
                                }
                                default: {
                                    // An unknown range name logs a warning and leaves nothing
                                    // appended, and without an owner to log to this becomes an
                                    // exception.
                                    WarningLog owner = objectIdSet.primaryOwner;
                                    if (owner == null) {
                                        throw new InvalidOperationException();
                                    }
                                    owner.reportUsage("Writing of the animation target failed.", 1);
                                    return;
                                }
                            }
                        }
                        case 5:
                            record = new ExtendedRecord();
                            container.items.appendItem(record);
                            record.setFirstId(0);
                            break;
                        default: {
                            WarningLog owner = objectIdSet.primaryOwner;
                            if (owner == null) {
                                throw new InvalidOperationException();
                            }
                            owner.reportUsage("Writing of the animation target failed.", 1);
                            return;
                        }
                    }
                }
                // This is the shared tail for whole-shape, bg and graphicEl targets. A value of -1
                // in both counts marks no sub-range, and thirdId is the bound container's shape
                // atom id, which can differ from the spid text.
                record.thirdId = resolveRefId(shapeTarget.spid, objectIdSet);
                record.countA = -1;
                record.countB = -1;
                return;
            }
            default: {
                // Names that are not valid at top level, such as bg or charRg, end up here along
                // with unknown names.
                WarningLog owner = objectIdSet.primaryOwner;
                if (owner == null) {
                    throw new InvalidOperationException();
                }
                owner.reportUsage("Writing of the animation target failed.", 1);
                return;
            }
        }
    }

    /**
     * Attaches the container only when writeTarget appended something, so an unwritable target
     * leaves textBoxContainer unchanged. A null target is ignored.
     */
    public static void writeLbTarget(TimeTarget timeTarget, ShapeGeometry textBoxContainer, ObjectIdSet objectIdSet) {
        if (timeTarget != null) {
            BuildListContainer buildListContainer = new BuildListContainer();
            writeTarget(timeTarget, buildListContainer, objectIdSet);
            if (buildListContainer.items.size > 0) {
                textBoxContainer.items.appendItem(buildListContainer);
            }
        }
    }

    /**
     * Unlike writeLbTarget, this attaches the container before writing, so it stays in
     * documentPropertiesAtom even when writeTarget adds no record or throws.
     */
    public static void writeRbTarget(TimeTarget timeTarget, DocumentPropertiesAtom documentPropertiesAtom, ObjectIdSet objectIdSet) {
        if (timeTarget != null) {
            BuildListContainer buildListContainer = new BuildListContainer();
            documentPropertiesAtom.items.appendItem(buildListContainer);
            writeTarget(timeTarget, buildListContainer, objectIdSet);
        }
    }

    /**
     * Fills timeTarget from one record. A null record leaves it unchanged, type 11003 yields a
     * sound or shape target depending on the record's class, type 11009 yields a slide target, and
     * any other type throws NotImplementedException.
     */
    public static void readTarget(TimeTarget timeTarget, AbstractAtomBase abstractAtomBase, Slide slide) {
        if (abstractAtomBase != null) {
            switch (abstractAtomBase.header.getType()) {
                case 11003: {
                    ExtendedHeaderRecord record = ObjectConverter.castOrNull(abstractAtomBase, ExtendedHeaderRecord.class);
                    if (record == null) {
                        throw new InvalidOperationException();
                    }
                    // The three subclass checks below are independent, so a record that matches
                    // more than one of them fills each corresponding child.
                    ExtendedHeaderRecord idRecord = (IdRecord) ObjectConverter.castOrNull(record, IdRecord.class);
                    if (idRecord != null) {
                        EmbedRef embedRef = (EmbedRef) (XmlElementBase) timeTarget.targetFactory.getOrCreate("sndTgt").value;
                        SlideCache slideCache = slide.context;
                        // The sound id is narrowed to int for the lookup, and when no sound or id
                        // atom is found the embed element keeps whatever values it had.
                        SoundCollectionContainer d = slideCache.getDocument().getSounds().findById((int) idRecord.thirdId);
                        if (d != null && d.getIdAtom() != null) {
                            embedRef.embedId = d.getIdAtom().text;
                            if (d.getNameAtom() != null) {
                                embedRef.name = d.getNameAtom().text;
                            }
                            if (d.getDataAtom() != null) {
                                // Called for its effect on the slide cache; the returned value is
                                // not used.
                                slideCache.getShape(d);
                            }
                        }
                    }
                    ExtendedHeaderRecord chartRecord = (DrawingGroupContainerAlt) ObjectConverter.castOrNull(record, DrawingGroupContainerAlt.class);
                    int i = 0;
                    if (chartRecord != null) {
                        ShapeTarget shapeTarget = (ShapeTarget) (XmlElementBase) timeTarget.targetFactory.getOrCreate("spTgt").value;
                        // spid is set only when the slide knows the id, and otherwise the shape
                        // target stays without one. For this record type the spid written is the
                        // wrapped shape's own id, not thirdId.
                        if (slide.shapeWrappers.containsKey(chartRecord.thirdId)) {
                            shapeTarget.spid = XmlValues.toStringOf(((Shape) slide.shapeWrappers.getValue(chartRecord.thirdId).getShape().getPaint()).getShapeId());
                        }
                        TypeLevelParser tkXmlCompositeWriter = (TypeLevelParser) (XmlElementBase) shapeTarget.targetShapeListener.create("oleChartEl").value;
                        // countA maps one-to-one to the element type for 0 through 4, and any
                        // other value aborts the read with NotImplementedException.
                        switch (chartRecord.countA) {
                            case 0:
                                break;
                            case 1:
                                i = 1;
                                break;
                            case 2:
                                i = 2;
                                break;
                            case 3:
                                i = 3;
                                break;
                            case 4:
                                i = 4;
                                break;
                            default:
                                throw new NotImplementedException();
                        }
                        tkXmlCompositeWriter.type = (byte) i;
                        int h = chartRecord.countB;
                        // A negative countB leaves the level unset, while non-negative values are
                        // stored as unsigned.
                        if (h >= 0) {
                            tkXmlCompositeWriter.level = ((long) h) & 4294967295L;
                        }
                    }
                    ExtendedHeaderRecord shapeRecord = (ExtendedRecord) ObjectConverter.castOrNull(record, ExtendedRecord.class);
                    if (shapeRecord != null) {
                        ShapeTarget shapeTarget2 = (ShapeTarget) (XmlElementBase) timeTarget.targetFactory.getOrCreate("spTgt").value;
                        if (slide.shapeWrappers.containsKey(shapeRecord.thirdId)) {
                            // Here thirdId itself becomes the spid text; for example, 1025 becomes
                            // "1025".
                            shapeTarget2.spid = XmlValues.toStringOf(shapeRecord.thirdId);
                        }
                        // firstId 2 restores a character range and 6 a background target. Every
                        // other value leaves only the whole-shape target, matching the records
                        // writeTarget emits for whole shapes and graphicEl.
                        switch ((int) shapeRecord.firstId) {
                            case 2:
                                IndexRangeElement range = (IndexRangeElement) (XmlElementBase) ((TextTargetRange) (XmlElementBase) shapeTarget2.targetShapeListener.create("txEl").value).rangeFactory.getOrCreate("charRg").value;
                                // The int counts are widened as unsigned, so a count of -1 would
                                // become 4294967295.
                                range.start = ((long) shapeRecord.countA) & 4294967295L;
                                range.end = ((long) shapeRecord.countB) & 4294967295L;
                                return;
                            case 6:
                                shapeTarget2.targetShapeListener.create("bg");
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                case 11009:
                    UnitAtom unitAtom = ObjectConverter.castOrNull(abstractAtomBase, UnitAtom.class);
                    if (unitAtom != null) {
                        timeTarget.targetFactory.getOrCreate("sldTgt");
                        return;
                    }
                    // A record of type 11009 that is not a UnitAtom cannot be read and throws.
                    throw new InvalidOperationException();
                default:
                    throw new NotImplementedException();
            }
        }
    }

    /**
     * Uses the same attach-before-write order as writeRbTarget, so the container stays in
     * timingContainer even if nothing is written.
     */
    public static void writeDdTarget(TimeTarget timeTarget, TimingContainer timingContainer, ObjectIdSet objectIdSet) {
        if (timeTarget != null) {
            BuildListContainer buildListContainer = new BuildListContainer();
            timingContainer.items.appendItem(buildListContainer);
            writeTarget(timeTarget, buildListContainer, objectIdSet);
        }
    }

    /**
     * A null spid counts as unbound. Otherwise the text is parsed to a long and looked up in the
     * owner's bindings, which requires primaryOwner to be set.
     */
    public static boolean hasShapeRef(String str, ObjectIdSet objectIdSet) {
        if (str == null) {
            return false;
        }
        long key = XmlValues.toLong(str);
        return objectIdSet.primaryOwner.bindings.containsKey(key);
    }

    /**
     * Unlike hasShapeRef, an unbound spid throws instead of returning a flag, so the bg, txEl and
     * graphicEl paths require the spid to be bound.
     */
    public static long resolveRefId(String str, ObjectIdSet objectIdSet) {
        long key = XmlValues.toLong(str);
        if (!objectIdSet.primaryOwner.bindings.containsKey(key)) {
            throw new InvalidOperationException();
        }
        return objectIdSet.primaryOwner.bindings.getValue(key).getContainer2().getShapeAtom().shapeId;
    }
}
