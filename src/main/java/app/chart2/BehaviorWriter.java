package app.chart2;

import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import odf.elements.AnimateBehaviorParser;
import odf.elements.AnimateMotion;
import odf.elements.AnimateScaleBehavior;
import odf.elements.AnimationBehaviorElement;
import odf.elements.Behavior;
import odf.elements.CommonBehavior;
import odf.elements.PointElement;
import odf.elements.SetBehaviorElement;
import odf.elements.StyleEntry;
import odf.elements.TimeAnimateList;
import odf.elements.TimeAnimateValue;
import odf.elements.XmlElementBase;
import xml.namespace.writer.XmlValues;

/**
 * Writes one behaviour of an effect as its timing element (the inverse of the behaviour branches
 * of TimingConverter.readEffect) and hands the element's common behaviour back through
 * commonBehavior[0]; an unknown behaviour writes nothing and leaves it null.
 */
public final class BehaviorWriter
{
	private BehaviorWriter()
	{
	}

	public static void write(SeriesState behavior, StyleEntry.StyleFactory factory, CommonBehavior[] commonBehavior)
	{
		commonBehavior[0] = null;
		if (ObjectConverter.isInstance(behavior, ColorTarget.class))
		{
			ColorConverter.exportColorChoice((ColorTarget) behavior, factory, commonBehavior);
		}
		else if (ObjectConverter.isInstance(behavior, CellData.class))
		{
			CellData cellData = (CellData) behavior;
			Behavior command = (Behavior) (XmlElementBase) factory.create("cmd").value;
			commonBehavior[0] = command.behavior;
			command.command = cellData.getText();
			command.typeValue = cellData.getType();
		}
		else if (ObjectConverter.isInstance(behavior, LevelHolder.class))
		{
			TransitionCodec.readTransition((LevelHolder) behavior, factory, commonBehavior);
		}
		else if (ObjectConverter.isInstance(behavior, Styled.class))
		{
			writeMotion((Styled) behavior, factory, commonBehavior);
		}
		else if (ObjectConverter.isInstance(behavior, PropertyHolder.class))
		{
			writeAnimate((PropertyHolder) behavior, factory, commonBehavior);
		}
		else if (ObjectConverter.isInstance(behavior, FloatGeometry.class))
		{
			// from, to and by as readEffect stores them: width slot, y slot and x slot.
			FloatGeometry rotation = (FloatGeometry) behavior;
			AnimationBehaviorElement element = (AnimationBehaviorElement) (XmlElementBase) factory.create("animRot").value;
			commonBehavior[0] = element.timing;
			element.from = rotation.getY();
			element.to = rotation.getWidth();
			element.by = rotation.getX();
		}
		else if (ObjectConverter.isInstance(behavior, ShapeGeometry3.class))
		{
			ShapeGeometry3 scale = (ShapeGeometry3) behavior;
			AnimateScaleBehavior element = (AnimateScaleBehavior) (XmlElementBase) factory.create("animScale").value;
			commonBehavior[0] = element.behavior;
			if (isSet(scale.origin))
			{
				setPoint(element.fromFactory.create(), scale.origin);
			}
			if (isSet(scale.size))
			{
				setPoint(element.toFactory.create(), scale.size);
			}
			if (isSet(scale.center))
			{
				setPoint(element.byFactory.create(), scale.center);
			}
			element.zoomMode = scale.getValue();
		}
		else if (ObjectConverter.isInstance(behavior, ValueHolder4.class))
		{
			SetBehaviorElement element = (SetBehaviorElement) (XmlElementBase) factory.create("set").value;
			commonBehavior[0] = element.cBhvr;
			Object value = ((ValueHolder4) behavior).getValue();
			if (value != null)
			{
				ValueConverter2.writeValue(value, element.toAdder.create());
			}
		}
	}

	private static boolean isSet(FloatPoint point)
	{
		return point != null && !Float.isNaN(point.getX()) && !Float.isNaN(point.getY());
	}

	private static void setPoint(PointElement element, FloatPoint point)
	{
		element.positionX = point.getX();
		element.positionY = point.getY();
	}

