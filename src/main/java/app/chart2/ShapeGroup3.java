/*
 * Turns a group shape and its children into binary records. The GroupShape constructor registers
 * the serializer with its container and prepares it. addShapes then walks the group's children and
 * hands each to a serializer chosen by its type, nesting a new ShapeGroup3 for each subgroup.
 * update creates or borrows the group's CompositeRecord and appends a client-records container to
 * it. serialize attaches that group record to the parent's group once. getGroup runs update
 * lazily, so a child can ask its parent for the group record before the parent has built it.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentNullException;
import ppt.records.CompositeRecord;
import ppt.records.EscherClientRecords;
import ppt.records.EscherSpRecord;

public class ShapeGroup3 extends ShapeSerializer
{

	public DocumentState parentLink;
	public CompositeRecord groupModel;
	public ResizableArray<ChildNode> children;

	/**
	 * Registration needs shape to be set first, and prepare runs only after registration.
	 */
	public ShapeGroup3(GroupShape tree, ShapeGroup3 branch)
	{
		super(branch);
		children = new ResizableArray<ChildNode>();
		shape = tree;
		// Registration with the container happens before prepare.
		if (getContainer() != null)
		{
			getContainer().registerSlideEntry(this);
		}
		prepare();
	}

	@Override
	public void update()
	{
		// When there is a parent link, the record comes from the container's slide info and is
		// marked initialized, so serialize will not add it to a parent again. Otherwise a new,
		// dirty record is created.
		if (groupModel == null)
		{
			if (hasParentLink())
			{
				groupModel = getContainer().getSlideInfo().getBrowseInfo();
				initialized = true;
			}
			else
			{
				groupModel = new CompositeRecord();
				groupModel.setDirty(true);
			}
		}

		// Each call appends a fresh client-records container to the group record's children.
		container = new EscherClientRecords();
		container.setDirty(true);
		groupModel.children.addItem(container);
		getContainer2().getAnchorRect();
		EscherSpRecord escherSpRecord = getContainer2().getSpRecord();

		// Bit 4 follows whether a parent link exists; bit 1 is always set.
		escherSpRecord.setBit4(hasParentLink());
		escherSpRecord.setBit1(true);
	}

	@Override
	public void serialize()
	{
		clearEmptyPlaceholders();

		// The initialized flag makes sure the group record is added to the parent group at most
		// once.
		if (!initialized)
		{
			parent.getGroup().children.addItem(groupModel);
			initialized = true;
		}
	}

	/**
	 * Chooses a serializer by the child's runtime type; any type not listed below throws
	 * ArgumentNullException.
	 */
	public final void addShape(StyledShape tree)
	{
		GraphicFrame graphicFrame;
		ChartPartContainer chartPartContainer;
		GroupShape groupShape;
		Shape2 shape2;

		// This case is checked before the Shape2 branch. These shapes are cast to Shape2 below, so
		// they would otherwise take that path. Instead they are rendered to SVG, loaded as an
		// image and placed in a picture frame with the same bounds.
		if (ObjectConverter.isInstanceOfType(tree, TextPortionFormat.class))
		{
			String mathPaint = MathUtil.toSvgMarkup((Shape2)tree);

			SvgImage svgImage = new SvgImage(mathPaint);

			ImageData2 imageData = ((ImageCache) ((Shape) tree).getTable().getImages()).loadFromSource(svgImage);

			PictureFrame pframe = new PictureFrame(((Shape) tree).getSlideRoot());
			pframe.pictureFormat.setFillMode(1);
			pframe.dataSource.setType(5);
			pframe.setFrame(new RotatedBox(tree.getX(),tree.getY(), tree.getWidth(), tree.getHeight(),(byte)0,(byte)0,0F));

			((PictureFormat) pframe.pictureFormat.getPicture()).setImage(imageData);

			ShapeSerializer shape2ContainerShape = new ShapeSerializer(this);
			shape2ContainerShape.shape = pframe;

			shape2ContainerShape.getContainer().registerSlideEntry(shape2ContainerShape);
			shape2ContainerShape.prepare();
			return;
		}
		else if ((graphicFrame = ObjectConverter.castOrNull(tree, GraphicFrame.class)) != null)
		{
			// The binding is created only for its constructor's work; the object is not kept.
			new FormatBinding(graphicFrame, this);
		}
		else if ((chartPartContainer = ObjectConverter.castOrNull(tree, ChartPartContainer.class)) != null)
		{
			TransitionApplier chartContainer = new TransitionApplier(chartPartContainer, this);
			chartContainer.addShapes(chartPartContainer.getSubPart());
		}
		else if ((groupShape = ObjectConverter.castOrNull(tree, GroupShape.class)) != null)
		{
			ShapeGroup3 shapeGroup = new ShapeGroup3(groupShape, this);
			shapeGroup.addShapes(groupShape);
		}
		else if ((shape2 = ObjectConverter.castOrNull(tree, Shape2.class)) != null)
		{
			ShapeSerializer shape2ContainerShape = new ShapeSerializer(this);
			shape2ContainerShape.shape = tree;

			shape2ContainerShape.getContainer().registerSlideEntry(shape2ContainerShape);
			shape2ContainerShape.prepare();
		}
		else
			throw new ArgumentNullException("Unknown shapes in ShapesGroup!");
	}

	/**
	 * Unlike the other constructor, this one sets no shape and neither registers nor prepares, so
	 * the caller must do those steps.
	 */
	public ShapeGroup3(ShapeGroup3 parent1)
	{
		super(parent1);
		children = new ResizableArray<ChildNode>();
	}

	@Override
	public DocumentState getContainer()
	{
		// A nested group takes its container from the parent; a top-level group uses parentLink.
		return this.parent != null ? this.parent.getOuter() : this.parentLink;
	}

	@Override
	public Object getParentShape()
	{
		return (GroupShape) this.shape;
	}

	public final void addShapes(GroupShape tree)
	{
		ObjectIterator<StyledShape> it = tree.children.typedIterator();
		try
		{
			while (it.hasNext())
			{
				StyledShape entry = it.next();
				addShape(entry);
			}
		}
		finally
		{
			// The iterator is disposed only when it is also a Callback.
			if (ObjectConverter.isIteratorOf(it, Callback.class))
			{
				it.dispose();
			}
		}
	}

	public final CompositeRecord getGroup()
	{
		// Builds the record on first request so children can attach to it in any order.
		if (groupModel == null)
			update();
		return groupModel;
	}

	public final boolean hasParentLink()
	{
		return parentLink != null;
	}
}
