package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.collections2.KeyValuePair;
import app.contenttype.ContentPart;
import app.contenttype.ImageContentType;
import app.contenttype.PackageRelationship;
import app.contenttype.PartData;
import app.contenttype.PresentationPartSorter;
import app.contenttype.SlideMasterType;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.PptxReadException;
import com.aspose.slides.PptxUnsupportedFormatException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import odf.elements.CommonTimeNodeData;
import odf.elements.MediaNode;
import odf.elements.MediaNodeHolder;
import odf.elements.ShapeTarget;
import odf.elements.SlideTimingElement;
import odf.elements.StyleEntry;
import odf.elements.TimeNodeListElement;
import odf.elements.TimeTarget;
import xml.namespace.writer.XmlValues;

/**
 * Slide package orchestration: walks the parts of a slide package, drives
 * {@link PresentationSerializer} to parse the slide part into the model, then performs
 * the linking passes (media timing, hyperlink targets, master relationships, embedded
 * project data) on the loaded shapes.
 *
 * Collaborators:
 * - {@link app.contenttype.PresentationPartSorter} organizes the package parts.
 * - {@link MediaCache} carries per-read state shared with the serializer.
 * - {@link PresentationSerializer} consumes a single slide part and fills the model.
 */
public class SlideProcessor
{
    public MediaCache context;

    /**
     * Walks a timing node list and gathers the entries whose target is the given shape.
     *
     * Each child of the list is checked for a direct target, a media node holder or a
     * media node; the target element of each is passed to {@link #addIfSpTarget}.
     * Recurses into the child and sub lists of known container node types.
     */
    public static void collectTargets(
            ResizableArray<StyleEntry> targets,
            TimeNodeListElement list,
            StyledShape shape)
    {
        if (list == null)
        {
            return;
        }

        // Targets are appended depth-first in document order, a node's own match before anything
        // found in its child and sub lists, so callers that keep the last match see the deepest,
        // latest entry.
        for (int n = 0; n < list.getChildren().length; ++n)
        {
            StyleEntry wrapper = list.getChildren()[n];
            TimeTarget animateTarget;

            // 1. Direct target
            if (ObjectConverter.isInstanceOfType(wrapper.value, TimeTarget.class))
            {
                animateTarget = (TimeTarget) wrapper.value;

                addIfSpTarget(targets, animateTarget.target, wrapper, shape);
            }
            // 2. MediaNodeHolder wrapping a media node
            else if (ObjectConverter.isInstanceOfType(wrapper.value, MediaNodeHolder.class))
            {
                animateTarget = ((MediaNodeHolder) wrapper.value).mediaNode.tgtElNode;

                addIfSpTarget(targets, animateTarget.target, wrapper, shape);
            }
            // 3. Standalone media node
            else if (ObjectConverter.isInstanceOfType(wrapper.value, MediaNode.class))
            {
                animateTarget = ((MediaNode) wrapper.value).mediaNode.tgtElNode;

                addIfSpTarget(targets, animateTarget.target, wrapper, shape);
            }

            // 4. Recurse into known container node types
            if (TimingUtils.isKnownNodeType(wrapper.name))
            {
                // This check is independent of the target checks above, so a container node that
                // also targets the shape is added and still descended into.
                CommonTimeNodeData parentNode = TimingUtils.getTimeNodeParent(wrapper);

                if (parentNode != null)
                {
                    // The child list is walked before the sub list; swapping them changes the
                    // order of collected targets and so which entry callers keep last.
                    TimeNodeListElement child = parentNode.childTnLst;
                    if (child != null)
                    {
                        collectTargets(targets, child, shape);
                    }

                    TimeNodeListElement sibling = parentNode.subTnLst;
                    if (sibling != null)
                    {
                        collectTargets(targets, sibling, shape);
                    }
                }
            }
        }
    }

