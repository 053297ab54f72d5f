package app.chart2;

import odf.elements.AdjustListElement;
import odf.elements.Blip;
import odf.elements.PresetShapeTypes;
import odf.elements.NumericPointElement;

public class ConnectionShape extends LayoutNode2
{

	public boolean isConnection;
	public int connectorType;

	/**
	 * "conn" marks a connection with type -1, and "none" gives no connection with type -1. Any
	 * other string is a preset shape name (PresetShapeTypes.typeIndex).
	 */
	public ConnectionShape(Blip kind)
	{
		boolean isConnection;
		int connectionType;

		if ("conn".equals(kind.type))
		{
			isConnection = true;
			connectionType = -1;
		}
		else if ("none".equals(kind.type))
		{
			isConnection = false;
			connectionType = -1;
		}
		else
		{
			isConnection = false;
			connectionType = PresetShapeTypes.typeIndex(kind.type);
		}

		this.isConnection = isConnection;
		this.connectorType = connectionType;
	}

	/**
	 * source must be a Blip. The result is null, not an empty array, when there is no adjust list.
	 */
	public final NumericPointElement[] getConnectionPoints()
	{
		NumericPointElement[] ret;

		Blip shape = (Blip) this.source;
		AdjustListElement adjustList = shape.adjustList;

		if (adjustList != null)
		{
			ret = adjustList.adjustments.toArray(new NumericPointElement[0]);
		}
		else
			ret = null;
		return ret;
	}
}
