/*
 * Saves an image to a stream with the installed codec whose GUID matches the JPEG format. It
 * passes one encoder item built from ObjectId.emfPlusId and the given value. If the first save
 * throws ExternalException, the stream is rewound and the save is retried through a raster copy of
 * the image. rotationMap is filled once at class load.
 */
package app.hatch;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ExternalException;

import app.collections2.LookupMap;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.image.model.BinaryWriter;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.ObjectId;
import app.io2.ByteStream;
import app.text.StringUtils;
import app.text.StyleGuid;

public class ImageEncoder
{
	public final static LookupMap<Integer, Integer> rotationMap = new LookupMap<Integer, Integer>();
	
	static
	{
	  rotationMap.add(1, 6);
	  rotationMap.add(2, 5);
	  rotationMap.add(5, 2);
	  rotationMap.add(3, 3);
	  rotationMap.add(4, 4);
	}
	
	public static void encode(BaseImage image, ByteStream cloud, int emfPlusId)
	{
		ImageFormat f = ImageFormat.getJpeg();
		ImageCodecInfo codecInfo = null;
		ImageCodecInfo[] codecInfos = ImageCodecInfo.getInstalledCodecs();
		// Linear search by GUID, where the first match wins; if no codec matches,
		// ArgumentException is thrown naming the format.
		for (int index = 0; index < codecInfos.length; index++)
		{
			if (StyleGuid.areEqual(codecInfos[index].codecGuid, f.guid))
			{
				codecInfo = codecInfos[index];
				break;
			}
		}
		if (codecInfo == null)
		{
			throw new ArgumentException(StringUtils.concatObjects("Cannot find a codec for ", f, "."));
		}
		ItemCollection items = new ItemCollection();
		items.items[0]= new BinaryWriter(ObjectId.emfPlusId, emfPlusId);
		try
		{
			image.saveEncoded(cloud, codecInfo, items);
		}
		catch (ExternalException exc)
		{
			// retry through a raster copy of the image
			cloud.setPosition(0L);
			RasterImage img = new RasterImage(image);
			try
			{
			  img.saveEncoded(cloud, codecInfo, items);
			}
			finally
			{
			  // The copy's frames are cleared even when the retry throws; a second failure
			  // propagates to the caller.
			  img.frames.clear();
			}
		}
	}
}