    /**
     * Checks whether the given {@code nameEntry} specifies a {@code spTgt} whose
     * {@code spid} matches {@code owner}'s shape id, and appends {@code styleEntry} to
     * {@code targets} on a match.
     *
     * This is a two-level check:
     * 1. {@code nameEntry.name} must be {@code "spTgt"}.
     * 2. The {@code spid} of the {@code spTgt} must match the id of the owner as a
     *    {@link Shape}; owners that are no {@link Shape} never match.
     */
    public static void addIfSpTarget(
            ResizableArray<StyleEntry> targets,
            StyleEntry nameEntry,
            StyleEntry styleEntry,
            StyledShape owner)
    {
        if (nameEntry == null)
        {
            return;
        }
        // A name of "spTgt" is taken to mean the value is a ShapeTarget; the cast below fails for
        // any other value under that name.
        if (!"spTgt".equals(nameEntry.name))
        {
            return;
        }

        Shape shape = ObjectConverter.castOrNull(owner, Shape.class);

        if (shape == null)
        {
            return;
        }

        // The shape id is escaped before comparing, so an id containing characters that need
        // escaping only matches a spid holding the escaped form.
        if (StringUtils.equalsNullSafe(
                ((ShapeTarget) nameEntry.value).spid,
                XmlValues.escape(shape.getShapeId())))
        {
            targets.appendItem(styleEntry);
        }
    }

    /**
     * Applies slide timing to a single media shape handled through {@link MediaNodeHolder}.
     *
     * Search flow:
     * 1. Navigate from the shape to the slide's timing node list, creating the timing
     *    element when it is missing.
     * 2. Collect all StyleEntry items that target this shape (via {@link #collectTargets}).
     * 3. Among those targets, find a {@link MediaNodeHolder} and read display/loop/volume flags.
     * 4. Gather the items of all providers and of the fallback provider and derive the
     *    play mode of the {@link AudioShape} from their counts.
     */
    public static void applyPlaybackTiming(ZoomAwareControl zoomAware)
    {
        // --- Step 1: Navigate timing tree from shape to slide root ---
        SeriesBase format = ((SlideElement2) zoomAware.getTextBody4()).createFormat();

        // A missing timing element is created and stored on the format; its node list may still be
        // null, in which case collectTargets adds nothing and the shape ends with flags -1.
        SlideTimingElement layout = format.layout;
        if (layout == null)
        {
            layout = new SlideTimingElement();
            format.layout = layout;
        }

        TimeNodeListElement rootNodeList = layout.timeNodeList;

        // --- Step 2: Find all timing entries that target this shape ---
        ResizableArray<StyleEntry> allTargets = new ResizableArray<StyleEntry>();
        collectTargets(allTargets, rootNodeList, (StyledShape) zoomAware);

        MediaNodeHolder mediaHolder = null; // last MediaNodeHolder found in targets
        StyleEntry[] entries = allTargets.toArray(new StyleEntry[0]);

        // --- Step 3: Read display / loop / volume flags ---
        for (StyleEntry entry : entries)
        {
            // Each MediaNodeHolder overwrites what the previous one set, so the last holder in
            // target order decides. A volume below 20 that is not muted leaves the flags as they
            // were, e.g. 19.9 sets nothing while 50 gives 2.
            if (ObjectConverter.isInstanceOfType(entry.value, MediaNodeHolder.class))
            {
                mediaHolder = (MediaNodeHolder) entry.value;

                // hidden unless the media stays shown when stopped
                zoomAware.setHiddenWhenStopped(!mediaHolder.mediaNode.showWhenStopped);

                // loop: repeatCount of +infinity means "play until stopped"
                zoomAware.setLocked2(
                        TimeNodeConverter.parseTime(mediaHolder.mediaNode.cTnNode.repeatCount)
                                == Float.POSITIVE_INFINITY);

                // volume mapping: mute → 0, >=80% → 3 (high), >=50% → 2 (medium), >=20% → 1 (low),
                // otherwise unchanged
                if (mediaHolder.mediaNode.mute)
                {
                    zoomAware.setFlags(0);
                }
                else if (mediaHolder.mediaNode.volume >= 80f)
                {
                    zoomAware.setFlags(3);
                }
                else if (mediaHolder.mediaNode.volume >= 50f)
                {
                    zoomAware.setFlags(2);
                }
                else if (mediaHolder.mediaNode.volume >= 20f)
                {
                    zoomAware.setFlags(1);
                }
            }
        }

        // --- Step 4: Gather the items of all providers ---
        ResizableArray<FormatProvider> containers = new ResizableArray<FormatProvider>();
        ObjectIterator<ItemProvider> iterator
                = zoomAware.getTextBody4().getCursor().interactiveSequences.getIterator();
        ResizableArray.Enumerator<ItemProvider> providers
                = (ResizableArray.Enumerator<ItemProvider>) iterator;

        // The enumerator is disposed in the finally block even when a provider's getItems throws.
        try
        {
            while (providers.hasNext())
            {
                FormatProvider[] items = providers.next().getItems((StyledShape) zoomAware);
                for (FormatProvider item : items)
                {
                    containers.appendItem(item);
                }
            }
        }
        finally
        {
            ObjectConverter.disposeIfInstance(providers, Callback.class);
        }

        // Items of the fallback provider
        FormatProvider[] roots
                = zoomAware.getTextBody4().getCursor().mainSequence.getItems((StyledShape) zoomAware);

        // The zoom index is reset to -1 on every call, whether or not timing was found.
        zoomAware.setZoomIndex(-1);
        SlideHeaderElement head = null;
        AudioShape element = null;

        // Play mode comes from the item counts: one fallback item and no provider items gives 0,
        // or 2 when the holder's numSlides is 999; exactly one provider item gives 1, overriding
        // nothing since the two cases cannot both hold. Any other count leaves playMode untouched.
        if (roots.length == 1 && containers.size == 0)
        {
            element = ObjectConverter.castOrNull(zoomAware, AudioShape.class);
            if (mediaHolder == null || mediaHolder.mediaNode.numSlides != 999)
            {
                element.playMode = 0;
            }
            else
            {
                element.playMode = 2;
            }
        }
        if (containers.size == 1)
        {
            element = ObjectConverter.castOrNull(zoomAware, AudioShape.class);
            element.playMode = 1;
        }
        if (mediaHolder != null)
        {
            element = ObjectConverter.castOrNull(zoomAware, AudioShape.class);
            head = element.getAudioLayout();
            head.narration = mediaHolder.isNarration;
        }
        else
        {
            // Without a holder the flags were never set above, so -1 is the only value written in
            // that case.
            zoomAware.setFlags(-1); // sentinel: no timing found
        }
    }

