/*
 * Ordered collection of the shapes that belong to one group shape. Its add methods build shapes
 * bound to this collection and append them. insertShape checks the position and size, places the
 * shape, allocates its id and applies its frame, while the plain add methods only append. Removal
 * first takes the shape out of the slide timeline's sequences, then removes the shape and its list
 * entry. createTable checks the sizes and reports the summed width and height back through
 * out-arrays.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StyleGuid;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.Iterator;

public final class ShapeCollection5 implements ParentProvider, ShapeSet2
{
	/**
	 * The owning group, used to reach the slide timeline when removing and the presentation when
	 * styling tables.
	 */
	public GroupShape parent;
	public ResizableArray<StyledShape> shapes;
	/**
	 * Shape types that get the first style branch in addAutoShape; only key membership is tested.
	 */
	public static final LookupMap<Integer, Integer> presetShapes;

	/**
	 * Throws for an index out of range, as getAt does, before anything is changed.
	 */
	public final void removeAt(int index)
	{
		Shape shape;
		shape = (Shape) shapes.getAt(index);

		// The slide and its timeline may both be absent; in that case only the shape and its entry
		// are removed. Otherwise the shape leaves the interactive sequences and the main sequence.
		if (parent.getSlide() != null && parent.getSlide().getTimeline() != null)
		{
			ObjectIterator iterator = parent.getSlide().getTimeline().interactiveSequences.typedIterator();
			try
			{
				while (iterator.hasNext())
				{
					((ShapeTree) iterator.next()).removeShapesOf(shape);
				}
			}
			finally
			{
				if (iterator instanceof Callback)
				{
					iterator.dispose();
				}
			}

			// The main sequence is cleaned only when it has entries.
			if (parent.getSlide().getTimeline().mainSequence.getCount() > 0)
			{
				parent.getSlide().getTimeline().mainSequence.removeShapesOf(shape);
			}
		}

		// The shape is removed before its list entry, so a failure in shape.remove leaves the
		// collection unchanged.
		shape.remove();
		shapes.removeAt(index);
	}

	/**
	 * With initialize false, the shape only gets its type and placement. With true, it gets a name
	 * and default style first, and the branch on presetShapes picks the fill flags, angle and
	 * scheme color. The 100x100 frame set below is replaced by the box that insertShape applies at
	 * the end.
	 */
	public final Presenter addAutoShape(int shapeType, float x, float y, float width, float height, boolean initialize)
	{
		ShapeFrame autoShape = new ShapeFrame(this);
		if (initialize)
		{
			autoShape.setName("New shape");
			autoShape.resetDefaults();
			autoShape.overlay.solidFill.setSchemeColor(4);
			autoShape.overlay.gradientFill.setSchemeColor(4);
			autoShape.overlay.patternFill.setSchemeColor(4);
			autoShape.overlay.offset = 0;
			autoShape.overlay.incrementVersion();
			autoShape.overlay.mode = 1;
			autoShape.overlay.incrementVersion();
			// Types in presetShapes get flags 1, angle 0 and scheme color 1; all others get a
			// transform, flags 2, angle 1 and scheme color 14.
			if (presetShapes.containsKey(shapeType))
			{
				autoShape.overlay.setFlags(1);
				autoShape.overlay.setAngle((short) 0);
				autoShape.overlay.pictureFill.setSchemeColor(1);
			}
			else
			{
				((ColorTransformList) autoShape.overlay.solidFill.getBulletStyle()).addTransform(1, 0.5F);
				autoShape.overlay.setFlags(2);
				autoShape.overlay.setAngle((short) 1);
				autoShape.overlay.pictureFill.setSchemeColor(14);
			}

			autoShape.findItem("");
			autoShape.textBody.bodyProperties.setAnchor((byte) 0);
			autoShape.textBody.bodyProperties.setHangingIndent((byte) 1);
			autoShape.textBody.paragraphs.getParagraph(0).textSync.setAlignment(1);
			autoShape.setFrame(new RotatedBox(0.0F, 0.0F, 100.0F, 100.0F, (byte) 0, (byte) 0, 0.0F));
		}

		autoShape.dataSource.setType(shapeType);
		// Index -1 makes insertShape append.
		insertShape(-1, autoShape, x, y, width, height);
		return autoShape;
	}

	public final GraphicFrame addTable(float x, float y, double[] columnWidths, double[] rowHeights)
	{
		// Single-element arrays act as out-parameters that createTable fills with the summed
		// sizes.
		double[] totalWidth = new double[] {0.0};
		double[] totalHeight = new double[] {0.0};
		GraphicFrame table = this.createTable(columnWidths, rowHeights, totalWidth, totalHeight);
		table.setName("New Table");
		table.setFirstRow(true);
		table.setBandRow(true);
		// The frame size is the summed size. For example, columns {100, 50} and rows {20, 0} give
		// 150 by 22, because a row height that is not positive counts as 2.
		this.insertShape(-1, table, x, y, (float) totalWidth[0], (float) totalHeight[0]);
		return table;
	}

	/**
	 * Going from last to first keeps the indices still to visit valid as entries are removed. Each
	 * removal goes through removeAt, so the timeline entries are cleared too.
	 */
	public final void clear()
	{
		for (int index = shapes.size - 1; index >= 0; --index)
		{
			removeAt(index);
		}
	}

	/**
	 * This method and the other plain add methods only append; they allocate no id and apply no
	 * frame.
	 */
	public final PictureFrame addCommentSlot()
	{
		PictureFrame frame = new PictureFrame(this);
		shapes.appendItem(frame);
		return frame;
	}

	/**
	 * The three AudioShape builders share the same setup and differ only in playMode (2 here, 0
	 * with text, 1 with a source) and in what they set after the icon.
	 */
	public final AudioShape addTextBox()
	{
		AudioShape audioShape = new AudioShape(this);
		audioShape.playMode = 2;
		audioShape.setShapeType(5);
		audioShape.pictureFormat.setFillMode(1);
		((FlagProperties) audioShape.flags).setFlag3(true);
		((FlagProperties) audioShape.flags).setFlag1(true);
		audioShape.applyAudioIcon();
		shapes.appendItem(audioShape);
		return audioShape;
	}

	public final Shape addShape()
	{
		Shape shape = new Shape(this);
		shapes.appendItem(shape);
		return shape;
	}

	/**
	 * The arguments are checked in the order x, y, width, height, and the first NaN throws
	 * ArgumentException before the list changes. Index -1 appends the shape; any other index
	 * inserts it at that position.
	 */
	public final void insertShape(int index, Shape shape, float x, float y, float width, float height)
	{
		if (ValueConverter.isFloatNaN(x))
		{
			throw new ArgumentException("Value of x paramenter must be defined (not a float.NaN).");
		}
		else if (ValueConverter.isFloatNaN(y))
		{
			throw new ArgumentException("Value of y paramenter must be defined (not a float.NaN).");
		}
		else if (ValueConverter.isFloatNaN(width))
		{
			throw new ArgumentException("Value of width paramenter must be defined (not a float.NaN).");
		}
		else if (ValueConverter.isFloatNaN(height))
		{
			throw new ArgumentException("Value of height paramenter must be defined (not a float.NaN).");
		}
		else
		{
			if (index == -1)
			{
				shapes.appendItem(shape);
			}
			else
			{
				shapes.insert(index, shape);
			}

			// The id is allocated only after the shape is in the list, and the frame is applied
			// last.
			shape.allocateShapeId();
			shape.applyFrame(new RotatedBox(x, y, width, height, (byte) 0, (byte) 0, 0.0F));
		}
	}

	public final ShapeFrame addGroupShape()
	{
		ShapeFrame frame = new ShapeFrame(this);
		shapes.appendItem(frame);
		return frame;
	}

	public final AudioShape addTextBoxWithText(String text)
	{
		AudioShape audioShape = new AudioShape(this);
		audioShape.playMode = 0;
		audioShape.setShapeType(5);
		audioShape.pictureFormat.setFillMode(1);
		((FlagProperties) audioShape.flags).setFlag3(true);
		((FlagProperties) audioShape.flags).setFlag1(true);
		audioShape.applyAudioIcon();
		audioShape.setText(text);
		shapes.appendItem(audioShape);
		return audioShape;
	}

	public final StyledShape getShape(int index)
	{
		return shapes.getAt(index);
	}

	/**
	 * Unlike the other plain add methods, this one also gives the group a 100x100 frame at the
	 * origin.
	 */
	public final GroupShape addFrame()
	{
		GroupShape group = new GroupShape(this);
		shapes.appendItem(group);
		group.applyFrame(new RotatedBox(0.0F, 0.0F, 100.0F, 100.0F, (byte) 0, (byte) 0, 0.0F));
		return group;
	}

	public final AudioShape addTextBoxFrom(BinarySource source)
	{
		AudioShape audioShape = new AudioShape(this);
		audioShape.playMode = 1;
		audioShape.setShapeType(5);
		audioShape.pictureFormat.setFillMode(1);
		((FlagProperties) audioShape.flags).setFlag3(true);
		((FlagProperties) audioShape.flags).setFlag1(true);
		audioShape.applyAudioIcon();
		audioShape.setAudio(source);
		shapes.appendItem(audioShape);
		return audioShape;
	}

	// totalWidth and totalHeight receive the summed column widths and row heights
	public final GraphicFrame createTable(double[] columnWidths, double[] rowHeights, double[] totalWidth, double[] totalHeight)
	{
		if (columnWidths == null)
		{
			throw new ArgumentNullException("columnWidths");
		}
		else if (rowHeights == null)
		{
			throw new ArgumentNullException("rowHeights");
		}
		else if (columnWidths.length != 0 && rowHeights.length != 0)
		{
			totalWidth[0] = 0.0D;
			totalHeight[0] = 0.0D;
			for (int column = 0; column < columnWidths.length; ++column)
			{
				// Written as !(w > 0), this test also throws for a NaN width.
				if (!(columnWidths[column] > 0.0D))
				{
					throw new PptxEditException("All column\'s widths must be greater than zero.");
				}

				totalWidth[0] += columnWidths[column];
			}

			for (int row = 0; row < rowHeights.length; ++row)
			{
				if (rowHeights[row] > 0.0D)
				{
					totalHeight[0] += rowHeights[row];
				}
				else
				{
					// The value 2 is used only in the total; the rowHeights array passed to
					// applyDimensions is not changed.
					totalHeight[0] += 2.0D;
				}
			}

			GraphicFrame table = new GraphicFrame(this);
			((FlagSet) table.getLocks()).setStrikeThrough(true);
			RowCollection rowCollection = table.rowCollection;
			TableRows tableRows = table.tableRows;
			// Two rows go into each row list, and cell (0,0) gets empty text, before
			// applyDimensions receives the requested widths and heights.
			rowCollection.addRow(480.0);
			rowCollection.addRow(480.0);
			tableRows.appendRow(29.2);
			tableRows.appendRow(29.2);
			table.getCell(0, 0).textFrame.setText("");
			table.applyDimensions(columnWidths, rowHeights);
			StyleGuid styleGuid = ((Presentation) this.parent.getTable()).model.shapeTree.styleList.changeSet.copy();
			if (StyleGuid.isSameGuid(styleGuid, StyleGuid.EMPTY))
			{
				table.setTableStyle(((Presentation) this.parent.getTable()).model.shapeTree.getStyle(styleGuid.copy()));
			}

			return table;
		}
		else
		{
			throw new PptxEditException("Table must contain at least one row and one column.");
		}
	}

	public final OleObjectShape addSmartArt()
	{
		OleObjectShape oleShape = new OleObjectShape(this);
		((FlagSet) oleShape.flags).setUnderline(true);
		shapes.appendItem(oleShape);
		return oleShape;
	}

	public final VideoShape addChart()
	{
		VideoShape videoShape = new VideoShape(this);
		videoShape.setShapeType(5);
		videoShape.pictureFormat.setFillMode(1);
		videoShape.setCurrentTrack(Hyperlink2.createMedia());
		shapes.appendItem(videoShape);
		return videoShape;
	}

	public final ConnectorShape5 addOle()
	{
		ConnectorShape5 connector = new ConnectorShape5(this);
		shapes.appendItem(connector);
		return connector;
	}

	@Override
	public final int size()
	{
		return shapes.size;
	}

	public ShapeCollection5(GroupShape parent)
	{
		this.parent = parent;
		shapes = new ResizableArray<>();
	}

	@Override
	public final void copyTo(SystemArray array, int index)
	{
		shapes.copyToArray(array, index);
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	/**
	 * Shorthand that always runs the full default styling.
	 */
	public final Presenter addAutoShape(int shapeType, float x, float y, float width, float height)
	{
		return this.addAutoShape(shapeType, x, y, width, height, true);
	}

	@Override
	public final ObjectIterator<StyledShape> typedIterator()
	{
		return shapes.typedIterator();
	}

	/**
	 * Both iteration forms hand back the typed iterator over the list.
	 */
	@Override
	public Enumerator getEnumerator()
	{
		return this.typedIterator();
	}

	@Override
	public Iterator iterator()
	{
		return this.typedIterator();
	}

	/**
	 * A shape not in the list is ignored, and one that is found is removed through removeAt with
	 * its timeline cleanup.
	 */
	public final void removeShape(StyledShape shape)
	{
		int index = shapes.indexOfItem(shape);
		if (index >= 0)
		{
			removeAt(index);
		}
	}

	@Override
	public final ParentProvider getParent()
	{
		return parent;
	}

	static
	{
		// Eighteen shape-type keys: 1, 2 and 89 through 104.
		presetShapes = BaseShape.<Integer, Integer>newIdentityMap(1, 2, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104);
	}
}
