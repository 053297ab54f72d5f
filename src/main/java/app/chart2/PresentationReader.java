/*
 * Reads an Office Open XML presentation package into a Presentation model. read() sets the shared
 * MediaCache and presentation part, then runs the part readers in a fixed order: custom XML,
 * document properties, comment authors, media, table styles, theme, layout index, the presentation
 * itself, the VBA part, the thumbnail bytes, presentation and view properties, signatures,
 * leftover relationships and finally shape links. Readers set ready on each part they consume, so
 * readRelationships keeps only the unclaimed parts as embedded files. Static helpers walk a
 * slide's timing tree to find the nodes that target a shape and turn them into audio and video
 * playback settings.
 */
package app.chart2;
import odf.elements.AnimationEffect;

import com.aspose.slides.PptxReadException;
import com.aspose.slides.PptxUnsupportedFormatException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.collections.Enumerator;
import app.collections2.LookupMap;
import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.contenttype.CommentAuthorsContentType;
import app.contenttype.ContentPart;
import app.contenttype.ContentTypesPartType;
import app.contenttype.CustomXmlPropsContentType;
import app.contenttype.XmlType;
import app.contenttype.ImageContentType;
import app.contenttype.PackageRelationship;
import app.contenttype.PresentationPackage;
import app.contenttype.RelationshipsPart;
import app.contenttype.SlideMasterType;
import app.media.chunks.ArrayHelper;
import app.io2.ByteStream;
import app.io2.TextReader;
import app.registry.ObjectConverter;
import app.compound.storage.CompoundFile;
import app.text.Callback;
import app.text.Disposable;
import app.text.EnumBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.engine.core.internal.document.Task;
import lombok.SneakyThrows;
import odf.elements.ValBoolElement;
import odf.elements.CommentAuthorParser;
import odf.elements.CommentAuthors;
import odf.elements.CommonTimeNodeData;
import odf.elements.DatastoreItem;
import odf.elements.IntValueElement;
import odf.elements.DigitalSignature;
import odf.elements.FormulaElement;
import odf.elements.ExtensionList4;
import odf.elements.MediaNode;
import odf.elements.MediaNodeHolder;
import odf.elements.MediaTimingParser;
import odf.elements.WindowViewState;
import odf.elements.ViewProperties;
import odf.elements.RelationshipRef4;
import odf.elements.SlideListParser;
import odf.elements.OutlineViewProperties;
import odf.elements.PresentationPropertiesElement;
import odf.elements.SchemaRefListParser;
import odf.elements.ShapeTarget;
import odf.elements.SignatureReference;
import odf.elements.SlideTimingElement;
import odf.elements.SlideViewPrElement;
import odf.elements.StyleEntry;
import odf.elements.TimeNodeListElement;
import odf.elements.TimeTarget;
import odf.elements.ViewPropertiesElement;

/**
 * The instance readers share the two fields below, and read() assigns both before calling any of
 * them, so those readers are meant to run through read().
 */
public class PresentationReader {
   /**
    * Created in read() from the presentation and the interruption token; every instance reader
    * hands it to the part readers it builds.
    */
   public MediaCache context;
   /**
    * Assigned in read() from the package; readCommentAuthors throws a NullPointerException when it
    * is still null.
    */
   public ContentPart presentationPart;

   /**
    * Depth-first walk that appends to nodes every timing node aimed at the shape's id, with a
    * parent appended before anything found under it. A TimeTarget value carries its target
    * directly, while MediaNodeHolder and MediaNode values carry it in mediaNode.tgtElNode. A null
    * list adds nothing, so an empty or missing timing tree gives an empty result.
    */
   public static void collectTimeNodes(ResizableArray<StyleEntry> nodes, TimeNodeListElement nodeList, StyledShape shape) {
      if (nodeList == null) {
         return;
      }
      for (int i = 0; i < nodeList.getChildren().length; i++) {
         StyleEntry node = nodeList.getChildren()[i];
         TimeTarget target;
         if (ObjectConverter.isInstanceOfType(node.value, TimeTarget.class)) {
            target = (TimeTarget) node.value;
            addIfTargetsShape(nodes, target.target, node, shape);
         } else if (ObjectConverter.isInstanceOfType(node.value, MediaNodeHolder.class)) {
            target = ((MediaNodeHolder) node.value).mediaNode.tgtElNode;
            addIfTargetsShape(nodes, target.target, node, shape);
         } else if (ObjectConverter.isInstanceOfType(node.value, MediaNode.class)) {
            target = ((MediaNode) node.value).mediaNode.tgtElNode;
            addIfTargetsShape(nodes, target.target, node, shape);
         }
         // The walk descends into the child and sub lists of every known node type whether or not
         // the node itself matched, so nested effects on the same shape are found too.
         if (TimingUtils.isKnownNodeType(node.name)) {
            CommonTimeNodeData timeNode = TimingUtils.getTimeNodeParent(node);
            if (timeNode != null) {
               TimeNodeListElement childList = timeNode.childTnLst;
               if (childList != null) {
                  collectTimeNodes(nodes, childList, shape);
               }
               TimeNodeListElement subList = timeNode.subTnLst;
               if (subList != null) {
                  collectTimeNodes(nodes, subList, shape);
               }
            }
         }
      }
   }

