package app.codec2;

import android.graphics.Bitmap;

/*
* encoder for JPEG-encoded images.
*/

public final class JpegEncoder extends BitmapCodec {
	public final ByteBuffer2 outputBuffer = new ByteBuffer2(0);

	
	@Override
	public final int measureBitmap(Bitmap image) throws Exception {
		this.outputBuffer.seek(0); 
		outputBuffer.setPosition(0);
		image.compress(Bitmap.CompressFormat.JPEG, 100, 
									new DelegatingOutputStream(this.outputBuffer));
		image.recycle();
		long jpegLen = this.outputBuffer.getPosition();
		this.outputBuffer.setSize(super.palette.size);
		return (int) jpegLen;
	} 


	@Override
	public final int encodeRows(byte[] unfilteredData, int offset, int width, int height, int[] bitsPerSample, int stride) throws Exception {
		throw new UnsupportedOperationException
		("Use int encode(Bitmap raster, int off, int width, int height, "
		+"int[] bitsPerSample, int scanlineStride) method");
	} 

	
	@Override
	public final void configure(TiffImageInfo value) {
		value.setColorMap(null);
		value.setStripIndex(new char[]{});
		value.sampleCount = 3;
		value.descriptionChars = new char[]{
												'\u0002',
												'\u0002'
		};
		value.softwareChars = new char[] {'\u0001'};
		value.rationalTags = new long[][] {};
	} 

} // JpegEncoder
