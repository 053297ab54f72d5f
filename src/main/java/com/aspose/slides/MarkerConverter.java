/*
 * Copies chart marker settings between an IMarker and a MarkerElement in both directions.
 * writeMarker creates the element only when the marker carries data, then writes symbol, size,
 * shape properties and extension list. readMarker resets the symbol, then loads whatever the
 * element holds.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.ExtensionList;
import com.aspose.slides.internal.timing.MarkerElement;
import com.aspose.slides.internal.values.ValueConverter;

class MarkerConverter
{
	public static void writeMarker(IMarker marker, MarkerElement.Holder timeMarker, MathRenderContext context)
	{
		if (timeMarker == null || !hasMarkerData(marker))
			return;

		MarkerElement timemarker = timeMarker.getOrCreate();

		if (marker.getSymbol() != MarkerStyleType.NotDefined)
			timemarker.getSymbolHolder().getOrCreate().setValue(marker.getSymbol());
		// Sizes 5 and 0 are both left unwritten, so only other sizes reach the element.
		if (marker.getSize() != 5 && marker.getSize() != 0)
			timemarker.getSizeHolder().getOrCreate().setValue(ValueConverter.toMarkerSize(marker.getSize()));
		FormatSerializer.write(marker.getFormat(), timemarker.getShapePropertiesHolder(), context, null, false);

		// The cast requires marker to be a Marker; its stored extension list is handed to the
		// element's extension holder.
		ExtensionList markerData = ((Marker)marker).getMarkerData().getData();
		timemarker.getExtensionListHolder().set(markerData);
	}

	public static void readMarker(IMarker marker, MarkerElement timeMarker, AudioContainer render)
	{
		// Resetting first means a null element leaves NotDefined rather than an earlier symbol.
		marker.setSymbol(MarkerStyleType.NotDefined);
		if (timeMarker == null)
			return;

		if (timeMarker.getSymbolElement() != null)
			marker.setSymbol(timeMarker.getSymbolElement().getValue());
		if (timeMarker.getSizeElement() != null)
			marker.setSize(timeMarker.getSizeElement().getValue());

		FormatSerializer.read(marker.getFormat(), timeMarker.getShapeProperties(), render);

		((Marker)marker).getMarkerData().setData(timeMarker.getExtensionList());
	}

	static boolean hasMarkerData(IMarker marker)
	{
		// writeMarker uses this to avoid creating an empty element when format, size and symbol
		// are all unset.
		return FormatSerializer.hasData(marker.getFormat(), null) || marker.getSize() != 0 || marker.getSymbol() != MarkerStyleType.NotDefined;
	}
}