    /**
     * Applies slide timing to a single media shape handled through {@link MediaNode}.
     *
     * Same search as {@link #applyPlaybackTiming}, but:
     * 1. Reads {@link MediaNode} instead of {@link MediaNodeHolder} and returns when the
     *    slide has no timing element.
     * 2. Writes the play mode to the shape's {@link DepthItem}.
     * 3. Uses the {@link ChartFlagsHolder} setters and gathers the provider items once per
     *    collected entry.
     */
    public static void applyTimingNode(ChartFlagsHolder flagsHolder)
    {
        // --- Step 1: Navigate timing tree from shape to slide root ---
        DepthItem videoHeader = ((VideoShape) flagsHolder).getVideoFormat();

        SeriesBase format = ((SlideElement2) flagsHolder.getTextBody4()).createFormat();
        // Unlike applyPlaybackTiming, a slide without a timing element is left alone: depth and
        // index keep their previous values.
        SlideTimingElement timingNode = format.layout;
        if (timingNode == null)
        {
            return;
        }

        MediaNode mediaNode = null;
        TimeNodeListElement rootNodeList = timingNode.timeNodeList;

        // --- Step 2: Find all timing entries that target this shape ---
        ResizableArray<StyleEntry> allTargets = new ResizableArray<StyleEntry>();
        collectTargets(allTargets, rootNodeList, (StyledShape) flagsHolder);

        StyleEntry[] entries = allTargets.toArray(new StyleEntry[0]);
        // Depth stays -1 when no entry targets the shape, because the play mode and the -1 index
        // below are only written inside the loop.
        videoHeader.depth = -1;

        // --- Step 3: Read display / loop / volume flags ---
        for (StyleEntry entry : entries)
        {
            // mediaNode keeps the last MediaNode seen so far, so entries after it that are not
            // MediaNodes still use its numSlides and skip the -1 index.
            if (ObjectConverter.isInstanceOfType(entry.value, MediaNode.class))
            {
                mediaNode = (MediaNode) entry.value;

                flagsHolder.setReversed(!mediaNode.mediaNode.showWhenStopped);
                flagsHolder.setVisible(
                        TimeNodeConverter.parseTime(mediaNode.mediaNode.cTnNode.repeatCount)
                                == Float.POSITIVE_INFINITY);
                flagsHolder.setShowLabels(mediaNode.fullScreen);
                // Smooth is true only for a fill value of exactly 0.
                flagsHolder.setSmooth(mediaNode.mediaNode.cTnNode.fill == 0);

                // volume mapping: mute → 0, >=80% → 3 (high), >=50% → 2 (medium), >=20% → 1 (low)
                if (mediaNode.mediaNode.mute)
                {
                    flagsHolder.setIndex(0);
                }
                else if (mediaNode.mediaNode.volume >= 80f)
                {
                    flagsHolder.setIndex(3);
                }
                else if (mediaNode.mediaNode.volume >= 50f)
                {
                    flagsHolder.setIndex(2);
                }
                else if (mediaNode.mediaNode.volume >= 20f)
                {
                    flagsHolder.setIndex(1);
                }
                else
                {
                    flagsHolder.setIndex(0);
                }
            }

            // --- Step 4: Gather the items of all providers ---
            ResizableArray<FormatProvider> containers = new ResizableArray<FormatProvider>();
            // The provider items are gathered again for every collected entry; with three entries
            // the providers are asked three times.
            ObjectIterator<ItemProvider> iterator
                    = flagsHolder.getTextBody4().getCursor().interactiveSequences.getIterator();
            ResizableArray.Enumerator<ItemProvider> providers
                    = (ResizableArray.Enumerator<ItemProvider>) iterator;

            try
            {
                while (providers.hasNext())
                {
                    FormatProvider[] items = providers.next().getItems((StyledShape) flagsHolder);
                    for (FormatProvider item : items)
                    {
                        containers.appendItem(item);
                    }
                }
            }
            finally
            {
                Callback.class.isInstance(providers);
            }

            // Items of the fallback provider
            FormatProvider[] roots
                    = flagsHolder.getTextBody4().getCursor().mainSequence.getItems((StyledShape) flagsHolder);

            // Here one fallback item with no provider items gives 0 or 2; exactly one provider
            // item gives 1, and other counts keep the depth from the previous entry or -1.
            if (roots.length == 1 && containers.size == 0)
            {
                // One fallback item and no provider items
                if (mediaNode != null)
                {
                    videoHeader.depth = mediaNode.mediaNode.numSlides == 999 ? 2 : 0;
                }
                else
                {
                    videoHeader.depth = 0;
                }
            }
            else if (containers.size == 1)
            {
                videoHeader.depth = 1;
            }
            if (mediaNode == null)
            {
                flagsHolder.setIndex(-1); // sentinel: no timing found
            }
        }
    }

