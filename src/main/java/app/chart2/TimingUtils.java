/*
 * Converts slide animation timing between a tree of timing elements and in-memory sequences of
 * paragraph effects. The tree holds par, seq, excl, audio and video time nodes plus a build list.
 * readTimeline walks the children of the root time node and hands node types 3 and 4 to
 * TimingConverter, filling context.drawing and new context.layout entries; it also stores video
 * nodes. buildEffectNodes and applyAnimationGroups then group the loaded effects into
 * CellRangeUpdater entries in context.settings. writeTimeline reverses this: it writes the
 * sequences with a running id counter, rebuilds the build list from those groups, sets text and
 * character ranges on behaviour targets, and adds audio and video nodes.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import com.aspose.slides.PptxException;
import com.aspose.slides.PptxReadException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;


import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import odf.elements.AnimateBehaviorParser;
import odf.elements.AnimateColorBehavior;
import odf.elements.AnimateMotion;
import odf.elements.AnimateScaleBehavior;
import odf.elements.AnimationBehaviorElement;
import odf.elements.AnimationBuild;
import odf.elements.AnimationEffect;
import odf.elements.Behavior;
import odf.elements.BuildElement;
import odf.elements.BuildListElement;
import odf.elements.CommonBehavior;
import odf.elements.CommonTimeNode;
import odf.elements.CommonTimeNodeData;
import odf.elements.DiagramBuild;
import odf.elements.IndexRangeElement;
import odf.elements.MediaNode;
import odf.elements.MediaNodeHolder;
import odf.elements.MediaTimingParser;
import odf.elements.NodeTypes;
import odf.elements.PointElement;
import odf.elements.SetBehaviorElement;
import odf.elements.ShapeAnimation;
import odf.elements.ShapeTarget;
import odf.elements.SlideTimingElement;
import odf.elements.StyleEntry;
import odf.elements.TextTargetRange;
import odf.elements.TimeConditionList;
import odf.elements.TimeNodeListElement;
import odf.elements.TimeNodeSequence;
import odf.elements.TimeNodeWrapper;
import odf.elements.TimeTarget;
import odf.elements.XmlElementBase;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.EnumFormatter;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;

/// <summary>
    /// Represents Timings
    /// </summary>
    public class TimingUtils
    {
        /**
         * Element names accepted as time nodes; isKnownNodeType, getTimeNodeParent and
         * accumulateDuration all rely on it, and the static block fills it when the class loads. A
         * name added here without a matching branch in getTimeNodeParent ends in that method's
         * final InvalidOperationException.
         */
        public static final ResizableArray<String> timingNodeTypes = new ResizableArray<String>();

        static
        {
            timingNodeTypes.appendItem("par");
            timingNodeTypes.appendItem("seq");
            timingNodeTypes.appendItem("excl");
            timingNodeTypes.appendItem("audio");
            timingNodeTypes.appendItem("video");
        }

        /**
         * Tells whether name is one of the entries in timingNodeTypes; getTimeNodeParent throws
         * for any name that fails this test, and accumulateDuration stops descending at it.
         */
        public static boolean isKnownNodeType(String name)
        {
            return timingNodeTypes.containsItem(name);
        }

        /**
         * Walks each top-level time node through accumulateDuration. That helper overwrites the
         * value instead of comparing it, so the result is the unsigned id of the last known-type
         * node reached in depth-first preorder. It is 0 when the timing, its node list or its
         * children are absent. Example: a root par with id 1 whose children have ids 2 and 3 gives
         * 3.
         */
        public static long computeDuration(GroupShape shapes)
        {
            long max = 0;

            SlideTimingElement timings = shapes.getSlideRoot().createFormat().layout;
            if (timings != null && timings.timeNodeList != null && timings.timeNodeList.getChildren() != null)
            {
                for (StyleEntry node : timings.timeNodeList.getChildren())
                {
                    // The one-element array lets accumulateDuration hand its value back. It is
                    // seeded with the current result and read back after each top-level node.
                    long[] maxRef = new long[] { max };
                    accumulateDuration(node, maxRef);

                    max = maxRef[0];
                }
            }

            return max;
        }

        /**
         * Maps a time-node entry to its common time-node data by element name. For par, seq and
         * excl the data sits directly on the element; audio and video reach it through their media
         * node's cTnNode. The entry's value must be of the element type that matches its name.
         * Names outside timingNodeTypes throw ArgumentException.
         */
        public static CommonTimeNodeData getTimeNodeParent(StyleEntry t)
        {
            if (!isKnownNodeType(t.name))
                throw new ArgumentException(StringUtils.format("namedObject {0} is not allowed", t.name));

            if ("par".equals(t.name))
            {
                TimeNodeWrapper par = ObjectConverter.castOrNull(((XmlElementBase)t.value), TimeNodeWrapper.class);
                return par.timeNode;
            }

            if ("seq".equals(t.name))
            {
                TimeNodeSequence seq = ObjectConverter.castOrNull(((XmlElementBase)t.value), TimeNodeSequence.class);
                return seq.timeNode;
            }

            if ("excl".equals(t.name))
            {
                CommonTimeNode excl = ObjectConverter.castOrNull(((XmlElementBase)t.value), CommonTimeNode.class);
                return excl.timeNode;
            }

            if ("audio".equals(t.name))
            {
                MediaNodeHolder audio = ObjectConverter.castOrNull(((XmlElementBase)t.value), MediaNodeHolder.class);
                return audio.mediaNode.cTnNode;
            }

            if ("video".equals(t.name))
            {
                MediaNode video = ObjectConverter.castOrNull(((XmlElementBase)t.value), MediaNode.class);
                return video.mediaNode.cTnNode;
            }

            // Reached only when timingNodeTypes holds a name that none of the branches above
            // handles.
            throw new InvalidOperationException("CommonTimeNodeParent inconsistency");
        }

        /**
         * Formats the id from getIdValue as an unsigned 32-bit decimal string, the form written
         * into spid attributes. targetMatches compares against strings formatted this way, so both
         * must use the same formatting.
         */
        public static String getShapeName(StyledShape shape)
        {
            return XmlValues.formatUInt32(getIdValue(shape));
        }

        /**
         * For every sequence tree, creates one CellRangeUpdater per effect whose groupId is
         * negative, each holding just that effect. These updaters are marked changed, so
         * writeTimeline writes no bldP entry for them, while applyBuildOffsets still sets their
         * text and character ranges. They are appended to context.settings.items in tree order,
         * then effect order. readTimeline calls this before applyAnimationGroups.
         */
        public static void buildEffectNodes(RenderContext3 context, ResizableArray<ItemProvider> shapeList)
        {
            ResizableArray.Enumerator<ItemProvider> trees = shapeList.enumerate();
            try
            {
                while (trees.hasNext())
                {
                    ShapeTree tree = (ShapeTree)trees.next();
                    ResizableArray.Enumerator<FormatProvider> effects = tree.shapeList.owner.enumerate();
                    try
                    {
                        while (effects.hasNext())
                        {
                            ParagraphEffect mainEffectNode = (ParagraphEffect)effects.next();
                            // Effects with a group id of 0 or more belong to a build group and are
                            // collected by applyAnimationGroups instead.
                            if (mainEffectNode.timeline.groupId >= 0)
                                continue;

                            CellRangeUpdater cellRangeUpdater = new CellRangeUpdater();
                            // changed = true marks a single-effect updater with no build element
                            // of its own; writeTimeline and applyBuildOffsets branch on this flag.
                            cellRangeUpdater.changed = true;
                            cellRangeUpdater.cellOps = tree;

                            cellRangeUpdater.selection.effects.appendItem(mainEffectNode);
                            // An effect that animates the background becomes the selection owner;
                            // writeTimeline later sets animBg from whether an owner is present.
                            if (mainEffectNode.timeline.animateBackground)
                                cellRangeUpdater.selection.owner = mainEffectNode;
                            cellRangeUpdater.selection.handler = mainEffectNode.timeline.targetShape;
                            cellRangeUpdater.refreshCells();

                            context.settings.items.appendItem(cellRangeUpdater);
                        }
                    }
                    finally
                    {
                        // Iterators are disposed only when they implement Disposable. The finally
                        // blocks keep this true even when a cast inside the loop throws.
                        if (ObjectConverter.isOfType(effects, Disposable.class))
                            effects.dispose();
                    }
                }
            }
            finally
            {
                if (ObjectConverter.isOfType(trees, Disposable.class))
                    trees.dispose();
            }
        }

        /**
         * Processes the slide's build entries. For bldP (index 0 in buildNodeFilter), it finds the
         * sequence tree holding effects on the target shape and puts the effects whose group id
         * matches into a new CellRangeUpdater, copying advance, reverse and build mode. bldDgm,
         * bldOleChart and bldGraphic (indexes 1 to 3) are kept in
         * context.drawing.shapeList.buildNodes only when their shape id is a key of
         * animatedObjects.valueMap. Any other element name throws.
         */
        public static void applyAnimationGroups(RenderContext3 context, ResizableArray<ItemProvider> shapeList, StyleEntry[] builds, ValueHolder animatedObjects)
        {
            for (StyleEntry build : builds)
            {
                // The index is the element name's position in buildNodeFilter, so the cases below
                // follow that list's order; a name not in the list falls to the default branch.
                switch (buildNodeFilter.indexOf(build.name))
                {
                    case 0:
                        AnimationBuild ab = (AnimationBuild)build.value;

                        StyledShape targetShape = null;
                        // targetShape stays null when spid is not a key of the animated-object
                        // map, and getItems is then queried with null.
                        if (animatedObjects.valueMap.containsKey(ab.spid)) targetShape = (StyledShape)animatedObjects.valueMap.get(ab.spid);

                        ShapeTree effects = null;
                        long grpId = ab.grpId;
                        ResizableArray.Enumerator<ItemProvider> trees = shapeList.enumerate();
                        // The search does not stop at the first match: when several trees hold
                        // effects for the shape, the last one in shapeList wins.
                        while (trees.hasNext())
                        {
                            ShapeTree item = (ShapeTree)trees.next();
                            FormatProvider[] tlist = item.getItems(targetShape);
                            if (tlist.length > 0)
                                effects = item;
                        }

                        // A missing tree is reported with code 99 to whichever error sink
                        // animatedObjects holds. The updater is still created below, with the bare
                        // target shape as handler and no effects, and writeTimeline later skips it
                        // because its effect list is empty.
                        if (effects == null)
                        {
                            String error = StringUtils.format("No effects found for animation, id: {0}, groupId: {1}", ab.spid, grpId);
                            if (animatedObjects.objectValue != null) animatedObjects.objectValue.reportError(error, 99);
                            else if (animatedObjects.listValue != null) animatedObjects.listValue.validate(error, 99);
                        }

                        // The updater is added to the settings before it is filled. Unlike in
                        // buildEffectNodes, changed is not set here, so writeTimeline treats this
                        // group according to the flag's existing value.
                        CellRangeUpdater cellRangeUpdater = new CellRangeUpdater();
                        context.settings.items.appendItem(cellRangeUpdater);
                        cellRangeUpdater.cellOps = effects;

                        if (effects != null)
                        {
                            FormatProvider[] items = effects.getItems(targetShape);
                            for (FormatProvider ef : items)
                            {
                                ParagraphEffect effect = (ParagraphEffect)ef;

                                // grpId is masked to its unsigned 32-bit value before it is
                                // compared with the effect's group id.
                                if (effect.timeline.groupId == (grpId & 0xffffffffL))
                                {
                                    cellRangeUpdater.selection.effects.appendItem(effect);
                                    if (effect.timeline.animateBackground)
                                        cellRangeUpdater.selection.owner = effect;
                                }
                            }

                            // The handler comes from the first effect on the shape in this tree,
                            // whether or not its group matched. The search above picked this tree
                            // because the same call returned at least one item.
                            cellRangeUpdater.selection.handler = ((ParagraphEffect)items[0]).timeline.targetShape;
                        }
                        else
                            cellRangeUpdater.selection.handler = targetShape;
                        // A missing advAuto counts as "indefinite", which is stored as
                        // Integer.MIN_VALUE; writeTimeline turns that value back into
                        // "indefinite". "500" is stored as 500.
                        String adv = ab.advAuto != null ? ab.advAuto : "indefinite";
                        cellRangeUpdater.selection.advanceAfter = "indefinite".equals(adv) ? Integer.MIN_VALUE : XmlValues.parseInt32(adv);
                        cellRangeUpdater.selection.reverse = ab.rev;
                        cellRangeUpdater.refreshCells();

                        // Maps the build type to the updater mode: build 1 gives mode 1, build 2
                        // with bldLvl 1 to 5 gives modes 2 to 6, and builds 3 and 4 give mode 0.
                        // Any other value, including build 2 with a level outside 1 to 5, leaves
                        // the mode unchanged. writeTimeline turns mode 0 back into build 4.
                        switch (ab.build)
                        {
                            case 1:
                                cellRangeUpdater.mode = 1;
                                break;
                            case 2:
                                switch ((int)ab.bldLvl)
                                {
                                    case 1:
                                        cellRangeUpdater.mode = 2;
                                        break;
                                    case 2:
                                        cellRangeUpdater.mode = 3;
                                        break;
                                    case 3:
                                        cellRangeUpdater.mode = 4;
                                        break;
                                    case 4:
                                        cellRangeUpdater.mode = 5;
                                        break;
                                    case 5:
                                        cellRangeUpdater.mode = 6;
                                        break;
                                }
                                break;
                            case 3:
                            case 4:
                                cellRangeUpdater.mode = 0;
                                break;

                        }
                        // continue skips the append at the bottom, so bldP entries never enter
                        // buildNodes; writeTimeline regenerates them from the updaters.
                        continue;
                    case 1:
                        DiagramBuild db = (DiagramBuild)build.value;
                        if (!animatedObjects.valueMap.containsKey(db.getSpid()))
                            continue;
                        break;
                    case 2:
                        ShapeAnimation sa = (ShapeAnimation)build.value;
                        if (!animatedObjects.valueMap.containsKey(sa.shapeId))
                            continue;
                        break;
                    case 3:
                        BuildElement be = (BuildElement)build.value;

                        if (!animatedObjects.valueMap.containsKey(be.spid))
                            continue;
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception();
                }

                // Only the three non-bldP kinds whose shape id is in the animated-object map reach
                // this append.
                context.drawing.shapeList.buildNodes.appendItem(build);
            }
        }

        /**
         * Reads the id from the shape's id holder; the shape must be a Shape, or the cast throws
         * ClassCastException.
         */
        public static long getIdValue(StyledShape shape)
        {
            return ((Shape)shape).getShapeIdHolder().id;
        }

        /**
         * Rebuilds the timing element from the context. It creates a root par node, writes the
         * drawing sequence and then each layout sequence with one shared id counter, and rebuilds
         * the build list: kept non-bldP entries, new bldP entries from the updaters, and stored
         * build nodes whose shape id is in idTable. It then adds audio nodes, copies and adds
         * video nodes, and clears the time node list if nothing was written. timings must not be
         * null.
         */
        public static void writeTimeline(RenderContext3 context, ShapeSet2 animatedObjects, SlideTimingElement timings, ObjectIdSet idTable)
        {
            if (timings == null)
                throw new InvalidOperationException();

            // With neither layout entries nor drawing effects, nothing is written and timings
            // keeps its existing content.
            if (context.layout.entries.size == 0 && context.drawing.getCount() == 0)
                return;

            TimeNodeListElement timeNodeChildren = null;

            {
                // The root gets nodeType 8, the value readTimeline requires on the first top-level
                // node. It also gets id 1, "indefinite" duration, fill -1 and restart 2. All
                // sequences become children of its child list.
                TimeNodeWrapper par = (TimeNodeWrapper)timings.timeNodeListFactory.create().childFactory.create("par").value;

                CommonTimeNodeData tRoot = par.timeNode;
                tRoot.nodeType = 8;
                tRoot.id = 1;
                tRoot.fill = -1;
                tRoot.dur = formatTimeValue(Float.POSITIVE_INFINITY);
                tRoot.restart = 2;

                timeNodeChildren = tRoot.childTnLstFactory.create();
            }

            int shapeId = 1;

            // shapeId is passed through a one-element array so that writeSequence can advance it
            // for each time node it writes. Every sequence continues from the previous one's last
            // id.
            if (context.drawing.getCount() > 0)
            {
                int[] shapeIdRef = new int[] { shapeId };

                TimingConverter.writeSequence(context.drawing, shapeIdRef, timeNodeChildren, idTable);
                shapeId = shapeIdRef[0];
            }

            // Layout sequences follow in iterator order, so their ids come after all of the
            // drawing sequence's ids.
            ObjectIterator<ItemProvider> trees = context.layout.getIterator();
            while (trees.hasNext())
            {
                ItemProvider tree = trees.next();
                int[] shapeIdRef = new int[] { shapeId };

                TimingConverter.writeSequence((ShapeTree)tree, shapeIdRef, timeNodeChildren, idTable);
                shapeId = shapeIdRef[0];
            }

            // The old build list is detached before a new one is created through the factory; the
            // lines below read timings.buildList after this call. Only non-bldP entries are
            // carried over, because bldP entries are regenerated from the updaters.
            BuildListElement buildList = timings.buildList;
            timings.buildList = null;
            timings.buildListFactory.create();

            if (buildList != null)
            {
                for (StyleEntry item : buildList.toArray())
                {
                    if (!"bldP".equals(item.name))
                        timings.buildList.builds.appendItem(item);
                }
            }

            // Counts only the updaters that produce a bldP entry. The count is also the group id
            // given to effects whose group id is -1.
            int grpId = 0;
            ObjectIterator<CellRangeUpdater> updaters = context.settings.enumerate();
            while (updaters.hasNext())
            {
                CellRangeUpdater cellRangeUpdater = updaters.next();
                // Updaters with no effects are not written, for example those created in
                // applyAnimationGroups when no tree was found.
                if (cellRangeUpdater.selection.effects.count == 0)
                    continue;

                // groups with an effect lacking its time node or with detached paragraphs are not written
                boolean skip = false;
                ResizableArray.Enumerator<FormatProvider> effects = cellRangeUpdater.selection.effects.enumerate();
                while (effects.hasNext())
                {
                    ParagraphEffect effectNode = (ParagraphEffect)effects.next();
                    // skip becomes true when an effect has no par node. It also becomes true when
                    // the effect has both paragraph bounds and either paragraph has no parent.
                    skip = effectNode.timeline.parNode == null
                            || effectNode.currentParagraph() != null && effectNode.endParagraph() != null && (effectNode.currentParagraph().parent == null || effectNode.endParagraph().parent == null);
                    if (skip)
                        break;
                }
                if (skip)
                    continue;

                // Runs for every kept updater, changed or not, and before its build entry is
                // created. Effects therefore get their group ids and text ranges even when no bldP
                // is written.
                applyBuildOffsets(cellRangeUpdater, grpId);
                if (!cellRangeUpdater.changed)
                {
                    if (timings.buildList == null)
                        throw new PptxException("Internal error: animation build list is not initialized");

                    // The effect's own group id is used when it is 0 or more; otherwise the
                    // counter is used. For example, an effect with groupId -1 and a counter of 2
                    // writes grpId 2. uiExpand is true only when the group holds more than one
                    // effect.
                    AnimationBuild longList = (AnimationBuild)timings.buildList.buildFactory.create("bldP").value;
                    if (cellRangeUpdater.selection.handler != null)
                        longList.spid = getShapeName(cellRangeUpdater.selection.handler);
                    ParagraphEffect effect = ((ParagraphEffect)cellRangeUpdater.selection.effects.getItem(0));
                    long effectGroup = effect.timeline.groupId > -1 ? effect.timeline.groupId : grpId;
                    longList.grpId = effectGroup;
                    longList.uiExpand = cellRangeUpdater.selection.effects.count > 1;

                    // Integer.MIN_VALUE is written back as "indefinite"; any other advance is
                    // formatted as a number with the default culture.
                    String str = cellRangeUpdater.selection.advanceAfter == Integer.MIN_VALUE ? "indefinite" : ValueConverter.formatIntWithStyle(cellRangeUpdater.selection.advanceAfter, CultureInfo.defaultCulture);
                    longList.advAuto = str;
                    longList.rev = cellRangeUpdater.selection.reverse;
                    // Reverses the mapping in applyAnimationGroups: mode 0 writes build 4, mode 1
                    // writes build 1, and modes 2 to 6 write build 2 with bldLvl 1 to 5. Any other
                    // mode writes build 3.
                    switch (cellRangeUpdater.mode)
                    {
                        case 0:
                            longList.build = 4;
                            break;
                        case 1:
                            longList.build = 1;
                            break;
                        case 2:
                            longList.build = 2;
                            longList.bldLvl = 1;
                            break;
                        case 3:
                            longList.build = 2;
                            longList.bldLvl = 2;
                            break;
                        case 4:
                            longList.build = 2;
                            longList.bldLvl = 3;
                            break;
                        case 5:
                            longList.build = 2;
                            longList.bldLvl = 4;
                            break;
                        case 6:
                            longList.build = 2;
                            longList.bldLvl = 5;
                            break;
                        default:
                            longList.build = 3;
                            break;

                    }

                    longList.animBg = cellRangeUpdater.selection.owner != null;

                    // The counter advances only when a bldP entry is written, so skipped and
                    // changed updaters use no group id.
                    grpId++;
                }
            }

            // Non-bldP build entries kept during reading are appended only when their spid parses
            // to an id present in idTable. For bldP (index 0), spid stays null, so such an entry
            // is never appended here.
            ResizableArray.Enumerator<StyleEntry> buildNodes = context.drawing.shapeList.buildNodes.enumerate();
            while (buildNodes.hasNext())
            {
                StyleEntry build = buildNodes.next();
                String spid = null;
                switch (buildNodeFilter.indexOf(build.name))
                {
                    case 0:
                        break;
                    case 1:
                        DiagramBuild db = ObjectConverter.castOrNull(((XmlElementBase)build.value), DiagramBuild.class);
                        spid = db.getSpid();
                        break;
                    case 2:
                        ShapeAnimation sa = ObjectConverter.castOrNull(((XmlElementBase)build.value), ShapeAnimation.class);
                        spid = sa.shapeId;
                        break;
                    case 3:
                        BuildElement el = ObjectConverter.castOrNull(((XmlElementBase)build.value), BuildElement.class);
                        spid = el.spid;
                        break;
                }

                if (!StringUtils.isNullOrEmpty(spid) && idTable.containsId(XmlValues.parseUInt32(spid)))
                    timings.buildList.builds.appendItem(build);
            }

            // An empty build list is removed instead of being written.
            if (timings.buildList.toArray().length == 0) timings.buildList = null;

            // Audio node ids continue after the last sequence id; the pre-increment below makes
            // the first one shapeId + 1.
            int timeNodeId = shapeId;
            if (animatedObjects != null)
            {
                ObjectIterator<StyledShape> shapes = animatedObjects.typedIterator();
                try
                {
                    while (shapes.hasNext())
                    {
                        StyledShape shape = shapes.next();
                        ZoomAwareControl audioFrame = ObjectConverter.castOrNull((shape), ZoomAwareControl.class);
                        // Only audio frames that have an id in idTable are considered. A node is
                        // added only when no existing audio child already targets that id string.
                        if (audioFrame != null && idTable.idMap.containsKey(audioFrame))
                        {
                            long id = idTable.idMap.get(shape);
                            boolean audioExists = false;
                            for (StyleEntry node : timeNodeChildren.getChildren())
                            {
                                MediaNodeHolder mediaNode = ObjectConverter.castOrNull(((XmlElementBase)node.value), MediaNodeHolder.class);
                                if (mediaNode != null)
                                {
                                    // |= keeps the flag true once any child has matched.
                                    audioExists |= targetMatches(mediaNode.mediaNode, XmlValues.formatUInt32(id));
                                }
                            }

                            if (!audioExists)
                            {
                                MediaNodeHolder holder = (MediaNodeHolder)timeNodeChildren.childFactory.create("audio").value;
                                ByteUtil.writeAudioNode(holder, audioFrame, ++timeNodeId, ((AudioShape)audioFrame).audio);
                            }
                        }
                    }
                }
                finally
                {
                    if (Disposable.class.isInstance(shapes))
                        shapes.dispose();
                }
            }

            // Video nodes stored by readTimeline are copied into the new child list before any
            // video frames are checked.
            ResizableArray.Enumerator<StyleEntry> videos = context.drawing.shapeList.videoNodes.enumerate();
            while (videos.hasNext())
                copyVideoNode(videos.next(), timeNodeChildren);

            if (animatedObjects != null)
            {
                ResizableArray<StyleEntry> oleVideo = context.drawing.shapeList.videoNodes;
                ObjectIterator<StyledShape> shapes = animatedObjects.typedIterator();
                try
                {
                    while (shapes.hasNext())
                    {
                        // The frame is wrapped in a one-element array for SeriesFilter.
                        // writeVideoFrame is called only when findIndex finds no stored video node
                        // that this filter matches.
                        ChartFlagsHolder[] videoFrame = new ChartFlagsHolder[] { (ChartFlagsHolder)ObjectConverter.castOrNull(((StyledShape)shapes.next()), ChartFlagsHolder.class) };

                        if (videoFrame[0] != null)
                        {
                            SeriesFilter filter = new SeriesFilter(videoFrame, timeNodeChildren);
                            ResizableArray.checkMatch(filter);
                            if (oleVideo.findIndex(0, oleVideo.count, filter) == -1)
                                writeVideoFrame(videoFrame[0], timeNodeChildren, idTable);
                        }
                    }
                }
                finally
                {
                    if (Disposable.class.isInstance(shapes))
                        shapes.dispose();
                }
            }


            // When the root's child list is still empty, the time node list is cleared by passing
            // null to its setter.
            if (timeNodeChildren.getChildren().length == 0) timings.timeNodeListSetter.visit(null);
        }

        /**
         * Loads animation from timings into the context. The first top-level node must be the root
         * with nodeType 8. Each of its children of type 3 is read into context.drawing, each of
         * type 4 into a new layout entry, and video children are stored for writeTimeline; others
         * are ignored. The effects are then grouped by buildEffectNodes and applyAnimationGroups.
         * Null timings, an empty node list or an empty root return without changes.
         */
        public static void readTimeline(RenderContext3 context, SlideTimingElement timings, ValueHolder animatedObjects)
        {
            if (timings == null || timings.timeNodeList == null || timings.timeNodeList.getChildren().length == 0)
                return;

            // Only the first top-level node is read as the root; any further top-level nodes are
            // ignored.
            CommonTimeNodeData tRoot = getTimeNodeParent(timings.timeNodeList.getChildren()[0]);
            if (tRoot.nodeType != 8)
                throw new PptxReadException("TimeLine.Load, error reading slide.");

            if (tRoot.childTnLst == null || tRoot.childTnLst.getChildren().length == 0)
                return;

            for (StyleEntry node : tRoot.childTnLst.getChildren())
            {
                // getTimeNodeParent throws for a child whose element name is not a known time-node
                // type.
                byte nodeType = getTimeNodeParent(node).nodeType;
                if (nodeType == 3 || nodeType == 4)
                {
                    ShapeTree sequence;
                    TimeNodeSequence seq;
                    if (nodeType == 3)
                    {
                        sequence = context.drawing;
                        seq = ObjectConverter.castOrNull(((XmlElementBase)node.value), TimeNodeSequence.class);
                    }
                    else if (nodeType == 4)
                    {
                        sequence = (ShapeTree)context.layout.addEntry(null);
                        seq = ObjectConverter.castOrNull(((XmlElementBase)node.value), TimeNodeSequence.class);
                        // A type 4 node may hold a par instead of a seq. Its start conditions are
                        // loaded only when the new sequence's type is 4. The continue skips
                        // readSequence, which needs a seq.
                        if (seq == null)
                        {
                            TimeNodeWrapper par = ObjectConverter.castOrNull(((XmlElementBase)node.value), TimeNodeWrapper.class);
                            if (par != null)
                            {
                                if (sequence.shapeList.sequenceType == 4)
                                {
                                    TimeConditionList conditions = par.timeNode.stCond;
                                    if (conditions != null)
                                        TimingConverter.readTrigger(sequence, conditions.getConditions(), animatedObjects);
                                }
                                TimingConverter.readTimeNodes(sequence, par.timeNode.childTnLst, animatedObjects);
                            }
                            continue;
                        }
                        // For a seq, the start conditions are read without checking the sequence
                        // type, and stCond must be present.
                        TimingConverter.readTrigger(sequence, seq.timeNode.stCond.getConditions(), animatedObjects);
                    }
                    else
                        throw new ArgumentOutOfRangeException("nodeType", EnumFormatter.getName(NodeTypes.class, nodeType), "Not a general sequence");

                    TimingConverter.readSequence(sequence, seq, animatedObjects);
                }
                else if ("video".equals(node.name))
                    context.drawing.shapeList.videoNodes.appendItem(node);
            }

            // The drawing tree comes first and the layout entries follow. buildEffectNodes emits
            // updaters in this order, and applyAnimationGroups keeps the last matching tree.
            ResizableArray sequences = new ResizableArray<>();
            sequences.appendItem(context.drawing);
            sequences.addRange(context.layout);
            try
            {
                buildEffectNodes(context, sequences);
                if (timings.buildList != null)
                    applyAnimationGroups(context, sequences, timings.buildList.toArray(), animatedObjects);
            }
            catch (RuntimeException e)
            {
                // Any runtime failure while grouping is wrapped in a PptxException with the
                // original as its cause.
                throw new PptxException("reading animation group failed.", e);
            }
        }

        /**
         * For an updater with changed false, it writes the masked counter into the par node of
         * each effect whose group id is -1. In mode 0 it then moves on to the next effect. In
         * every other case, the text ranges on the behaviours in childTnLst and the character
         * ranges in subTnLst are updated for the effect.
         */
        public static void applyBuildOffsets(CellRangeUpdater cellRangeUpdater, int grpId)
        {
            ResizableArray.Enumerator<FormatProvider> effects = cellRangeUpdater.selection.effects.enumerate();
            while (effects.hasNext())
            {
                ParagraphEffect effectNode = (ParagraphEffect)effects.next();
                if (!cellRangeUpdater.changed)
                {
                    if (effectNode.timeline.groupId == -1)
                    {
                        effectNode.timeline.parNode.timeNode.grpId = grpId & 0xffffffffL;
                    }

                    if (cellRangeUpdater.mode == 0)
                    {

                        continue;
                    }
                }

                applyTextRanges(effectNode, effectNode.timeline.parNode.timeNode.childTnLst);
                applyCharRanges(effectNode, effectNode.timeline.parNode.timeNode.subTnLst);
            }
        }

        /**
         * For each behaviour whose target is a ShapeTarget without a sub-target, it adds a txEl
         * range. This is a paragraph range (pRg) from the effect's first and last paragraph
         * indexes when both exist, otherwise a character range (charRg) from timeline.charRange.
         * For example, paragraphs 2 to 4 give pRg start 2 and end 4. Background effects are left
         * unchanged.
         */
        public static void applyTextRanges(ParagraphEffect effect, TimeNodeListElement behaviorContainer)
        {
            if (behaviorContainer == null)
                return;

            for (StyleEntry node : behaviorContainer.getChildren())
            {
                CommonBehavior common = getTargetOf(node);

                if (common != null && !effect.timeline.animateBackground)
                {
                    ShapeTarget elTgt = ObjectConverter.castOrNull(((XmlElementBase)common.tgtEl.target.value), ShapeTarget.class);

                    if (elTgt != null)
                    {
                        IndexRangeElement txEl = null;
                        long endID = 0;
                        if (effect.currentParagraph() != null && effect.endParagraph() != null)
                        {
                            // An existing sub-target is kept; continue leaves it untouched rather
                            // than adding a second one.
                            if (elTgt.targetShape != null)
                                continue;

                            TextTargetRange txTgt = (TextTargetRange)elTgt.targetShapeListener.create("txEl").value;
                            txEl = (IndexRangeElement)txTgt.rangeFactory.create("pRg").value;
                            txEl.start = effect.currentParagraph().getIndex() & 0xffffffffL;
                            endID = effect.endParagraph().getIndex() & 0xffffffffL;
                        }
                        else if (effect.timeline.charRange != null)
                        {
                            if (elTgt.targetShape != null)
                                continue;

                            TextTargetRange txTgt = (TextTargetRange)elTgt.targetShapeListener.create("txEl").value;
                            txEl = (IndexRangeElement)txTgt.rangeFactory.create("charRg").value;
                            txEl.start = effect.timeline.charRange.start;
                            endID = effect.timeline.charRange.end;
                        }
                        else
                        {

                            // Without paragraph bounds or a character range there is nothing to
                            // target, so the behaviour stays as it is.
                            continue;
                        }

                        // end is set here once for whichever range was created above.
                        txEl.end = endID;
                    }
                }
            }
        }

        /**
         * Rewrites existing charRg sub-targets of the behaviours in subTnLst. This needs paragraph
         * bounds on the effect and a target shape that is a Presenter. findCharStart and
         * findCharEnd convert the paragraph indexes into character offsets. If either returns -1,
         * the range keeps its old values.
         */
        public static void applyCharRanges(ParagraphEffect effect, TimeNodeListElement behaviorContainer)
        {
            if (behaviorContainer == null)
                return;

            for (StyleEntry node : behaviorContainer.getChildren())
            {
                CommonBehavior common = getTargetOf(node);

                if (common != null && !effect.timeline.animateBackground)
                {
                    ShapeTarget elTgt = ObjectConverter.castOrNull(((XmlElementBase)common.tgtEl.target.value), ShapeTarget.class);
                    if (elTgt == null)
                        continue;
                    if (effect.currentParagraph() == null || effect.endParagraph() == null)
                        continue;
                    if (elTgt.targetShape == null)
                        continue;
                    // The sub-target value is cast directly, so it must be a TextTargetRange.
                    TextTargetRange txTgt = (TextTargetRange)elTgt.targetShape.value;
                    if (txTgt.range == null || !"charRg".equals(txTgt.range.name))
                        continue;
                    IndexRangeElement txEl = (IndexRangeElement)txTgt.range.value;

                    Presenter shp = ObjectConverter.castOrNull((effect.timeline.targetShape), Presenter.class);
                    if (shp != null)
                    {
                        long startCharIndex = effect.currentParagraph().getIndex() & 0xffffffffL;
                        long endCharIndex = effect.endParagraph().getIndex() & 0xffffffffL;

                        int startParagraphCharAcc = findCharStart(shp, startCharIndex);
                        int endParagraphCharAcc = findCharEnd(shp, endCharIndex);

                        if (startParagraphCharAcc != -1 && endParagraphCharAcc != -1)
                        {
                            txEl.start = startParagraphCharAcc & 0xffffffffL;
                            txEl.end = endParagraphCharAcc & 0xffffffffL;
                        }
                    }
                }
            }
        }

        /**
         * Returns the common behaviour of any of eight behaviour element kinds, read from the
         * field each type uses. For any other value it returns null, and both range methods skip
         * such entries.
         */
        public static CommonBehavior getTargetOf(StyleEntry c)
        {
            if (ObjectConverter.isInstanceOfType(c.value, AnimateColorBehavior.class))
                return ((AnimateColorBehavior)c.value).cBhvr;
            else if (ObjectConverter.isInstanceOfType(c.value, Behavior.class))
                return ((Behavior)c.value).behavior;
            else if (ObjectConverter.isInstanceOfType(c.value, AnimationEffect.class))
                return ((AnimationEffect)c.value).cBhvr;
            else if (ObjectConverter.isInstanceOfType(c.value, AnimateMotion.class))
                return ((AnimateMotion)c.value).behavior;
            else if (ObjectConverter.isInstanceOfType(c.value, AnimateBehaviorParser.class))
                return ((AnimateBehaviorParser)c.value).behavior;
            else if (ObjectConverter.isInstanceOfType(c.value, AnimationBehaviorElement.class))
                return ((AnimationBehaviorElement)c.value).timing;
            else if (ObjectConverter.isInstanceOfType(c.value, AnimateScaleBehavior.class))
                return ((AnimateScaleBehavior)c.value).behavior;
            else if (ObjectConverter.isInstanceOfType(c.value, SetBehaviorElement.class))
                return ((SetBehaviorElement)c.value).cBhvr;
            else
                return null;
        }

        /**
         * Character offset at which the paragraph at index starts, counting each paragraph's text
         * plus one separator. Only a non-empty paragraph can match. Example with texts "ab", "",
         * "cd": index 0 gives 0, index 2 gives 4, and index 1 or any index past the end gives -1.
         */
        public static int findCharStart(Presenter shape, long index)
        {
            int txPos = 0;
            int i = 0;

            ObjectIterator<Paragraph> paragraphs = shape.getRoot().getParagraphHolder().paragraphs.enumerate();
            try
            {
                while (paragraphs.hasNext())
                {
                    Paragraph tx = paragraphs.next();
                    if (!StringUtils.isNullOrEmpty(tx.getText())) {
                        // index is compared as an unsigned 32-bit value.
                        if (i == (0xffffffffL & index))
                            return txPos;
                        txPos += tx.getText().length();
                    }
                    // Every paragraph, empty or not, adds one position for its separator.
                    txPos++;
                    i++;
                }

                return -1;
            }
            finally
            {
                if (ObjectConverter.isOfType(paragraphs, Disposable.class))
                    paragraphs.dispose();
            }
        }

        /**
         * Unlike findCharStart, i here holds the character position and txPos the paragraph index.
         * Each paragraph adds one plus its text length before the test, so the result is the
         * position just past the paragraph and its separator. Example with "ab", "", "cd": index 0
         * gives 3, index 1 gives 4 and index 2 gives 7. An index past the end gives -1.
         */
        public static int findCharEnd(Presenter shape, long index)
        {
            int txPos = 0;
            int i = 0;

            ObjectIterator<Paragraph> paragraphs = shape.getRoot().getParagraphHolder().paragraphs.enumerate();
            try
            {
                while (paragraphs.hasNext())
                {
                    Paragraph tx = paragraphs.next();
                    i++;
                    if (!StringUtils.isNullOrEmpty(tx.getText()))
                        i += tx.getText().length();

                    if (txPos == (0xffffffffL & index))
                        return i;

                    txPos++;
                }

                return -1;
            }
            finally
            {
                if (ObjectConverter.isOfType(paragraphs, Disposable.class))
                    paragraphs.dispose();
            }
        }

        /**
         * Depth-first preorder walk that writes each known node's id into max[0] and then recurses
         * into its childTnLst. The last write wins. A name outside timingNodeTypes, such as a
         * behaviour element, stops the descent at that node.
         */
        public static void accumulateDuration(StyleEntry t, long[] max)
        {
            if (!isKnownNodeType(t.name))
                return;

            CommonTimeNodeData node = getTimeNodeParent(t);
            // The mask reads the id as unsigned 32-bit, so an id of -1 becomes 4294967295.
            max[0] = node.id & 0xffffffffL;

            if (node.childTnLst != null && node.childTnLst.getChildren() != null)
            {
                for (StyleEntry child : node.childTnLst.getChildren())
                {
                    accumulateDuration(child, max);
                }
            }
        }

        /**
         * Adds one point created by targetList.create() and copies both coordinates from point
         * into it.
         */
        public static void copyTimeNodeTimes(PointElement.PointFactory targetList, FloatPoint point)
        {
            PointElement pt = targetList.create();
            pt.positionX = point.getX();
            pt.positionY = point.getY();
        }

        /**
         * Adds a video node for a frame that has an id in idTable. fullScreen comes from isLocked,
         * numSlides is 999 when the video format's depth is 2, and mute is set when getCount2 is
         * 0. volume is levelToFactor of getCount2 times 100, showWhenStopped is the inverse of
         * isEnabled, and fill is 0 or 2. repeatCount is "indefinite" when isInverted, otherwise
         * "1000". A null frame throws; a frame without an id adds nothing.
         */
        public static void writeVideoFrame(ChartFlagsHolder videoFrame, TimeNodeListElement parallelNode, ObjectIdSet idTable)
        {
            if (videoFrame == null)
                throw new ArgumentNullException("videoFrame");

            if (!idTable.idMap.containsKey(videoFrame))
                return;

            MediaNode mediaNode = (MediaNode)parallelNode.childFactory.create("video").value;

            mediaNode.fullScreen = videoFrame.isLocked();
            // The frame is cast to VideoShape here, so it must be one.
            if (((VideoShape)videoFrame).getVideoFormat().depth == 2)
            {
                mediaNode.mediaNode.numSlides = 999L;
            }
            if (videoFrame.getCount2() == 0) { mediaNode.mediaNode.mute = true; }
            mediaNode.mediaNode.volume = PresentationReader.levelToFactor(videoFrame.getCount2()) * 100.0F;
            mediaNode.mediaNode.showWhenStopped = !videoFrame.isEnabled();
            mediaNode.mediaNode.cTnNode.fill = videoFrame.isAutoScaled() ? (byte) 0 : (byte) 2;
            mediaNode.mediaNode.cTnNode.display = 0;
            // 1.0f seconds passes through formatTimeValue as 1000 milliseconds, giving "1000".
            mediaNode.mediaNode.cTnNode.repeatCount = formatTimeValue(videoFrame.isInverted() ? Float.POSITIVE_INFINITY : 1.0f);

            TimeTarget target = mediaNode.mediaNode.tgtElNode;
            ShapeTarget shapeTarget = (ShapeTarget)target.targetFactory.create("spTgt").value;
            shapeTarget.spid = XmlValues.formatUInt32(idTable.idMap.get(videoFrame));
        }

        /**
         * Creates a new video node in res and copies the stored node's settings into it. The
         * target entry is assigned by reference, so both nodes hold the same target object. The
         * stored entry's value must be a MediaNode.
         */
        public static void copyVideoNode(StyleEntry video, TimeNodeListElement res)
        {
            MediaNode source = ObjectConverter.castOrNull(((XmlElementBase)video.value), MediaNode.class);
            MediaNode child = (MediaNode)res.childFactory.create("video").value;

            child.fullScreen = source.fullScreen;

            child.mediaNode.numSlides = source.mediaNode.numSlides;
            child.mediaNode.mute = source.mediaNode.mute;
            child.mediaNode.volume = source.mediaNode.volume;
            child.mediaNode.showWhenStopped = source.mediaNode.showWhenStopped;
            child.mediaNode.tgtElNode.target = source.mediaNode.tgtElNode.target;

            child.mediaNode.cTnNode.id = source.mediaNode.cTnNode.id;
            child.mediaNode.cTnNode.speed = source.mediaNode.cTnNode.speed;
            child.mediaNode.cTnNode.accel = source.mediaNode.cTnNode.accel;
            child.mediaNode.cTnNode.decel = source.mediaNode.cTnNode.decel;

            child.mediaNode.cTnNode.fill = source.mediaNode.cTnNode.fill;
            child.mediaNode.cTnNode.display = source.mediaNode.cTnNode.display;

            child.mediaNode.cTnNode.repeatCount = source.mediaNode.cTnNode.repeatCount;

            child.mediaNode.cTnNode.stCondLstSetter.visit(source.mediaNode.cTnNode.stCond);
            child.mediaNode.cTnNode.endCondLstSetter.visit(source.mediaNode.cTnNode.endCondLst);
        }

        /**
         * Positive infinity becomes "indefinite". Any other value is multiplied by 1000 and
         * rounded half-to-even to whole milliseconds, so 1.5f gives "1500" and 2.0f gives "2000".
         * parseTimeValue is the inverse.
         */
        public static String formatTimeValue(float seconds)
        {
            return ValueConverter.isFloatPositiveInfinity(seconds)
                    ? "indefinite"
                    : XmlValues.formatInt64(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(seconds * 1000.0f), 14));
        }

        /**
         * Returns true only when the audio node has a target element that holds a ShapeTarget
         * whose spid equals name. Any missing link gives false. The strings must match exactly, so
         * name should be formatted like getShapeName.
         */
        public static boolean targetMatches(MediaTimingParser audioNode, String name)
        {
            if (audioNode == null)
                return false;

            TimeTarget tg = audioNode.tgtElNode;
            if (tg == null)
                return false;

            StyleEntry t = tg.target;
            if (t == null)
                return false;

            ShapeTarget st = ObjectConverter.castOrNull(((XmlElementBase)t.value), ShapeTarget.class);
            if (st == null)
                return false;

            return StringUtils.equalsNullSafe(st.spid, name);
        }

        /**
         * Inverse of formatTimeValue: null gives NaN, "indefinite" gives positive infinity, and
         * any other string is read as milliseconds and divided by 1000. For example, "1500" gives
         * 1.5 seconds.
         */
        public static float parseTimeValue(String attrValue)
        {
            if (attrValue == null)
                return Float.NaN;

            if ("indefinite".equals(attrValue))
                return Float.POSITIVE_INFINITY;

            return XmlValues.parseNumber(attrValue) / 1000.0f;
        }

        /**
         * The order of these names gives the indexes used by the switches in applyAnimationGroups
         * and writeTimeline; reordering the list changes which branch handles each build element.
         */
        public static final AttributeNames buildNodeFilter = new AttributeNames("bldP", "bldDgm", "bldOleChart", "bldGraphic");
    }
