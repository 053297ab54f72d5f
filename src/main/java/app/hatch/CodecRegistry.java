/*
 * Builds, once at class load, a lookup from each installed codec's GUID to its codec info, and
 * answers format-to-codec queries from it.
 */
package app.hatch;

import app.collections2.LookupMap;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.text.StyleGuid;

public class CodecRegistry
{
	public final static LookupMap<StyleGuid, ImageCodecInfo> codecs = new LookupMap<StyleGuid, ImageCodecInfo>();
	
	static
	{
		for (ImageCodecInfo codec : ImageCodecInfo.getInstalledCodecs())
		{
			codecs.set(codec.codecGuid.copy(), codec);
		}
	}
	
	public static ImageCodecInfo findCodec(ImageFormat format)
	{
		ImageCodecInfo[] holder = { null }; 
		// The one-element array receives the found codec through tryGetValue; its initial null is
		// what gets returned if nothing is written into it.
		codecs.tryGetValue(format.guid.copy(), holder); 
		return holder[0];
	}
}