    /**
     * Finalizes a presentation read: applies pending playback timing, resolves the targets
     * of collected hyperlinks, and clears the style of matching collected entries.
     */
    public static void finalizeContext(
            PresentationPartSorter sorter,
            SlideHost presentation,
            MediaCache context)
    {
        // --- Step 1: Apply timing to pending shapes ---
        ResizableArray.Enumerator<StyledShape> shapes = context.pendingShapes.getEnumerator();

        try
        {
            while (shapes.hasNext())
            {
                StyledShape shape = shapes.next();
                // Order matters: a shape that is both a ZoomAwareControl and a ChartFlagsHolder
                // only gets applyPlaybackTiming.
                if (ObjectConverter.isInstanceOfType(shape, ZoomAwareControl.class))
                {
                    applyPlaybackTiming((ZoomAwareControl) shape);
                }
                else if (ObjectConverter.isInstanceOfType(shape, ChartFlagsHolder.class))
                {
                    applyTimingNode((ChartFlagsHolder) shape);
                }
                else if (ObjectConverter.isInstanceOfType(shape, Presenter.class))
                {
                    ((ShapeFrame) shape).onUpdateStart();
                }
            }
        }
        finally
        {
            ObjectConverter.disposeIfInstance(shapes, Callback.class);
        }

        // --- Step 2: Resolve hyperlink targets ---
        LookupMap.Enumerator entries = context.mediaLists.getEnumerator();

        try
        {
            while (entries.hasNext())
            {
                entries.advance();
                KeyValuePair entry = entries.current;
                String key = (String) entry.key;
                Layoutable target;
                // The counter is read from the context, so every hyperlink entry in this read is
                // resolved the same way. Cases 0 and 3 give null for keys missing from
                // resourceMap; any value outside 0..3 throws and stops resolving the remaining
                // entries.
                switch (context.counter)
                {
                case 0:
                    target = context.resourceMap.containsKey(key)
                            ? (Layoutable) context.resourceMap.get(key)
                            : null;
                    break;
                case 1:
                case 2:
                    target = HyperlinkHelper.resolveSlide(key, context);
                    break;
                case 3:
                    target = context.resourceMap.containsKey(key)
                            ? (Layoutable) context.resourceMap.get(key)
                            : null;
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
                }

                ResizableArray.Enumerator shapeList = ((ResizableArray) entry.value).getEnumerator();

                try
                {
                    while (shapeList.hasNext())
                    {
                        ShapeInfo shapeInfo = (ShapeInfo) shapeList.next();
                        Hyperlink2 link = (Hyperlink2) shapeInfo;
                        // Every link listed under the key gets the same target, including null
                        // when the key did not resolve.
                        link.emptyState.textBody = (SlideRef) target;
                    }
                }
                finally
                {
                    Callback.class.isInstance(shapeList);
                }
            }
        }
        finally
        {
            // The enumerator is disposed only when it is a Callback.
            if (Callback.class.isInstance(entries))
            {
                ((Callback) entries).dispose();
            }
        }

        // --- Step 3: Clear the style of entries whose track has index 8 and no border ---
        ElementCollector textBox = ((Presentation) presentation).getCollector();
        ResizableArray.Enumerator<TrackHolder> holders = textBox.collect(
                textBox.presentation,
                new ShapeFilter(textBox)).getEnumerator();

        try
        {
            while (holders.hasNext())
            {
                TrackHolder borderHolder = holders.next();
                ShapeInfo track = borderHolder.getCurrentTrack();

                // Only tracks with index 8 and no border have their holder's style cleared; all
                // other holders keep their style.
                if (track.getIndex() == 8 && track.getBorder() == null)
                {
                    borderHolder.getStyle().clear();
                }
            }
        }
        finally
        {
            Callback.class.isInstance(holders);
        }
    }