	/**
	 * The anim element: from, to and by texts, value type and calc mode, and one tav per time
	 * point (time in thousandths, "indefinite" for NaN).
	 */
	private static void writeAnimate(PropertyHolder animate, StyleEntry.StyleFactory factory, CommonBehavior[] commonBehavior)
	{
		AnimateBehaviorParser element = (AnimateBehaviorParser) (XmlElementBase) factory.create("anim").value;
		commonBehavior[0] = element.behavior;
		element.fromValue = animate.getName();
		element.toValue = animate.getLabel();
		element.byValue = animate.getFormula();
		element.valueType = (byte) animate.getCount();
		element.calcMode = (byte) animate.getIndex();
		ItemCollection points = animate.getStyle();
		if (points != null && points.items.size > 0)
		{
			TimeAnimateList list = element.tavCallback.create();
			for (int i = 0; i < points.items.size; i++)
			{
				NamedValue point = (NamedValue) points.items.get(i);
				TimeAnimateValue value = new TimeAnimateValue();
				float time = point.getWeight();
				value.timeMode = Float.isNaN(time) ? "indefinite" : XmlValues.formatInt(Math.round(time * 1000.0F));
				if (!StringUtils.isNullOrEmpty(point.getLabel()))
				{
					value.formula = point.getLabel();
				}
				ValueConverter2.writeValue(point.getValue(), value.valBuilder.create());
				list.items.addItem(value);
			}
		}
	}

	/**
	 * The animMotion element: origin, path edit mode, rotation, the path (commands M, L, C, Z, E,
	 * lowercase when relative, with space-separated coordinate pairs), its point types, and from,
	 * to, by and rotation centre where set.
	 */
	private static void writeMotion(Styled motion, StyleEntry.StyleFactory factory, CommonBehavior[] commonBehavior)
	{
		AnimateMotion element = (AnimateMotion) (XmlElementBase) factory.create("animMotion").value;
		commonBehavior[0] = element.behavior;
		element.origin = (byte) motion.getOrigin();
		element.pathEditMode = (byte) motion.getPathEditMode();
		element.rotation = motion.getRotationAngle();
		ItemCollection8 path = motion.getPath();
		if (path != null)
		{
			StringBuilder text = new StringBuilder();
			StringBuilder types = new StringBuilder();
			boolean anyType = false;
			for (int i = 0; i < path.items.size; i++)
			{
				PathGeometry command = (PathGeometry) path.items.get(i);
				char letter = "MLCZE".charAt(command.fillType);
				if (command.closed)
				{
					letter = Character.toLowerCase(letter);
				}
				if (text.length() > 0)
				{
					text.append(' ');
				}
				text.append(letter);
				if (command.points != null)
				{
					for (FloatPoint point : command.points)
					{
						text.append(' ').append(XmlValues.formatFloat(point.getX())).append(' ').append(XmlValues.formatFloat(point.getY()));
					}
				}
				if (command.fillType <= 2)
				{
					char type;
					switch (command.flags)
					{
						case 1: type = 'A'; break;
						case 2: type = 'F'; break;
						case 3: type = 'T'; break;
						case 4: type = 'S'; break;
						case 5: type = 'a'; break;
						case 6: type = 'f'; break;
						case 7: type = 't'; break;
						case 8: type = 's'; break;
						default: type = 'A'; break;
					}
					anyType |= command.flags != 0;
					types.append(type);
				}
			}
			element.path = text.toString();
			if (anyType)
			{
				element.ptsTypes = types.toString();
			}
		}
		if (ObjectConverter.isInstance(motion, TableCell2.class))
		{
			TableCell2 cell = (TableCell2) motion;
			if (isSet(cell.from))
			{
				setPoint(element.fromAdder.create(), cell.from);
			}
			if (isSet(cell.to))
			{
				setPoint(element.toAdder.create(), cell.to);
			}
			if (isSet(cell.by))
			{
				setPoint(element.byAdder.create(), cell.by);
			}
			if (isSet(cell.rotationCenter))
			{
				setPoint(element.rCtrAdder.create(), cell.rotationCenter);
			}
		}
	}
}
