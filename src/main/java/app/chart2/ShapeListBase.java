/*
 * Static helpers that edit a slide's shape list by type: one removes shapes whose effects have a
 * given type, the others copy placeholder shapes of a type from one slide to another.
 * copyShapeFormat reuses a matching placeholder shape on the target or creates a new frame, then
 * copies text and body format. Both editing paths end by rebuilding the slide's draw state.
 * Instances only hold a parent, which must not be null.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Disposable;
import com.aspose.slides.exceptions.ArgumentNullException;

public abstract class ShapeListBase implements ParentProvider
{
	public final ParentProvider parentContainer;

	public static void removeShapesOfType(SlideElement2 slide, byte type)
	{
		if (slide == null)
			return;
		// Walks from the end so removeAt does not shift shapes still to be visited; each removed
		// shape is also unregistered, and the rebuild runs once after the loop.
		for (int index = slide.childGroup.childrenShapes.shapes.size; --index >= 0; )
		{
			final StyledShape shape = slide.childGroup.childrenShapes.getShape(index);
			if (shape.getEffects() != null && shape.getEffects().getType() == type)
			{
				slide.childGroup.childrenShapes.removeAt(index);
				slide.drawState.unregister(shape);
			}
		}

		slide.drawState.rebuild(slide);
	}

	/**
	 * Copies each source shape whose placeholder type matches; a null slide on either side does
	 * nothing, and the iterator is disposed in finally when it is disposable.
	 */
	public static void copyShapesOfType(SlideElement2 target, SlideElement2 source, byte type)
	{
		if (target == null || source == null)
			return;
		final ObjectIterator<StyledShape> iterator = source.childGroup.childrenShapes.objectIterator();
		try
		{
			while (iterator.hasNext())
			{
				final Shape shape = (Shape) iterator.next();
				if (shape.placeholder != null && shape.placeholder.type == type)
					copyShapeFormat(target, shape);
			}
		}
		finally
		{
			if (ObjectConverter.isInstanceOf(iterator, Disposable.class))
				iterator.dispose();
		}
	}

	/**
	 * source must have a placeholder, since its type is read before anything else is checked.
	 */
	public static void copyShapeFormat(SlideElement2 slide, Shape source)
	{
		if (source == null)
			return;
		final byte type = source.placeholder.type;
		boolean found = false;
		ShapeFrame frame = null;
		// look for a shape with the same placeholder, or an unindexed one of the same type
		for (final ObjectIterator<StyledShape> iterator = slide.childGroup.childrenShapes.objectIterator(); iterator.hasNext();)
		{
			final Shape shape = (Shape) iterator.next();
			if (shape.placeholder == null)
				continue;
			// A shape matching both type and value is reused as is; failing that, a shape of the
			// same type with value 4294967295 is unregistered and takes the source's placeholder.
			// The first shape that fits ends the search.
			if (shape.placeholder.type != type
					|| shape.placeholder.value != source.placeholder.value)
			{
				if (shape.placeholder.type != type
						|| shape.placeholder.value != 4294967295L)
					continue;
				slide.drawState.unregister(shape);
				shape.copyPlaceholder(source.placeholder);
			}
			frame = ObjectConverter.castOrNull(shape, ShapeFrame.class);
			found = true;
			break;
		}
		if (!found)
		{
			final ShapeCollection5 shapes = slide.childGroup.childrenShapes;
			if (shapes == null)
				throw new NullPointerException();
			final ShapeFrame created = new ShapeFrame(shapes);
			// The shape is named, locked and added before initialize, and only afterwards gets the
			// source's name and placeholder.
			created.setName("New shape");
			((ShapeFlags) created.flags).setLocked(true);
			created.findItem("");
			shapes.shapes.add(created);
			created.initialize();
			created.setName(source.name);
			created.copyPlaceholder(source.placeholder);
			frame = ObjectConverter.castOrNull(created, ShapeFrame.class);
			final ShapeFrame sourceFrame = ObjectConverter.castOrNull(source, ShapeFrame.class);
			if (frame != null && sourceFrame != null && sourceFrame.textBody != null)
			{
				final ParagraphCollection sourceParagraphs = sourceFrame.textBody.paragraphCollection;
				if (sourceParagraphs.paragraphs.size > 0)
				{
					// The target's first paragraph loses its portions only when the source's first
					// paragraph has some to copy.
					if (((PortionCollection) sourceParagraphs.getAt(0).getFontFormat()).portions.size > 0)
						((PortionCollection) frame.textBody.paragraphCollection.getAt(0).getFontFormat()).clear();
					final ObjectIterator<TextBox2> portions = sourceParagraphs.getAt(0).getFontFormat().objectIterator();
					try
					{
						while (portions.hasNext())
						{
							// Each portion is rebuilt from its text, copies formatting and any
							// hyperlink state; the first paragraph's format is copied inside this
							// loop, so it is applied only when the source has portions.
							final TextBox2 item = portions.next();
							final TextPortion sourcePortion = (TextPortion) item;
							final TextPortion portion = new TextPortion(sourcePortion.getText());
							portion.copyFrom(sourcePortion);
							if (sourcePortion.hasHyperlink())
								portion.setFormat(sourcePortion.hyperlink.state);
							((PortionCollection) frame.textBody.paragraphCollection.getAt(0).getFontFormat())
									.add(portion);
							((LayoutNode3) frame.textBody.paragraphCollection.getAt(0).getParagraphFormat())
									.copyFrom(sourceParagraphs.getAt(0).getParagraphFormat());
						}
					}
					finally
					{
						if (Disposable.class.isInstance(portions))
							portions.dispose();
					}
				}
				frame.textBody.bodyFormat.assign(sourceFrame.textBody.bodyFormat);
			}
		}
		// For types 4 and 6 the frame's whole paragraph list is replaced by copies of every source
		// paragraph, whether the frame was found or created.
		if (frame != null && (type == 4 || type == 6))
		{
			final ShapeFrame sourceFrame = ObjectConverter.castOrNull(source, ShapeFrame.class);
			if (sourceFrame != null && sourceFrame.textBody != null)
			{
				final ParagraphCollection target = frame.textBody.paragraphCollection;
				target.clear();
				for (final ObjectIterator<Paragraph> iterator = sourceFrame.textBody.paragraphCollection.enumerator(); iterator.hasNext();)
				{
					final Paragraph paragraph = iterator.next();
					target.add(new Paragraph(paragraph));
				}

				frame.textBody.bodyFormat.assign(sourceFrame.textBody.bodyFormat);
			}
		}
		slide.drawState.rebuild(slide);
	}

	public ShapeListBase(ParentProvider parent)
	{
		super();
		if (parent == null)
			throw new ArgumentNullException("parentImmediate");
		parentContainer = parent;
	}

	@Override
	public final ParentProvider getParent()
	{
		return parentContainer;
	}
}