    /**
     * Loads the embedded project data part into the presentation's data model and flat state.
     */
    public final void readEmbeddedData(PresentationPartSorter sorter, SlideHost presentation)
    {
        // No secondary part means nothing is loaded and the part is not marked ready.
        final PartData vbaPart = sorter.secondaryPart;
        if (vbaPart == null)
        {
            return;
        }

        final byte[] vba = vbaPart.getBytes();
        if (vba != null)
        {
            // dataModel is first set to the raw project and then replaced by the wrapper's
            // project, so after this block it holds project.project.
            app.vba.VbaProject data = ((Presentation) presentation).dataModel = new app.vba.VbaProject(vba);
            VbaProject project = new VbaProject(data);
            ((Presentation) presentation).slideMasters = project;
            ((Presentation) presentation).dataModel = project.project;
        }

        ((Presentation) presentation).model.imageData = sorter.secondaryPart.getBytes();
        ((Presentation) presentation).model.loader = ((Presentation) presentation).slideMasters.copy();

        // The part is marked ready only after all assignments above completed without throwing.
        sorter.secondaryPart.ready = true;
    }

    /**
     * Groups the slide parts by the target of their first slide-master relationship.
     */
    public static void registerNamedShapes(
            PresentationPartSorter sorter,
            MediaCache context)
    {
        final ContentPart[] allParts
                = (ContentPart[]) sorter.slideList.toArray(new ContentPart[0]);
        for (ContentPart part : allParts)
        {
            final PackageRelationship[] masterLinks = part.relationships
                    .findArrayByName(SlideMasterType.RELATIONSHIP_TYPE);
            // Only the first slide-master relationship counts; parts without one are not grouped
            // at all.
            if (masterLinks != null && masterLinks.length > 0)
            {
                final SortedDictionary<String, SortedDictionary<String, ContentPart>> lookup
                        = context.nestedMaps;
                // The group for a master is created on first use, so each master target maps to
                // one dictionary of parts keyed by part name.
                if (!lookup.containsKey(masterLinks[0].target))
                {
                    context.nestedMaps.add(
                            masterLinks[0].target,
                            new SortedDictionary<String, ContentPart>());
                }
                ((SortedDictionary<String, ContentPart>) lookup.get(masterLinks[0].target)).add(part.partName, part);
            }
        }
    }

