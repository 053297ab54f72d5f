package metafile.emfplus.records;

import app.drawing3.FloatPoint;
import com.aspose.slides.internal.imaging.do_;

/**
 * Subclasses must override size() and createObject(); these bodies always throw.
 */
public class AbstractData extends BaseData
{
	/** {@inheritDoc} */
	@Override
	public int size()
	{
		new do_("Should be overrided in inheritors");
		throw null;
	}

	public FloatPoint createObject()
	{
		new do_("Should be overrided in inheritors");
		throw null;
	}
}
