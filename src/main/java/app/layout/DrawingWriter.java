/*
 * Collects a document's shapes in two lists by drawing type and writes them as binary drawing
 * records. writeDrawing builds a container holding an ID cluster record and a picture list, calls
 * addSection once per written type, then numbers shape IDs across the sections. Picture data goes
 * to the data stream, and the container and sections go to the table stream. addSection reads
 * drawingPart and section, which only writeDrawing sets, so it must run inside that call.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BufferState;
import app.codec2.DataWriter;
import app.codec2.DisposableList;
import app.codec2.FieldOps2;
import app.codec2.ListCache;
import java.util.ArrayList;
import java.util.Iterator;

public final class DrawingWriter {
	public DrawingWriter(final Document context, final Visitor3 options) {
		shapes = new DisposableList(0);
		groupShapes = new DisposableList(0);
		shapeEntries = new ListCache();
		this.context = context;
		this.options = options;
	}

	/**
	 * The DOCX part written once the main body is: numbering.xml, the list definitions with the
	 * drawings of their picture bullets.
	 */
	public static void writeAuxiliaryParts(final AbstractDocxWriter context) throws Exception {
		app.codec2.UnplacedHelpers.writeNumberingPart(context);
	}

	public final DisposableList<ShapeNode> shapesFor(final int type) {
		switch (type) {
			case 0 -> {
				return shapes;
			}
			case 1 -> {
				return groupShapes;
			}
			default -> throw new IllegalStateException("Unexpected drawing type.");
		}
	}

	public final int writeDrawing(final DataWriter table, final DataWriter data, final boolean complexDiagram, final SaveOptions driver) throws Exception {
		// With no fallback shape and both lists empty, nothing is written to either stream and the
		// result is 0.
		if (fallbackRef != null || shapes.getCount() > 0 || groupShapes.getCount() > 0) {
			final TypedContainer container = new TypedContainer();
			final RecordList records = container.children;
			final IdClusterRecord idClusters = new IdClusterRecord();
			ByteUtil.addItem(records.items, idClusters);
			final RecordList childRecords = container.children;
			final ItemList4 dg = new ItemList4();
			ByteUtil.addItem(childRecords.items, dg);
			// Must be set before addSection, which hands drawingPart.getTypedChild() to the
			// ReaderContext of every shape it builds.
			drawingPart = container;
			section = new RecordList();
			final BufferState state = new BufferState();
			addSection(0, state);
			// The type 1 section, built from groupShapes, exists only for complex diagrams;
			// otherwise groupShapes is not written even when it holds shapes.
			if (complexDiagram) {
				addSection(1, state);
			}
			final TypedContainer part = drawingPart;
			final StreamWriter2 writer = new StreamWriter2(data, driver);
			if (part.getTypedChild() != null) {
				final Iterator<Box> e = part.getTypedChild().children.iterator();
				while (e.hasNext()) {
					PictureRecord picture = (PictureRecord) e.next();
					// Pictures without hasBlip get their blip record appended through writer, and
					// cropTop keeps the writer's length taken just before, which is the offset
					// where that blip starts.
					if (!picture.hasBlip) {
						picture.cropTop = (int) writer.stream.sink.getLength();
						picture.ref = picture.blipRecord.write(writer);
					}
				}
			}
			final TypedContainer trimmedPart = drawingPart;
			if (trimmedPart.getTypedChild() != null && trimmedPart.getTypedChild().children.getCount() == 0) {
				final RecordList partRecords = trimmedPart.children;
				final ItemList4 childOfDrawing = trimmedPart.getTypedChild();
				partRecords.items.remove(childOfDrawing);
			}
			final IdClusterRecord idc = (IdClusterRecord) drawingPart.findChild(IdClusterRecord.class);
			idc.fidclList.clear();
			Iterator<Box> i = section.iterator();
			int maxId = 0;
			while (i.hasNext()) {
				final ShapeGroup item = (ShapeGroup) i.next();
				// Each section's base ID is (clusters so far + 1) * 1024. The first section gets
				// 1024; if its spidLast is 1500, remaining is 1500 - 1024 + 1 = 477, one pair is
				// added, and the next section starts at 2048.
				item.getGroupContainer().getShapeRecord().shapeId = (idc.fidclList.size() + 1) * 1024;
				ShapeGroup.updateShapeIds(item, item.getDrawingRecord());
				int remaining = item.getDrawingRecord().spidLast - item.getGroupContainer().getShapeRecord().shapeId + 1;
				// Sections spanning more than 1024 IDs are split into pairs of at most 1024 each,
				// so a remaining of 2500 yields pairs of 1024, 1024 and 452.
				while (remaining > 0) {
					final int pairCount = Math.min(remaining, 1024);
					remaining -= pairCount;
					idc.fidclList.add(new IdPair(item.getDrawingRecord().header.instance, pairCount));
				}
				maxId += item.getDrawingRecord().shapeCount;
				idc.drawingCount++;
			}
			idc.shapeCount = maxId;
			// spidMax is the base the next section would get, plus 2; with one cluster it is 2 *
			// 1024 + 2 = 2050.
			idc.spidMax = (idc.fidclList.size() + 1) * 1024 + 2;
			final StreamWriter2 writer2 = new StreamWriter2(table, driver);
			// The starting length lets the result count only the bytes this call adds to the table
			// stream.
			final int prev = (int) writer2.stream.sink.getLength();
			drawingPart.write(writer2);
			i = section.iterator();
			while (i.hasNext()) {
				final ShapeGroup item = (ShapeGroup) i.next();
				// Each section is preceded by one byte holding its drawing type, in the order
				// addSection appended the sections.
				writer2.writeByte((byte) item.drawingType);
				item.write(writer2);
			}
			return (int) writer2.stream.sink.getLength() - prev;
		}
		return 0;
	}

	/**
	 * Builds one ShapeGroup for type and appends it to section. The group holds a header whose
	 * instance is type + 1, then a group whose first child holds the group's bounds and shape
	 * record, then one subtree per shape of that type. state is shared by both sections through
	 * their ReaderContext.
	 */
	public final void addSection(final int type, final BufferState state) throws Exception {
		final ShapeGroup container = new ShapeGroup();
		container.drawingType = type;
		final DrawingGroupRecord header = new DrawingGroupRecord();
		ByteUtil.addItem(container.children.items, header);
		header.header.instance = type + 1;
		final ChildContainer spgr = new ChartRecord();
		ByteUtil.addItem(container.children.items, spgr);
		final ChildContainer spcontainer = new ExtensionAccessor();
		ByteUtil.addItem(spgr.children.items, spcontainer);
		final ObjectBounds spBound = new ObjectBounds();
		ByteUtil.addItem(spcontainer.children.items, spBound);
		final ShapeRecord2 spRecord = new ShapeRecord2();
		spRecord.shapeId = 0;
		spRecord.header.instance = 0;
		spRecord.shapeFlags = FieldOps2.setFlag(spRecord.shapeFlags, 1, true);
		spRecord.shapeFlags = FieldOps2.setFlag(spRecord.shapeFlags, 4, true);
		ByteUtil.addItem(spcontainer.children.items, spRecord);
		final CountingRecord colors = new CountingRecord();
		final ReaderContext ctx = new ReaderContext(context, drawingPart.getTypedChild(), colors, state, options);
		final EscherGroupBuilder builder = new EscherGroupBuilder(ctx);
		final DisposableList<ShapeNode> list = shapesFor(type);
		final ArrayList order = new ArrayList(list.getCount());
		final Iterator<ShapeNode> item = list.entries().iterator();
		while (item.hasNext()) {
			final ShapeNode element = item.next();
			order.add(element);
		}
		SeriesOrderComparator.sortSeries(order);
		final ChildContainer groupContainer = container.getGroupContainer();
		for (int i = 0; i < order.size(); i++) {
			final ChildContainer child = builder.buildTree((ShapeNode) order.get(i), 1);
			ByteUtil.addItem(groupContainer.children.items, child);
		}
		// The fallback shape goes only into the type 0 section, after the sorted shapes, as a
		// direct child of the section rather than of the group container.
		if (type == 0 && fallbackRef != null) {
			final ExtensionAccessor container2 = builder.buildSpRecord(fallbackRef, 0);
			ByteUtil.addItem(container.children.items, container2);
		}
		// colors is reachable by the builder through the ReaderContext and is appended only when
		// it ends up non-empty.
		if (colors.children.getCount() > 0) {
			ByteUtil.addItem(container.children.items, colors);
		}
		ByteUtil.addItem(section.items, container);
	}

	public Document context;

	public Visitor3 options;

	public DisposableList<ShapeNode> shapes;

	public DisposableList<ShapeNode> groupShapes;

	public ListCache<PictureRecord> shapeEntries;

	public TypedContainer drawingPart;

	/**
	 * When non-null, this makes writeDrawing write records even with no shapes, and it is added to
	 * the type 0 section.
	 */
	public DrawingShape fallbackRef;

	public RecordList section;
}