    /**
     * Main entry point: reads the package from the stream, creating a default master when
     * the package lists no slide parts, and processes each listed slide part otherwise.
     */
    public final void readPresentation(
            final Presentation presentation,
            final ByteStream stream,
            final EmptyMathMarker emptyMarker1,
            final NoOpSink progressSink)
    {
        MasterSlide layout;
        ParagraphFormat format;
        ParagraphFormat format2;
        try
        {
            // The sorter is built inside the try, so failures while opening the package are
            // wrapped like all other runtime failures.
            final PresentationPartSorter sorter = new PresentationPartSorter(stream, true);
            // A package that lists no slide parts still gets one default master; the loop below
            // then runs zero times.
            if (sorter.customList.size == 0)
            {
                context = new MediaCache(
                        presentation,
                        progressSink);

                final ContentPart themePartx = sorter.themePart;
                if (themePartx != null)
                {
                    new ThemeReader(
                            themePartx,
                            context)
                                    .readThemeFromSlide(
                                            presentation);
                }

                layout = new MasterSlide(
                        presentation.drawingCache);
                MathUtils.setSlot(
                        layout,
                        (byte) 0);

                MathUtils.setSlot(
                        layout,
                        (byte) 15);
                MathUtils.setSlot(
                        layout,
                        (byte) 31);

                MathUtils.setSlot(
                        layout,
                        (byte) 28);
                MathUtils.setSlot(
                        layout,
                        (byte) 32);

                MathUtils.setSlot(
                        layout,
                        (byte) 10);
                MathUtils.setSlot(
                        layout,
                        (byte) 11);
                MathUtils.setSlot(
                        layout,
                        (byte) 33);
                MathUtils.setSlot(
                        layout,
                        (byte) 34);

                MathUtils.setSlot(
                        layout,
                        (byte) 24);

                MathUtils.setSlot(
                        layout,
                        (byte) 26);

                format = layout.themeColors.createParagraphFormat();
                ((ColorFormat3) (format)).setLevel(
                        2);

                // Each of the twelve scheme entries is set to its own index, e.g. entry 7 gets 7.
                final ColorScheme scheme = layout.themeHolder.holder;

                scheme.setColor(
                        0,
                        (byte) 0);

                scheme.setColor(
                        1,
                        (byte) 1);

                scheme.setColor(
                        2,
                        (byte) 2);

                scheme.setColor(
                        3,
                        (byte) 3);

                scheme.setColor(
                        4,
                        (byte) 4);

                scheme.setColor(
                        5,
                        (byte) 5);

                scheme.setColor(
                        6,
                        (byte) 6);

                scheme.setColor(
                        7,
                        (byte) 7);

                scheme.setColor(
                        8,
                        (byte) 8);

                scheme.setColor(
                        9,
                        (byte) 9);

                scheme.setColor(
                        10,
                        (byte) 10);

                scheme.setColor(
                        11,
                        (byte) 11);

                layout.themeColors.setColorMode(
                        3);

                format2 = ((FillFormat) layout.bodyStyle.getLevels()[1].getFillRef().getFill())
                        .getFillBase();
                ((ColorFormat3) (format2)).setLevel(
                        3);

                // The master is added to the drawing cache before it registers itself in its
                // layout registry.
                presentation.drawingCache.slides.appendItem(
                        layout);
                layout.layoutRegistry.register(
                        layout);
            }

            for (int i = 0; i < sorter.customList.size; i++)
            {
                // Each listed part gets a fresh context, so the context field ends up holding the
                // one of the last part read.
                context = new MediaCache(
                        presentation,
                        progressSink);

                final DocumentModel flatState = presentation.model;
                ContentTypeIndex.lookupIndex(
                        sorter.customList.getItem(i).contentType.contentType(),
                        0);
                if (flatState == null)
                {
                    throw null;
                }

                // Images, audio and video are registered in the context before the theme, the
                // master grouping and the slide part are read; the serializer shares this context.
                for (ContentPart part : sorter.loadedParts.toArray(new ContentPart[0]))
                {
                    for (ContentPart part2 : part.getRelatedParts(ImageContentType.relationshipType))
                    {
                        context.loadImage(part2);
                    }
                }
                for (ContentPart part3 : sorter.getParts())
                {
                    if (StringUtils.startsWith(
                            part3.contentType.contentType(),
                            "audio/"))
                    {
                        context.getPicture(part3);
                    }
                }
                for (ContentPart part4 : sorter.getParts())
                {
                    if (!StringUtils.startsWith(
                            part4.contentType.contentType(),
                            "video/"))
                    {
                        continue;
                    }
                    context.getDrawing(part4);
                }
                final ContentPart themePart = sorter.themePart;
                if (themePart != null)
                {
                    new ThemeReader(
                            themePart,
                            context)
                                    .readThemeFromSlide(
                                            presentation);
                }

                // Master grouping fills nestedMaps of the new context and must precede the
                // serializer run that uses the same context.
                registerNamedShapes(
                        sorter,
                        context);

                final ContentPart slidePart = sorter.customList.getItem(i);
                new PresentationSerializer(
                        slidePart,
                        context)
                                .readPresentation(
                                        presentation);

                // Embedded data is read after the slide part has been parsed.
                readEmbeddedData(
                        sorter,
                        presentation);

                // The thumbnail is optional; without a tertiary part nothing is set and no part is
                // marked ready.
                init:
                {
                    final PartData thumbPart = sorter.tertiaryPart;
                    if (thumbPart == null)
                    {
                        break init;
                    }
                    presentation.model.thumbnail = thumbPart.getBytes();
                    sorter.tertiaryPart.ready = true;
                }

                // finalizeContext works on the pending shapes and hyperlink lists of this context,
                // so it runs after the serializer.
                finalizeContext(
                        sorter,
                        presentation,
                        context);

                if (i < sorter.customList.size - 1)
                {
                    continue;
                }
            }
        }
        catch (RuntimeException e)
        {
            // Every runtime failure is wrapped with its message and cause kept; this one type
            // becomes PptxUnsupportedFormatException, all others PptxReadException.
            if (ObjectConverter
                    .isInstanceOfType(
                            e,
                            com.aspose.slides.internal.lq.aq.class))
            {
                throw new PptxUnsupportedFormatException(
                        e.getMessage(),
                        e);
            }
            throw new PptxReadException(
                    e.getMessage(),
                    e);
        }
    }
}
