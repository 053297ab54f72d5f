/*
 * Sorts a keyed property collection into three tagged lists (general, fill and border) and a few
 * direct fields, in one pass over the collection in the constructor. Some keys first have their
 * boolean expression resolved, with the whole collection and the key passed to resolve, before
 * being filed. Some keys are both listed and kept in a field; others only set a field.
 */
package app.layout;

import java.util.ArrayList;

import app.chart2.ByteUtil;

public final class PropertyList {
	public ArrayList<TaggedValue2> generalProps = new ArrayList<TaggedValue2>(30);
	public ArrayList<TaggedValue2> fillProps = new ArrayList<TaggedValue2>(5);
	public ArrayList<TaggedValue2> borderProps = new ArrayList<TaggedValue2>(6);
	public FontReference frameBox;
	public FontReference innerBox;
	public FontReference outerBox;
	public int zIndex;
	public int fixedWidth = 0;
	public int fixedHeight = 0;
	public FontReference textBox;
	public boolean isHidden;

	public PropertyList(ChartDefaults2 properties) {
		int propId;
		Object value;

		for (int i = 0; i < properties.getCount(); i++) {
			propId = properties.getKey(i);
			value = properties.getValue(i);
			switch (propId) {
				// These five keys are resolved before the second switch, so their lists and fields
				// get the resolved value rather than the raw expression.
				case 60:
				case 70:
				case 250:
				case 260:
				case 440:
					value = ((BoolExpression)value).resolve(properties, propId);
					break;
			}
			// Keys named in no case are dropped. A repeated key is appended to its list again and
			// overwrites any field it sets.
			switch (propId) {
				case 10:
				case 12:
				case 13:
				case 14:
				case 15:
				case 20:
				case 30:
				case 40:
				case 45:
				case 50:
				case 80:
				case 90:
				case 100:
				case 110:
				case 120:
				case 130:
				case 132:
				case 140:
				case 150:
				case 160:
				case 170:
				case 180:
				case 200:
				case 210:
				case 220:
				case 290:
				case 300:
				case 310:
				case 330:
				case 360:
				case 370:
				case 450:
				case 770:
				case 780:
				case 880:
					ByteUtil.addToList(generalProps, new TaggedValue2(propId, value));
					break;
				case 60:
				case 70:
				case 190:
				case 380:
				case 390:
					ByteUtil.addToList(borderProps, new TaggedValue2(propId, value));
					break;
				case 230:
					ByteUtil.addToList(borderProps, new TaggedValue2(propId, value));
					frameBox = (FontReference)value;
					break;
				case 235:
					// Keys 235 and 240 only set their field and are not added to any list.
					outerBox = (FontReference)value;
					break;
				case 240:
					innerBox = (FontReference)value;
					break;
				case 250:
				case 260:
				case 340:
				case 350:
					ByteUtil.addToList(fillProps, new TaggedValue2(propId, value));
					break;
				case 265:
					// Three states: 0 means the key was absent, 1 false, 2 true; fixedHeight below
					// works the same way.
					fixedWidth = ((BoolExpression)value).booleanValue() ? 2 : 1;
					break;
				case 268:
					fixedHeight = ((BoolExpression)value).booleanValue() ? 2 : 1;
					break;
				case 270:
					ByteUtil.addToList(fillProps, new TaggedValue2(propId, value));
					textBox = (FontReference)value;
					break;
				case 400:
					// The value is cast straight to int, so it must be a boxed Integer or this
					// throws ClassCastException.
					zIndex = (int)value;
					break;
				case 440:
					ByteUtil.addToList(generalProps, new TaggedValue2(propId, value));
					isHidden = ((BoolExpression)value).booleanValue();
					break;
			}
		}
	}
}
