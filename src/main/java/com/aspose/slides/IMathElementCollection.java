package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;

/**
 * An ordered list of math elements, read by index and walked in order.
 */
public interface IMathElementCollection extends IGenericEnumerable<IMathElement>
{
	void add(IMathElement item);

	void clear();

	boolean contains(IMathElement item);

	void copyTo(IMathElement[] array, int arrayIndex);

	int getCount();

	int indexOf(IMathElement item);

	void insert(int index, IMathElement item);

	boolean remove(IMathElement item);

	void removeAt(int index);

	IMathElement get_Item(int index);
}