   /**
    * Takes the node out of the time node list that holds it, searching the lists below nodeList as
    * collectTimeNodes walks them (child and sub lists of every known node type); true once removed.
    */
   public static boolean removeTimeNode(TimeNodeListElement nodeList, StyleEntry node) {
      if (nodeList == null) {
         return false;
      }
      // The node is first looked for directly in this list, and only after that in the lists
      // nested under its known node types.
      if (nodeList.children.removeItem(node)) {
         return true;
      }
      for (StyleEntry child : nodeList.getChildren()) {
         if (TimingUtils.isKnownNodeType(child.name)) {
            CommonTimeNodeData timeNode = TimingUtils.getTimeNodeParent(child);
            // Short-circuit evaluation searches subTnLst only when childTnLst did not hold the
            // node, and the first removal ends the whole search.
            if (timeNode != null && (removeTimeNode(timeNode.childTnLst, node) || removeTimeNode(timeNode.subTnLst, node))) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Only targets named "spTgt" count, and only when the shape is a Shape. The spid string is
    * compared with the shape id formatted by XmlValues.format, for example spid "4" matches shape
    * id 4. A null target, any other target kind, or a shape that is not a Shape adds nothing.
    */
   public static void addIfTargetsShape(ResizableArray<StyleEntry> nodes, StyleEntry target, StyleEntry node, StyledShape shape) {
      if (target != null && "spTgt".equals(target.name)) {
         Shape targetShape = ObjectConverter.castOrNull(shape, Shape.class);
         if (targetShape == null) {
            return;
         }
         if (StringUtils.equalsNullSafe(((ShapeTarget) target.value).spid, XmlValues.format(targetShape.getShapeId()))) {
            nodes.appendItem(node);
         }
      }
   }

   /**
    * Derives an audio frame's playback state from the slide timing nodes aimed at it, the volume
    * level, and the play mode from how many main and interactive effects target it. When several
    * media nodes match, the last one collected supplies mediaNode. Video nodes found for the frame
    * are taken out of the slide's timing tree.
    */
   public static void readAudioSettings(ZoomAwareControl audioFrame) {
      SeriesBase slideData = ((SlideElement2) audioFrame.getTextBody4()).createFormat();
      // A slide without timing gets an empty timing element stored on its data, so the timing tree
      // can be searched and the slide keeps that empty element afterwards.
      if (slideData.layout == null) {
         slideData.layout = new SlideTimingElement();
      }
      StyleEntry[] nodes = getTimeNodesForShape(slideData.layout.timeNodeList, (StyledShape) audioFrame);
      MediaTimingParser mediaNode = null;
      // Stays 0, so a single main effect without the 999 slide count gives play mode 0.
      int defaultPlayMode = 0;
      MediaNodeHolder audioNode = null;
      MediaNode videoNode = null;
      for (StyleEntry node : nodes) {
         if (ObjectConverter.isInstanceOfType(node.value, MediaNodeHolder.class)) {
            audioNode = (MediaNodeHolder) node.value;
            mediaNode = audioNode.mediaNode;
         } else if (ObjectConverter.isInstanceOfType(node.value, MediaNode.class)) {
            videoNode = (MediaNode) node.value;
            mediaNode = videoNode.mediaNode;
            // Removing the node from the slide's timing tree does not disturb this loop, because nodes
            // is a fresh array built by getTimeNodesForShape.
            removeTimeNode(slideData.layout.timeNodeList, node);
         }
      }
      if (mediaNode != null) {
         // The frame is hidden when stopped exactly when the media node says not to show it when
         // stopped.
         audioFrame.setHiddenWhenStopped(!mediaNode.showWhenStopped);
         // Set to true only when the common time node duration parses to positive infinity, and to
         // false for any finite duration.
         audioFrame.setLocked2(TimeNodeConverter.parseTime(mediaNode.cTnNode.dur) == Float.POSITIVE_INFINITY);
         // Muted media gives flag level 0. Otherwise volume 80 or more gives 3, 50 to under 80
         // gives 2, and 20 to under 50 gives 1. For example, volume 65.0 gives 2. Below 20 the
         // flags are left as they were.
         if (mediaNode.mute) {
            audioFrame.setFlags(0);
         } else {
            float volume = mediaNode.volume;
            if (volume >= 80.0F) {
               audioFrame.setFlags(3);
            } else if (volume >= 50.0F) {
               audioFrame.setFlags(2);
            } else if (volume >= 20.0F) {
               audioFrame.setFlags(1);
            }
         }
      }
      // Collects the effects that every interactive sequence of the slide's timeline holds for
      // this frame. Only the total count is used below.
      ResizableArray effects = new ResizableArray<>();
      Enumerator<ShapeTree> sequences = audioFrame.getTextBody4().getTimeline().interactiveSequences.getEnumerator();
      ResizableArray.ListEnumerator<ShapeTree> enumerator = (ResizableArray.ListEnumerator) sequences;
      try {
         while (enumerator.hasNext()) {
            FormatProvider[] sequenceEffects = enumerator.next().getItems((StyledShape) audioFrame);
            for (FormatProvider effect : sequenceEffects) {
               effects.appendItem(effect);
            }
         }
      } catch (Throwable e) {
         ObjectConverter.isIteratorOf(sequences, Callback.class);
         throw e;
      }
      ObjectConverter.isIteratorOf(enumerator, Callback.class);
      FormatProvider[] mainEffects = audioFrame.getTextBody4().getTimeline().mainSequence.getItems((StyledShape) audioFrame);
      // The zoom index is reset to -1 each time the settings are read, before the play mode is
      // chosen.
      audioFrame.setZoomIndex(-1);
      // Exactly one main-sequence effect and no interactive effect selects 2 when the node's slide
      // count is 999 and defaultPlayMode otherwise. For example, main 1, interactive 0 and
      // numSlides 999 give 2. The frame must be an AudioShape for these assignments to succeed.
      if (mainEffects.length == 1 && effects.size == 0) {
         ObjectConverter.castOrNull(audioFrame, AudioShape.class).playMode =
               mediaNode != null && (mediaNode.numSlides & 0xffffffffL) == 999L ? 2 : defaultPlayMode;
      }
      // Exactly one interactive effect gives play mode 1 whatever the main sequence holds. Any
      // other combination leaves the play mode unchanged.
      if (effects.size == 1) {
         ObjectConverter.castOrNull(audioFrame, AudioShape.class).playMode = 1;
      }
      if (audioNode != null) {
         // The narration flag comes only from a MediaNodeHolder node. A frame matched only by
         // MediaNode nodes keeps its current narration value.
         ObjectConverter.castOrNull(audioFrame, AudioShape.class).getAudioLayout().narration = audioNode.isNarration;
      }
      // With no media node of either kind aimed at the frame, the flags become -1. In that case
      // the volume step above never ran.
      if (audioNode == null && videoNode == null) {
         audioFrame.setFlags(-1);
      }
   }

   /**
    * Reads a video frame's playback settings from the timing nodes aimed at it. Unlike the audio
    * path, it returns at once when the slide has no timing element and creates none. The depth,
    * which holds the play mode, starts at -1, and the body runs once per collected node. With no
    * node, the depth stays -1 and the index is not set.
    */
   public static void readVideoSettings(ChartFlagsHolder videoFrame) {
      DepthItem playback = ((VideoShape) videoFrame).getVideoFormat();
      SlideTimingElement timingElement = ((SlideElement2) videoFrame.getTextBody4()).createFormat().layout;
      if (timingElement == null) {
         return;
      }
      MediaNode videoNode = null;
      StyleEntry[] nodes = getTimeNodesForShape(timingElement.timeNodeList, (StyledShape) videoFrame);
      playback.depth = -1;
      for (StyleEntry node : nodes) {
         if (ObjectConverter.isInstanceOfType(node.value, MediaNode.class)) {
            videoNode = (MediaNode) node.value;
            // reversed, visible, showLabels and smooth hold, in that order: hidden when stopped,
            // infinite duration, full screen, and a fill value of 0.
            videoFrame.setReversed(!videoNode.mediaNode.showWhenStopped);
            videoFrame.setVisible(TimeNodeConverter.parseTime(videoNode.mediaNode.cTnNode.dur) == Float.POSITIVE_INFINITY);
            videoFrame.setShowLabels(videoNode.fullScreen);
            videoFrame.setSmooth(videoNode.mediaNode.cTnNode.fill == 0);
            MediaTimingParser mediaNode = videoNode.mediaNode;
            if (mediaNode.mute) {
               videoFrame.setIndex(0);
            } else {
               float volume = mediaNode.volume;
               // Unlike audio, a volume under 20 gives 0 instead of leaving the index alone. For
               // example, 35.0 gives 1 and 10.0 gives 0.
               videoFrame.setIndex(volume >= 80.0F ? 3 : volume >= 50.0F ? 2 : volume >= 20.0F ? 1 : 0);
            }
         }
         // The interactive effects are collected again on each pass of the outer loop, so each
         // pass decides the depth from the same counts.
         ResizableArray effects = new ResizableArray<>();
         Disposable sequences = videoFrame.getTextBody4().getTimeline().interactiveSequences.getEnumerator();
         ResizableArray.ListEnumerator enumerator = (ResizableArray.ListEnumerator) sequences;
         try {
            while (enumerator.hasNext()) {
               FormatProvider[] sequenceEffects = ((ShapeTree) enumerator.next()).getItems((StyledShape) videoFrame);
               for (FormatProvider effect : sequenceEffects) {
                  effects.appendItem(effect);
               }
            }
         } catch (Throwable e) {
            if (Disposable.class.isInstance(sequences)) {
               sequences.dispose();
            }
            throw e;
         }
         if (Disposable.class.isInstance(enumerator)) {
            enumerator.dispose();
         }
         // The rules match audio: one main effect with no interactive effect gives 2 or 0, and
         // exactly one interactive effect gives 1.
         if (videoFrame.getTextBody4().getTimeline().mainSequence.getItems((StyledShape) videoFrame).length == 1 && effects.size == 0) {
            if (videoNode != null) {
               playback.depth = (videoNode.mediaNode.numSlides & 0xffffffffL) == 999L ? 2 : 0;
            } else {
               playback.depth = 0;
            }
         } else if (effects.size == 1) {
            playback.depth = 1;
         }
         // A collected node that is not a MediaNode, seen before any MediaNode, leaves videoNode
         // null and sets the index to -1.
         if (videoNode == null) {
            videoFrame.setIndex(-1);
         }
      }
   }

   /**
    * Appends a copy of the relationship, with the same id, type, target and target mode and null
    * as the first constructor argument, whether or not an embedded file matches its target. When
    * one does and has no relationship type yet, it takes the relationship's type.
    */
   public static void addRelationship(DocumentModel model, ResizableArray<PackageRelationship> relationships, PackageRelationship relationship) {
      EmbeddedFile embeddedFile = model.settings.findByTarget(relationship.target);
      PackageRelationship item;
      if (embeddedFile != null) {
         if (StringUtils.isNullOrEmpty(embeddedFile.relationshipType)) {
            embeddedFile.relationshipType = relationship.relType;
         }
         item = new PackageRelationship(null, relationship.relId, relationship.relType, relationship.target, relationship.targetMode);
      } else {
         item = new PackageRelationship(null, relationship.relId, relationship.relType, relationship.target, relationship.targetMode);
      }
      relationships.appendItem(item);
   }

   /**
    * Runs after the other readers have marked their parts ready, so only the leftover parts are
    * kept. It then records package and presentation relationships according to the cache's counter
    * mode, and copies each slide-like part's relationships into the data of the slide read from
    * it.
    */
   public static void readRelationships(PresentationPackage pkg, SlideHost host, MediaCache ctx) {
      DocumentModel model = ((Presentation) host).model;
      // Parts that no reader marked as processed are kept as embedded files.
      for (ContentPart part : pkg.getParts()) {
         // Relationships parts and the content types part are never stored. Marking a stored part
         // ready keeps it from being stored twice.
         if (!ObjectConverter.isInstanceOfType(part.contentType, RelationshipsPart.class) && !part.ready
               && !ObjectConverter.isInstanceOfType(part.contentType, ContentTypesPartType.class)) {
            model.settings.add(part.name, part.getData(), part.contentType.getContentType(),
                  part.contentType.relationshipType() != null ? part.contentType.relationshipType().uri : "", part.relationships);
            part.ready = true;
         }
      }
      // Mode 0 records relationships, modes 1 to 3 skip this step, and any other value throws
      // ArgumentOutOfRangeException.
      int mode = ctx.counter;
      if (mode != 0) {
         if (mode != 1 && mode != 2 && mode != 3) {
            throw new ArgumentOutOfRangeException();
         }
      } else {
         // Every relationship of the presentation part is copied into model.items, whether or not
         // it matches an embedded file.
         for (PackageRelationship relationship : pkg.presentationPart.relationships.getInternalRelationships()) {
            addRelationship(model, model.items, relationship);
         }
         // Package-level relationships are recorded only when their target is one of the stored
         // embedded files, and those copies are marked used.
         for (PackageRelationship relationship : pkg.relationships.getInternalRelationships()) {
            ResizableArray<PackageRelationship> relationships = model.items;
            EmbeddedFile embeddedFile = model.settings.findByTarget(relationship.target);
            if (embeddedFile != null) {
               if (StringUtils.isNullOrEmpty(embeddedFile.relationshipType)) {
                  embeddedFile.relationshipType = relationship.relType;
               }
               PackageRelationship packageItem = new PackageRelationship(null, relationship.relId, relationship.relType, relationship.target, relationship.targetMode);
               packageItem.used = true;
               relationships.appendItem(packageItem);
            }
         }
      }
      // Order of the combined list: slides, layouts, masters, notes slides, notes masters and
      // handout masters.
      ResizableArray parts = new ResizableArray<>();
      ContentPart[] slideParts = pkg.slideParts.toArray(new ContentPart[0]);
      for (ContentPart part : slideParts) {
         parts.appendItem(part);
      }
      ContentPart[] layoutParts = pkg.slideLayoutParts.toArray(new ContentPart[0]);
      for (ContentPart part : layoutParts) {
         parts.appendItem(part);
      }
      ContentPart[] masterParts = pkg.slideMasterParts.toArray(new ContentPart[0]);
      for (ContentPart part : masterParts) {
         parts.appendItem(part);
      }
      ContentPart[] notesParts = pkg.notesSlideParts.toArray(new ContentPart[0]);
      for (ContentPart part : notesParts) {
         parts.appendItem(part);
      }
      ContentPart[] notesMasterParts = pkg.notesMasterParts.toArray(new ContentPart[0]);
      for (ContentPart part : notesMasterParts) {
         parts.appendItem(part);
      }
      ContentPart[] handoutParts = pkg.handoutMasterParts.toArray(new ContentPart[0]);
      for (ContentPart part : handoutParts) {
         parts.appendItem(part);
      }
      ResizableArray.ListEnumerator enumerator = parts.getEnumerator();
      try {
         while (enumerator.hasNext()) {
            ContentPart part = (ContentPart) enumerator.next();
            // Only parts that became an entry in resourceMap get their relationships copied, into
            // the relationships of that entry's format data. Other parts are skipped.
            if (ctx.resourceMap.containsKey(part.name)) {
               SeriesBase slideData = ((SlideElement2) ctx.resourceMap.getItem(part.name)).createFormat();
               for (PackageRelationship relationship : part.relationships.getInternalRelationships()) {
                  addRelationship(model, slideData.relationships, relationship);
               }
            }
         }
      } finally {
         Disposable.class.isInstance(enumerator);
      }
   }

   /**
    * Same as readRelationships, kept under a second name.
    */
   public static void linkParts(PresentationPackage pkg, SlideHost host, MediaCache ctx) {
      readRelationships(pkg, host, ctx);
   }

   /**
    * Same as resolveShapeLinks, kept under a second name.
    */
   public static void finish(PresentationPackage pkg, SlideHost host, MediaCache ctx) {
      resolveShapeLinks(pkg, host, ctx);
   }

   /**
    * Same as indexLayoutParts, kept under a second name.
    */
   public static void prepareMaster(PresentationPackage pkg, MediaCache ctx) {
      indexLayoutParts(pkg, ctx);
   }

   /**
    * Groups the layout parts by the master that each one's first slide-master relationship
    * targets. The result goes into ctx.nestedMaps as master target, then layout part name, then
    * part. For example, two layouts pointing at one master give one inner map with two entries. A
    * layout with no such relationship is left out.
    */
   public static void indexLayoutParts(PresentationPackage pkg, MediaCache ctx) {
      for (ContentPart part : pkg.slideLayoutParts.toArray(new ContentPart[0])) {
         PackageRelationship[] rels = part.relationships.getByType(SlideMasterType.RELATIONSHIP_TYPE);
         if (rels != null && rels.length > 0) {
            SortedDictionary<String, SortedDictionary<String, ContentPart>> layoutsByMaster = ctx.nestedMaps;
            // The inner map for a master is created on its first layout and reused for each later
            // layout of that master.
            if (!layoutsByMaster.containsKey(rels[0].target)) {
               ctx.nestedMaps.addItem(rels[0].target, new SortedDictionary<>());
            }
            ((SortedDictionary<String, ContentPart>) layoutsByMaster.getItem(rels[0].target)).addItem(part.name, part);
         }
      }
   }

   /**
    * Runs three passes after all parts are read. It applies media settings to pending shapes,
    * points each collected hyperlink at the slide named by its key, and clears the style of linked
    * shapes whose kind-8 hyperlink found no slide.
    */
   public static void resolveShapeLinks(PresentationPackage pkg, SlideHost host, MediaCache ctx) {
      ResizableArray.ListEnumerator<StyledShape> shapes = ctx.pendingShapes.getEnumerator();
      try {
         while (shapes.hasNext()) {
            StyledShape shape = shapes.next();
            // The checks run in order and continue after a match, so a shape that is both a
            // ZoomAwareControl and a ChartFlagsHolder only gets the audio settings.
            if (ObjectConverter.isInstanceOfType(shape, ZoomAwareControl.class)) {
               readAudioSettings((ZoomAwareControl) shape);
               continue;
            }
            if (ObjectConverter.isInstanceOfType(shape, ChartFlagsHolder.class)) {
               readVideoSettings((ChartFlagsHolder) shape);
               continue;
            }
            // Frames that are neither audio nor video get refreshed when they are ShapeFrame
            // instances. Every other shape is left untouched.
            if (ObjectConverter.isInstanceOfType(shape, ShapeFrame.class)) {
               ((Shape) shape).refresh();
            }
         }
      } finally {
         ObjectConverter.isIteratorOf(shapes, Callback.class);
      }
      // Each hyperlink list is keyed by part name. Modes 0 and 3 look the slide up directly and
      // modes 1 and 2 go through HyperlinkHelper.resolveSlide. A name with no slide leaves the
      // hyperlink's target slide null.
      LookupMap.Enumerator links = ctx.mediaLists.getEnumerator();
      try {
         while (links.hasNext()) {
            links.advance();
            KeyValuePair entry = links.current;
            String partName = (String) entry.key;
            int mode = ctx.counter;
            Layoutable slide;
            if (mode != 0) {
               if (mode == 1 || mode == 2) {
                  slide = HyperlinkHelper.resolveSlide(partName, ctx);
               } else {
                  if (mode != 3) {
                     throw new ArgumentOutOfRangeException();
                  }
                  slide = ctx.resourceMap.containsKey(partName) ? (Layoutable) ctx.resourceMap.getItem(partName) : null;
               }
            } else {
               slide = ctx.resourceMap.containsKey(partName) ? (Layoutable) ctx.resourceMap.getItem(partName) : null;
            }
            ResizableArray.ListEnumerator hyperlinks = ((ResizableArray) entry.value).getEnumerator();
            try {
               while (hyperlinks.hasNext()) {
                  ((Hyperlink2) (ShapeInfo) hyperlinks.next()).emptyState.textBody = (SlideRef) slide;
               }
            } finally {
               Disposable.class.isInstance(hyperlinks);
            }
         }
      } finally {
         if (Disposable.class.isInstance(links)) {
            links.dispose();
         }
      }
      // The collector gathers the presentation's linked shapes through a ShapeFilter built on that
      // same collector.
      ElementCollector slides = ((Presentation) host).getCollector();
      ResizableArray.ListEnumerator<TrackHolder> linkedShapes = slides.collect((Presentation) host, new ShapeFilter(slides)).getEnumerator();
      try {
         while (linkedShapes.hasNext()) {
            TrackHolder linkedShape = linkedShapes.next();
            ShapeInfo hyperlink = linkedShape.getCurrentTrack();
            // Only hyperlinks of kind 8 whose target slide stayed null during the pass above lose
            // their shape's style. Other kinds are kept even when unresolved.
            if (hyperlink.getIndex() == 8 && ((Hyperlink2) hyperlink).emptyState.textBody == null) {
               linkedShape.getStyle().clear();
            }
         }
      } finally {
         Disposable.class.isInstance(linkedShapes);
      }
   }

   /**
    * All "Signature" elements in one part are merged into a single TextData. Every signature
    * part is marked processed so that it is not kept as an embedded file.
    */
   public static void readDigitalSignatures(PresentationPackage pkg, SlideHost host, MediaCache ctx) {
      ResizableArray signatureParts = pkg.signatureParts;
      for (ContentPart part : (ContentPart[]) signatureParts.toArray(new ContentPart[0])) {
         TextData signature = new TextData();
         ValueRecord reader = new ValueRecord(part, ctx);
         reader.beginRead();
         // Every node of type 1 named "Signature" is read, checked by
         // OoxmlSignatureBuilder.verify, and added to the same TextData, which is appended once
         // per part even when it holds no signature.
         while (reader.parsedTree.read()) {
            if (reader.parsedTree.getNodeType() == 1 && "Signature".equals(reader.parsedTree.getLocalName())) {
               DigitalSignature element = new DigitalSignature(reader.parsedTree);
               ContentPart currentPart = (ContentPart) reader.part;
               reader.getAutoShape();
               OoxmlSignatureBuilder.verify(signature, element, currentPart);
            }
         }
         reader.endRead();
         ((Presentation) host).digitalSignatures.items.appendItem(signature);
         part.ready = true;
      }
      // The origin part is marked processed only when the presentation holds at least one
      // signature entry and the part exists in the package.
      if (((Presentation) host).digitalSignatures.items.size > 0) {
         ContentPart origin = pkg.getPart("/_xmlsignatures/origin.sigs");
         if (origin != null) {
            origin.ready = true;
         }
      }
   }

   public final void readPresentation(PresentationPackage pkg, SlideHost host) {
      // Needs context, which read() sets beforehand. The slide size it reads is what the
      // widescreen check below tests.
      new PresentationSerializer(pkg.presentationPart, context).readPresentation(host);
      String format = host.getDocumentProperties().getPresentationFormat();
      // A "widescreen" format, compared case-insensitively, marks the slide size as widescreen
      // (type 16) when the size read fits it. Any other format leaves the type alone.
      if (!StringUtils.isNullOrEmpty(format) && StringUtils.equalsNullSafe("widescreen", StringUtils.toLowerInvariant(format))
            && host.getSlideSize().isValidOrientation(16)) {
         host.getSlideSize().setOrientation(16, 0);
      }
   }

   public final void readThumbnail(PresentationPackage pkg, SlideHost host) {
      // Without this part nothing in the model changes and nothing is marked ready.
      ContentPart thumbnailPart = pkg.commentAuthorsPart;
      if (thumbnailPart == null) {
         return;
      }
      // With null data no VBA project is built. The model still takes the part data and a copy
      // of whatever project the host already holds.
      byte[] data = thumbnailPart.getData();
      if (data != null) {
         Presentation presentation = (Presentation) host;
         // The chained assignment stores the project built from the part bytes on the presentation
         // and also keeps it locally to build the wrapper.
         app.vba.VbaProject compoundFile = presentation.vbaProjectData = new app.vba.VbaProject(data);
         VbaProject project = new VbaProject(compoundFile);
         presentation.vbaStorage = project;
         // The presentation ends up holding the wrapper's project, which replaces the project
         // assigned two lines above.
         presentation.vbaProjectData = project.project;
      }
      Presentation presentation = (Presentation) host;
      presentation.model.imageData = pkg.commentAuthorsPart.getData();
      presentation.model.loader = ((Presentation) host).getVbaProject().copy();
      // Marking the part ready keeps readRelationships from storing it again as an embedded file.
      pkg.commentAuthorsPart.ready = true;
   }

   /**
    * Reads only the first comment-authors part related to the presentation part. Each author in
    * every "cmAuthorLst" node is added to the host's collection with its name and initials. Its
    * id, last index and color index go into the author's info range, and the author is registered
    * under its id in the reader's data cache.
    */
   public final void readCommentAuthors(SlideHost host) {
      ContentPart part = presentationPart;
      Object relationshipType = CommentAuthorsContentType.relationshipType;
      // throw null raises a NullPointerException, so this reader needs read() to have set
      // presentationPart first.
      if (part == null) {
         throw null;
      }
      ContentPart[] authorParts = part.getRelatedParts(CommentAuthorsContentType.relationshipType);
      // A presentation with no comment-authors relationship leaves the collection unchanged.
      if (authorParts.length > 0) {
         ContentPart authorPart = authorParts[0];
         MediaCache cache = context;
         ValueRecord reader = new ValueRecord(authorPart, cache);
         reader.beginRead();
         while (reader.parsedTree.read()) {
            if (reader.parsedTree.getNodeType() == 1 && reader.parsedTree.getLocalName().equals("cmAuthorLst")) {
               Object schema = CommentAuthors.AUTHOR_NAME;
               XmlReader xmlReader = reader.parsedTree;
               CommentAuthorParser[] authors = new CommentAuthors(xmlReader).authors.toArray(new CommentAuthorParser[0]);
               for (int i = 0; i < authors.length; i++) {
                  ItemCollection6 collection = host.getCommentAuthors();
                  String name = authors[i].name;
                  String initials = authors[i].initials;
                  DefinedName author = (DefinedName) collection.addEntry(name, initials);
                  CommentAuthorParser element = authors[i];
                  Range3 data = author.info;
                  data.start = element.id;
                  reader.getAutoShape().dataCache.addItem(element.id, author);
                  // Masking then casting keeps exactly the low 32 bits of lastIdx as the stored
                  // end value.
                  data.end = (int) (element.lastIdx & 0xffffffffL);
                  data.index = (int) element.clrIdx;
               }
            }
         }
         reader.endRead();
      }
   }

   /**
    * Main entry point. It opens the package, runs every part reader in the order that the marking
    * of ready parts needs, and wraps runtime failures in the library's read exceptions. The
    * package calls the Task to check the interruption token. A null token makes that check throw a
    * NullPointerException.
    */
   public final void read(Presentation presentation, ByteStream stream, NoOpSink token) {
      try {
         int i = 0;
         PresentationPackage pkg = new PresentationPackage(stream, false, new Task() {
            @Override
            public void run() {
               if (token == null) {
                  throw null;
               }
            }

            @Override
            public String getText() {
               return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
            }
         });
         // Both shared fields are set here, before any instance reader runs.
         context = new MediaCache(presentation, token);
         DocumentModel model = presentation.model;
         PresentationFormats.lookupIndex((presentationPart = pkg.presentationPart).contentType.getContentType(), 0);
         // A presentation without a model ends the read with a NullPointerException, which the
         // catch below turns into PptxReadException.
         if (model == null) {
            throw null;
         }
         readCustomXmlParts(pkg);
         readDocumentProperties(pkg, presentation);
         readCommentAuthors(presentation);
         // Images are registered only through image relationships of the relationships parts the
         // package loaded (a part without such relationships adds nothing). Audio and video parts
         // are found by the prefix of their content type.
         ContentPart[] mediaOwnerParts = pkg.loadedParts.toArray(new ContentPart[0]);
         // A relationship part with no image relationships contributes nothing. A cache without an
         // image map throws before any image is loaded.
         for (ContentPart owner : mediaOwnerParts) {
            for (ContentPart image : owner.getRelatedParts(ImageContentType.relationshipType)) {
               MediaCache cache = context;
               if (cache.imagesByPart == null) {
                  throw null;
               }
               cache.loadImage(image);
            }
         }
         // Audio parts go through getPicture and video parts through getDrawing. Each is chosen by
         // content type prefix, for example "audio/mpeg" matches the first loop.
         for (ContentPart part : pkg.getParts()) {
            if (StringUtils.startsWith(part.contentType.getContentType(), "audio/")) {
               context.getPicture(part);
            }
         }
         ContentPart[] parts = pkg.getParts();
         int length = parts.length;
         for (; i < length; i++) {
            ContentPart part = parts[i];
            if (StringUtils.startsWith(part.contentType.getContentType(), "video/")) {
               context.getDrawing(part);
            }
         }
         // Table styles are read before the theme, into the model's table style collection.
         ContentPart viewLayoutPart = pkg.tableStylesPart;
         if (viewLayoutPart != null) {
            new TableStylesReader(viewLayoutPart, context).readTableStyles(presentation.model.shapeTree);
         }
         new ThemeReader(pkg.themePart, context).readThemeFromSlide(presentation);
         // Layouts are grouped under their masters before readPresentation runs.
         indexLayoutParts(pkg, context);
         readPresentation(pkg, presentation);
         readThumbnail(pkg, presentation);
         // The bytes of presentationRelsPart become the model's thumbnail, and the part is marked
         // ready so it is not stored again as an embedded file.
         ContentPart dataPart = pkg.presentationRelsPart;
         if (dataPart != null) {
            presentation.model.thumbnail = dataPart.getData();
            pkg.presentationRelsPart.ready = true;
         }
         readPresentationProperties(pkg, presentation);
         readViewProperties(pkg, presentation);
         // Signatures and every earlier reader mark their parts ready first, so readRelationships
         // keeps only the untouched parts. Shape links are resolved last, once every reader has
         // run.
         readDigitalSignatures(pkg, presentation, context);
         readRelationships(pkg, presentation, context);
         resolveShapeLinks(pkg, presentation, context);
      } catch (RuntimeException e) {
         if (ObjectConverter.isInstanceOfType(e, com.aspose.slides.internal.streams.StreamException.class)) {
            throw new PptxUnsupportedFormatException(e.getMessage(), e);
         }
         throw new PptxReadException(e.getMessage(), e);
      }
   }

   /**
    * Core and extended properties are read only when the load options ask for document properties.
    * Custom properties are read whenever the package has that part.
    */
   public final void readDocumentProperties(PresentationPackage pkg, SlideHost host) {
      if (((Presentation) host).loadOptions.loadDocumentProperties) {
         DocumentProperties properties = host.getDocumentProperties();
         MediaCache cache = context;
         ContentPart corePart = pkg.corePropsPart;
         if (corePart != null) {
            new CorePropertiesHandler(corePart, cache).readCoreProperties(properties);
         }
         ContentPart appPart = pkg.extendedPropsPart;
         if (appPart != null) {
            new AppPropertiesSerializer(appPart, cache).readProperties(properties);
         }
      }
      DocumentProperties properties = host.getDocumentProperties();
      MediaCache cache = context;
      ContentPart customPart = pkg.customPropsPart;
      if (customPart != null) {
         new CustomPropertiesHandler(customPart, cache).readCustomProperties(properties);
      }
   }

   /**
    * Reads presProps: the four known extensions are decoded into the model's settings and the
    * readonly recommendation into the encryption options. Each value is applied only when its
    * extension is present and parsed, so a missing one keeps whatever was set before. The part is
    * marked ready even when no "presentationPr" node is found.
    */
   @SneakyThrows
   public final void readPresentationProperties(PresentationPackage pkg, SlideHost host) {
      ContentPart propertiesPart = pkg.presPropsPart;
      if (propertiesPart == null) {
         return;
      }
      ValueRecord reader = new ValueRecord(propertiesPart, context);
      reader.beginRead();
      while (reader.parsedTree.read()) {
         if (reader.parsedTree.getNodeType() == 1 && "presentationPr".equals(reader.parsedTree.getLocalName())) {
            Presentation presentation = (Presentation) host;
            DocumentModel model = presentation.model;
            // The settings object is created on first use and kept for later values.
            if (model.painter == null) {
               model.painter = new Settings();
            }
            PresentationPropertiesElement properties = new PresentationPropertiesElement(reader.parsedTree);

            // Each extension is identified by its uri and parsed from its own outer XML.
            ValBoolElement discardImageEditData = null;
            ExtensionList4 extensions = properties.extLst;
            if (extensions != null) {
               for (FormulaElement extension : extensions.getChildren()) {
                  // Only the first extension with a matching uri is examined. The loop breaks
                  // after it even when its content is null or fails to parse.
                  String uri = extensionUri(extension);
                  if (uri != null && StringUtils.equalsNullSafe(uri, "{E76CE94A-603C-4142-B9EB-6D1370010A27}")) {
                     String any = extension.getValue();
                     if (any != null) {
                        try {
                           TextReader textReader = new TextReader(any);
                           ValBoolElement found = null;
                           try {
                              XmlReader extensionReader = new XmlReader(textReader);
                              try {
                                 // The extension markup is read node by node until the first node
                                 // named "discardImageEditData", at any depth, is found or the
                                 // text ends.
                                 while (!extensionReader.isEof()) {
                                    extensionReader.read();
                                    if ("discardImageEditData".equals(extensionReader.getLocalName())) {
                                       found = new ValBoolElement(extensionReader);
                                       break;
                                    }
                                 }
                              } finally {
                                 extensionReader.dispose();
                              }
                           } finally {
                              // The source reader is released after parsing, whether or not the parse
                              // succeeded.
                              textReader.dispose();
                           }
                           discardImageEditData = found;
                        } catch (RuntimeException e) {
                           ArrayHelper.onIgnoredException();
                        }
                     }
                     break;
                  }
               }
            }

            IntValueElement defaultImageDpi = null;
            ExtensionList4 dpiExtensions = properties.extLst;
            if (dpiExtensions != null) {
               for (FormulaElement extension : dpiExtensions.getChildren()) {
                  String uri = extensionUri(extension);
                  // Same pattern as above: the first extension with this uri is scanned for
                  // "defaultImageDpi", read as an integer value.
                  if (uri != null && StringUtils.equalsNullSafe(uri, "{D31A062A-798A-4329-ABDD-BBA856620510}")) {
                     String any = extension.getValue();
                     if (any != null) {
                        try {
                           TextReader textReader = new TextReader(any);
                           IntValueElement found = null;
                           try {
                              XmlReader extensionReader = new XmlReader(textReader);
                              try {
                                 while (!extensionReader.isEof()) {
                                    extensionReader.read();
                                    if ("defaultImageDpi".equals(extensionReader.getLocalName())) {
                                       found = new IntValueElement(extensionReader);
                                       break;
                                    }
                                 }
                              } finally {
                                 extensionReader.dispose();
                              }
                           } finally {
                              textReader.dispose();
                           }
                           defaultImageDpi = found;
                        } catch (RuntimeException e) {
                           ArrayHelper.onIgnoredException();
                        }
                     }
                     break;
                  }
               }
            }

            ValBoolElement chartTrackingRefBased = null;
            ExtensionList4 chartExtensions = properties.extLst;
            if (chartExtensions != null) {
               for (FormulaElement extension : chartExtensions.getChildren()) {
                  String uri = extensionUri(extension);
                  // Same pattern, scanning the extension with this uri for the boolean
                  // "chartTrackingRefBased".
                  if (uri != null && StringUtils.equalsNullSafe(uri, "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}")) {
                     String any = extension.getValue();
                     if (any != null) {
                        try {
                           TextReader textReader = new TextReader(any);
                           ValBoolElement found = null;
                           try {
                              XmlReader extensionReader = new XmlReader(textReader);
                              try {
                                 while (!extensionReader.isEof()) {
                                    extensionReader.read();
                                    if ("chartTrackingRefBased".equals(extensionReader.getLocalName())) {
                                       found = new ValBoolElement(extensionReader);
                                       break;
                                    }
                                 }
                              } finally {
                                 extensionReader.dispose();
                              }
                           } finally {
                              textReader.dispose();
                           }
                           chartTrackingRefBased = found;
                        } catch (RuntimeException e) {
                           ArrayHelper.onIgnoredException();
                        }
                     }
                     break;
                  }
               }
            }

            ValBoolElement readonlyRecommended = null;
            ExtensionList4 readonlyExtensions = properties.extLst;
            if (readonlyExtensions != null) {
               for (FormulaElement extension : readonlyExtensions.getChildren()) {
                  String uri = extensionUri(extension);
                  // Same pattern, scanning the extension with this uri for the boolean
                  // "readonlyRecommended".
                  if (uri != null && StringUtils.equalsNullSafe(uri, "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}")) {
                     String any = extension.getValue();
                     if (any != null) {
                        try {
                           TextReader textReader = new TextReader(any);
                           ValBoolElement found = null;
                           try {
                              XmlReader extensionReader = new XmlReader(textReader);
                              try {
                                 while (!extensionReader.isEof()) {
                                    extensionReader.read();
                                    if ("readonlyRecommended".equals(extensionReader.getLocalName())) {
                                       found = new ValBoolElement(extensionReader);
                                       break;
                                    }
                                 }
                              } finally {
                                 extensionReader.dispose();
                              }
                           } finally {
                              textReader.dispose();
                           }
                           readonlyRecommended = found;
                        } catch (RuntimeException e) {
                           ArrayHelper.onIgnoredException();
                        }
                     }
                     break;
                  }
               }
            }

            if (discardImageEditData != null) {
               presentation.model.painter.enabled = discardImageEditData.enabled;
            }
            if (defaultImageDpi != null) {
               // The default image DPI value goes to the threshold field of the settings.
               presentation.model.painter.threshold = defaultImageDpi.value;
            }
            if (chartTrackingRefBased != null) {
               // The chartTrackingRefBased flag goes to the autoStart field of the settings.
               presentation.model.painter.autoStart = chartTrackingRefBased.enabled;
            }
            if (readonlyRecommended != null) {
               // readonlyRecommended goes to the protection settings, where the writer reads it.
               ((Presentation) host).getEncryptionOptions().readOnlyRecommended = readonlyRecommended.enabled;
            }
         }
      }
      reader.endRead();
      pkg.presPropsPart.ready = true;
   }

   /** The uri attribute of an extension list's ext child, read from its stored markup; null when it has none. */
   private static String extensionUri(FormulaElement extension) {
      String markup = extension.getValue();
      // Null or empty markup returns null without building a document, so an extension with no
      // stored markup is skipped.
      if (markup == null || markup.isEmpty()) {
         return null;
      }
      // A fresh document is parsed on each call, and each extension list loop above calls this
      // once per extension.
      xml.namespace.writer.XmlDocument document = new xml.namespace.writer.XmlDocument();
      document.loadXml(markup);
      xml.namespace.writer.XmlElement root = document.getDocumentElement();
      return root == null ? null : root.getAttribute("uri");
   }

   /**
    * Reads viewPr from the view properties part into a new ViewPropertiesData. It records which
    * slides are collapsed in the outline view, then copies the last view, comment visibility and
    * normal, slide and notes view settings into the host's view settings. Only a "viewPr" node in
    * the PresentationML main namespace counts, and each one replaces the previous data.
    */
   public final void readViewProperties(PresentationPackage pkg, SlideHost host) {
      ContentPart viewPart = pkg.viewPropsPart;
      if (viewPart == null) {
         return;
      }
      ValueRecord reader = new ValueRecord(viewPart, context);
      reader.beginRead();
      while (reader.parsedTree.read()) {
         if (reader.parsedTree.getNodeType() == 1
               && "http://schemas.openxmlformats.org/presentationml/2006/main".equals(reader.parsedTree.getNamespaceUri())
               && reader.parsedTree.getLocalName().equals("viewPr")) {
            ViewProperties element = new ViewProperties(reader.parsedTree);
            Presentation presentation = (Presentation) host;
            presentation.model.viewProperties = new ViewPropertiesData();
            ViewPropertiesData viewProperties = presentation.model.viewProperties;
            OutlineViewProperties outlineView = element.outlineViewPr;
            if (outlineView != null) {
               SlideListParser slideList = outlineView.sldLst;
               // The collapsed-slide map is created only for a non-empty slide list. Each entry
               // maps the slide object read from the relationship's target part to its collapse
               // flag.
               if (slideList != null && slideList.children.toArray(new RelationshipRef4[0]).length > 0) {
                  viewProperties.collapsedSlides = new LookupMap<>();
                  RelationshipRef4[] slides = element.outlineViewPr.sldLst.children.toArray(new RelationshipRef4[0]);
                  for (RelationshipRef4 slide : slides) {
                     viewProperties.collapsedSlides.addItem(
                           reader.getAutoShape().resourceMap.getItem(
                                 reader.getAutoShape().relationships.getById(slide.relationId).getTargetPart().name),
                           slide.collapse);
                  }
               }
            }
            viewProperties.element = element;
         }
      }
      reader.endRead();
      // Nothing is applied when no viewPr node was read or it was not kept.
      ViewPropertiesData viewProperties = ((Presentation) host).model.viewProperties;
      if (viewProperties != null) {
         ViewProperties element = viewProperties.element;
         if (element != null) {
            ViewSettings settings = host.getViewSettings();
            int lastView = element.lastView;
            // Values 0 to 8 are copied as they are. Any other value stops the read with a
            // PptxReadException naming the ViewType.
            switch (lastView) {
               case 0:
                  settings.lastView = 0;
                  break;
               case 1:
                  settings.lastView = 1;
                  break;
               case 2:
                  settings.lastView = 2;
                  break;
               case 3:
                  settings.lastView = 3;
                  break;
               case 4:
                  settings.lastView = 4;
                  break;
               case 5:
                  settings.lastView = 5;
                  break;
               case 6:
                  settings.lastView = 6;
                  break;
               case 7:
                  settings.lastView = 7;
                  break;
               case 8:
                  settings.lastView = 8;
                  break;
               default:
                  throw new PptxReadException(StringUtils.concat("Unknown view type: ",
                        EnumBase.getName(ViewType.class, lastView)));
            }
            // showComments is stored as byte 1 or 0.
            settings.showComments = element.showComments ? (byte) 1 : (byte) 0;
            WindowViewState normalView = element.normalViewPr;
            if (normalView != null) {
               NormalViewSettings normal = settings.normalView;
               normal.showOutlineIcons = normalView.showOutlineIcons;
               normal.snapVerticalSplitter = normalView.snapVertSplitter;
               int verticalBarState = normalView.vertBarState;
               // Bar state 1 maps to 0, 2 maps to 1 and anything else maps to 2. For example,
               // vertBarState 2 becomes 1 and 3 becomes 2.
               normal.verticalBarState = verticalBarState != 1 ? verticalBarState != 2 ? 2 : 1 : 0;
               int horizontalBarState = normalView.horzBarState;
               normal.horizontalBarState = horizontalBarState != 1 ? horizontalBarState != 2 ? 2 : 1 : 0;
               normal.preferSingleView = normalView.preferSingleView;
               // The restored sizes and autoAdjust flags are copied from normalViewPr, which needs
               // both restoredLeft and restoredTop to be present.
               normal.restoredLeft.setSize(normalView.restoredLeft.size);
               normal.restoredLeft.autoAdjust = normalView.restoredLeft.autoAdjust;
               normal.restoredTop.setSize(normalView.restoredTop.size);
               normal.restoredTop.autoAdjust = normalView.restoredTop.autoAdjust;
            }
            SlideViewPrElement slideView = element.slideViewPr;
            if (slideView != null) {
               CommonViewReader.apply(settings.slideView, slideView.viewProps.viewProperties);
            }
            ViewPropertiesElement notesView = element.notesViewPr;
            if (notesView != null) {
               CommonViewReader.apply(settings.notesView, notesView.viewProperties);
            }
         }
      }
   }

   /**
    * Handles each custom XML relationship of the presentation part. The target part is registered
    * with the cache, and its properties part, when present and not empty, supplies the datastore
    * item id and schema uris.
    */
   public final void readCustomXmlParts(PresentationPackage pkg) {
      PackageRelationship[] relationships = pkg.presentationPart.relationships.getByType(XmlType.relationship);
      for (PackageRelationship relationship : relationships) {
         ContentPart part = relationship.getTargetPart();
         // A target part with null relationships is not registered, but the ready flag at the end
         // of the loop is still set on it.
         if (part.relationships != null) {
            CustomXmlPartImpl customXmlPart = context.addCustomXmlPart(part);
            PackageRelationship[] propertiesRelationships = part.relationships.getByType(CustomXmlPropsContentType.relationshipType);
            // The continue skips the ready flag for a custom XML part that has no properties
            // relationship.
            if (propertiesRelationships.length <= 0) {
               continue;
            }
            // From here, part refers to the properties part, so the ready flag set at the end of
            // the loop goes to that part and not to the custom XML part.
            part = propertiesRelationships[0].getTargetPart();
            // Properties data of length zero is not parsed, which leaves the registered part's id
            // and schema uris as addCustomXmlPart set them.
            if (part.getData().length > 0) {
               ValueRecord reader = new ValueRecord(part, context);
               reader.beginRead();
               while (reader.parsedTree.read()) {
                  if (reader.parsedTree.getNodeType() == 1 && "datastoreItem".equals(reader.parsedTree.getLocalName())) {
                     ResizableArray schemaUris = new ResizableArray<>();
                     DatastoreItem item = new DatastoreItem(reader.parsedTree);
                     SchemaRefListParser schemaRefs = item.schemaRefs;
                     if (schemaRefs != null && (SignatureReference[]) schemaRefs.schemaRefs.toArray(new SignatureReference[0]) != null) {
                        SignatureReference[] references = item.schemaRefs.schemaRefs.toArray(new SignatureReference[0]);
                        for (SignatureReference reference : references) {
                           schemaUris.appendItem(reference.uri);
                        }
                     }
                     CustomXmlPartImpl customXmlPartImpl = customXmlPart;
                     // The item id is copied into the existing id of the registered part instead
                     // of replacing it, and the schema uris become a fresh array, empty when the
                     // item lists none.
                     item.itemId.toGuid().copyTo(customXmlPartImpl.id);
                     customXmlPartImpl.schemaUris = (String[]) schemaUris.toArray(new String[0]);
                  }
               }
               reader.endRead();
            }
         }
         part.ready = true;
      }
   }

   /**
    * Same mapping as volumeToFraction, kept under a second name.
    */
   public static float levelToFactor(int volume) {
      return volumeToFraction(volume);
   }

   /**
    * Turns a volume level back into a fraction: 3 gives 0.8, 2 gives 0.5, 1 gives 0.2 and any
    * other level, including -1, gives 0. These mirror the thresholds 80, 50 and 20 used when
    * reading volume into a level.
    */
   public static float volumeToFraction(int volume) {
      if (volume == 3) {
         return 0.8F;
      }
      if (volume == 2) {
         return 0.5F;
      }
      if (volume == 1) {
         return 0.2F;
      }
      return 0.0F;
   }

   /**
    * Returns a fresh array, empty when the list is null or no node targets the shape. Callers can
    * therefore change the timing tree while looping over the result.
    */
   public static StyleEntry[] getTimeNodesForShape(TimeNodeListElement nodeList, StyledShape shape) {
      ResizableArray nodes = new ResizableArray<>();
      collectTimeNodes(nodes, nodeList, shape);
      return (StyleEntry[]) nodes.toArray(new StyleEntry[0]);
   }
}
