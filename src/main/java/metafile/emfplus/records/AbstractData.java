/*
 * Base record whose size and createObject both throw NotSupportedException, so each subclass must
 * override them before either is called.
 */
package metafile.emfplus.records;

import app.drawing3.FloatPoint;
import com.aspose.slides.exceptions.NotSupportedException;

public class AbstractData extends BaseData
{
	/** {@inheritDoc} */
	@Override
	public int size()
	{
		throw new NotSupportedException("Should be overrided in inheritors");
	}

	public FloatPoint createObject()
	{
		throw new NotSupportedException("Should be overrided in inheritors");
	}
}
