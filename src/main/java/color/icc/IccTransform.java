/*
 * Builds a chain of color-conversion stages from ICC profiles and runs pixels through it. Each
 * readProfile call parses one header and tag table and picks an A2B or B2A tag by direction and
 * rendering intent. It wraps that tag in a ColorTransform, checks that the stage's input space
 * matches the previous stage's output, appends it, and flips direction for the next profile.
 * transform walks the stages over a shared work buffer, rescaling Lab or converting Lab and XYZ
 * where neighbouring stages disagree.
 */
package color.icc;

import app.arrays.BitUtil;
import app.collections.ObjectList;
import app.helpers.Calculations;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.ArgumentException;

public class IccTransform 
{
	public ObjectList stages;
	/**
	 * Direction for the next profile read: true selects A2B tags, false selects B2A, and
	 * readProfile flips it after each stage.
	 */
	public boolean forward;
	/**
	 * 1061109567 marks an intent not yet chosen, and it is resolved on the first readProfile.
	 */
	public int renderingIntent;
	/**
	 * Scratch array that every stage transforms in place; it must be at least as wide as both the
	 * input and the output.
	 */
	public float[] workBuffer;
	public float[] inputBuffer;
	public float[] outputBuffer;
	
	public IccTransform()
	{
		// A forward chain whose rendering intent is taken from the first profile.
		this(true, 1061109567);
	}
	
	public IccTransform(boolean forward, int renderingIntent)
	{
		this.forward = forward;
		this.renderingIntent = renderingIntent;
		this.stages = new ObjectList();
		this.workBuffer = new float[3];
		this.inputBuffer = new float[3];
		this.outputBuffer = new float[3];
	}
	
	public void readProfile(ByteStream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		IccProfileData profile = new IccProfileData();
		ProfileHeader header = profile.header;
		profile.reader = new TagReader(stream);
		// Header fields are read strictly in file order, and each read advances the stream, so
		// reordering these lines would shift every later field.
		header.size = profile.reader.readUInt32();
		header.cmmId = profile.reader.readUInt32();
		header.version = profile.reader.readUInt32();
		header.deviceClass = (int) profile.reader.readUInt32();
		header.colorSpace = (int) profile.reader.readUInt32();
		header.pcs = (int) profile.reader.readUInt32();
		header.date.year = profile.reader.readUInt16();
		header.date.month = profile.reader.readUInt16();
		header.date.day = profile.reader.readUInt16();
		header.date.hours = profile.reader.readUInt16();
		header.date.minutes = profile.reader.readUInt16();
		header.date.seconds = profile.reader.readUInt16();
		header.magic = profile.reader.readUInt32();
		header.platform = ObjectConverter.toUInt32(profile.reader.readUInt32(), 10);
		header.flags = ObjectConverter.toUInt32(profile.reader.readUInt32(), 10);
		header.manufacturer = profile.reader.readUInt32();
		header.model = profile.reader.readUInt32();
		// The eight attribute bytes are read as one 64-bit value, written to a byte array,
		// reversed and read back before being stored.
		long attributes = profile.reader.reader.readInt64();
		byte[] bytes = new byte[8];
		BitUtil.writeBits(attributes, bytes, 0, 8, true);
		SystemArray.reverse(SystemArray.wrap(bytes));
		header.attributes = BitUtil.readLong(bytes, 0, true);
		header.renderingIntent = (int) profile.reader.readUInt32();
		// Fixed-point values with 16 fraction bits are turned into floats by dividing by 65536, so
		// a raw 65536 becomes 1.0.
		header.illuminant.x = ObjectConverter.toFloat32(profile.reader.readUInt32(), 10) / 65536.0F;
		header.illuminant.y = ObjectConverter.toFloat32(profile.reader.readUInt32(), 10) / 65536.0F;
		header.illuminant.z = ObjectConverter.toFloat32(profile.reader.readUInt32(), 10) / 65536.0F;
		header.creator = profile.reader.readUInt32();
		header.profileId = profile.reader.readBytes(16);
		header.reserved = profile.reader.readBytes(28);
		// profile file signature 'acsp'
		if(ObjectConverter.toUInt32(Long.valueOf(header.magic), 10) != ObjectConverter.toUInt32(Long.valueOf(1633907568L), 10))
		{
			throw new ArgumentException();
		}

		profile.tags.clear();
		// Example: a header size of 1000 allows at most (1000 - 132) / 12 = 72 tags; a larger
		// count is rejected before any entry is read.
		long tagCount = profile.reader.readUInt32();
		// the tag table follows the 128-byte header and the count, 12 bytes per entry
		if (ObjectConverter.toUInt32(tagCount, 10) > (header.size - 132) / 12)
		{
			throw new ArgumentException();
		}

		for (int i = 0; i < ObjectConverter.toUInt32(tagCount, 10); i++)
		{
			int sig = (int) profile.reader.readUInt32();
			long offset = profile.reader.readUInt32();
			long size = profile.reader.readUInt32();
			TagEntry entry = new TagEntry();
			entry.signature = sig;
			entry.offset = offset;
			entry.size = size;
			profile.tags.add(new ProfileHolder(entry));
		}

		// input ('scnr'), display ('mntr') and output ('prtr') profiles only
		if (header.deviceClass != 1935896178 && header.deviceClass != 1835955314 && header.deviceClass != 1886549106)
		{
			String message = StringUtils.format("Type of profile {0} is not supported", ArrayUtil.signatureToName(header.deviceClass));
			throw new NotSupportedException(message);
		}

		// A forward read goes from the profile's color space to its PCS, and a reverse read goes
		// the other way.
		int inputSpace;
		int outputSpace;
		if(forward){
			inputSpace = profile.header.colorSpace;
			outputSpace = profile.header.pcs;
		}else{
			inputSpace = profile.header.pcs;
			outputSpace = profile.header.colorSpace;
		}

		// 1061109567 ('????') means no intent was chosen: take the profile's, else perceptual
		if (this.renderingIntent == 1061109567)
		{
			// Only a forward read adopts the profile's intent; a reverse read with no intent set
			// falls back to 0.
			if (forward)
			{
				this.renderingIntent = header.renderingIntent;
			} 
			if (this.renderingIntent == 1061109567)
			{
				this.renderingIntent = 0;
			}
		}

		// Chain rule: a new stage must accept what the last stage produces, apart from the
		// interchangeable pairs below.
		if (this.stages.size() > 0)
		{
			ColorTransform prevStage = (ColorTransform) this.stages.get(stages.size() - 1);
			int prevSpace = prevStage.getSpace();
			// 'XYZ ' and 'Lab ' may follow each other, as may 'CMYK' and '4CLR'
			if (!(prevSpace == inputSpace || (prevSpace == 1482250784 || prevSpace == 1281450528) && (inputSpace == 1482250784 || inputSpace == 1281450528) || (prevSpace == 1129142603 || prevSpace == 876825682) && (inputSpace == 1129142603 || inputSpace == 876825682)))
			{
				throw new InvalidOperationException();
			}
		}

		// inputBuffer is sized only for the first stage, since later stages take the previous
		// output. outputBuffer is resized on every call, so it always matches the last stage.
		if (stages.size() == 0 && this.inputBuffer.length != ObjectConverter.toInt32(Byte.valueOf(ColorTransform.channelCount(inputSpace)), 6))
		{
			this.inputBuffer = new float[ColorTransform.channelCount(inputSpace)];
		}

		if (this.outputBuffer.length != ObjectConverter.toInt32(Byte.valueOf(ColorTransform.channelCount(outputSpace)), 6))
		{
			this.outputBuffer = new float[ColorTransform.channelCount(outputSpace)];
		}

		// workBuffer only grows, so it can hold either end of the chain.
		if (this.workBuffer.length < ValueConverter.maxInt(this.inputBuffer.length, this.outputBuffer.length))
		{
			this.workBuffer = new float[ValueConverter.maxInt(this.inputBuffer.length, this.outputBuffer.length)];
		}

		boolean a2B = forward;
		// Intent 3 uses the table for intent 1. Example: intent 2 looks up 'A2B2', while intent 3
		// looks up 'A2B1', and a missing tag falls back to 'A2B0'.
		int mode = this.renderingIntent == 3 ? 1 : this.renderingIntent;
		TagType table = null;
		ColorTransform transform = null;
		if (a2B)
		{
			// 'A2B0' plus the intent
			long sig = ObjectConverter.toUInt32(1093812784L, 10);
			table = profile.findElement(ObjectConverter.toInt32(ObjectConverter.toUInt32((long)mode, 10) + sig, 10));
			if (table == null)
			{
				table = profile.findElement(1093812784);
			}

			if (table == null)
			{
				transform = null;
			}
			else
			{
				// 'CMYK' and '4CLR' create stage kind 2, the other listed spaces create kind 1,
				// and any other space is rejected.
				switch (profile.header.colorSpace)
				{
					case 860048466:
					case 1129142560:
					case 1212961568:
					case 1213421088:
					case 1281450528:
					case 1282766368:
					case 1380401696:
					case 1482250784:
					case 1497588338:
					case 1501067552:
						transform = ColorTransform.create(1, table);
						break;
					case 876825682:
					case 1129142603:
						transform = ColorTransform.create(2, table);
						break;
					default:
						String message = StringUtils.format("Not supported ColorSpace: {0}", profile.header.colorSpace);
						throw new NotSupportedException(message);
				}
			}

		}
		else
		{
			// 'B2A0' plus the intent
			long b2A = ObjectConverter.toUInt32(1110589744L, 10);
			table = profile.findElement(ObjectConverter.toInt32(ObjectConverter.toUInt32((long)mode, 10) + b2A, 10));
			if (table == null)
			{
				table = profile.findElement(1110589744);
			}

			if (table == null)
			{
				transform = null;
			}
			else
			{
				// A B2A table is only accepted when the PCS is 'Lab ' or 'XYZ '.
				switch (profile.header.pcs)
				{
					case 1281450528:
					case 1482250784:
						transform = ColorTransform.create(1, table);
						break;
					default:
						String message = StringUtils.format("Wrong ColorSpace: {0}", profile.header.pcs);
						throw new NotSupportedException(message);
				}
			}
		}

		// With no lookup tag at all, only two color spaces get a table-free stage, and any other
		// space throws.
		if (table == null)
		{
			switch (header.colorSpace)
			{
				case 1196573017:
					transform = ColorTransform.create(6, null);
					break;
				case 1380401696:
					transform = ColorTransform.create(0, null);
					break;
				default:
					throw new ArgumentException();
			}
		}

		if (transform == null)
		{
			throw new InvalidOperationException();
		}

		// inverse takes the current direction, so an A2B stage has inverse true, and transform
		// uses that flag to find the stage's input space.
		transform.profile = profile;
		transform.inverse = forward;
		transform.mode = this.renderingIntent;
		transform.prepare();
		this.stages.add(transform);
		// The next profile is read the opposite way, e.g. device to PCS here and PCS to device for
		// the following profile.
		forward = !forward;
		// Releases the stream; tags already read stay cached on their holders.
		profile.reader = null;
	}
	
	/**
	 * With no stages the source is copied to dstPixel unchanged, which must be at least as long.
	 * Otherwise both lengths must match the chain's widths, or ArgumentException is thrown.
	 */
	public void transform(float[] srcPixel, float[] dstPixel)
	{
		if (srcPixel == null)
		{
			throw new ArgumentNullException("srcPixel");
		}

		if (dstPixel == null)
		{
			throw new ArgumentNullException("dstPixel");
		}

		if (this.stages.size() == 0)
		{
			for (int i = 0; i < srcPixel.length; i++)
			{
				dstPixel[i] = srcPixel[i];
			}

			return;
		}

		if (srcPixel.length != this.inputBuffer.length)
		{
			throw new ArgumentException();
		}

		if (dstPixel.length != this.outputBuffer.length)
		{
			throw new ArgumentException();
		}

		// Stages work in place on workBuffer, so the source is loaded there first.
		for (int i = 0; i < srcPixel.length; i++)
		{
			this.workBuffer[i] = srcPixel[i];
		}

		int colorSpace;
		ColorTransform prev = null;
		for (ColorTransform cur : (Iterable<ColorTransform>) this.stages)
		{
			// The stage's input space is the device space for inverse stages and the PCS
			// otherwise.
			colorSpace = cur.inverse ? cur.profile.header.colorSpace : cur.profile.header.pcs;
			// The '????' sentinel never equals Lab or XYZ, so the first stage only gets the
			// fast-path rescaling.
			int prevSpace = prev != null ? prev.getSpace() : 1061109567;
			// Stages reporting supportsFastPath take Lab in the scaling toV2Lab produces and the
			// rest take the other scaling, so a mismatch between neighbours is rescaled.
			boolean curLab = cur.supportsFastPath();
			boolean prevLab = prev != null ? prev.supportsFastPath() : false;
			switch (colorSpace)
			{
				// 'Lab '
				case 1281450528:
				{
					if (prevSpace == 1281450528)
					{
						if (prevLab && !curLab)
						{
							LabConverter.toV4Lab(this.workBuffer, true);
						}
						else if (!prevLab && curLab)
						{
							LabConverter.toV2Lab(this.workBuffer);
						}

					}
					else if (prevSpace == 1482250784)
					{
						if (curLab)
						{
							LabConverter.xyzToLab(this.workBuffer, true);
							LabConverter.toV2Lab(this.workBuffer);
						}
						else
						{
							LabConverter.xyzToLab(this.workBuffer, true);
						}

					}
					else if (curLab)
					{
						LabConverter.toV2Lab(this.workBuffer);
					}

					break;
				}

				// 'XYZ '
				case 1482250784:
				{
					if (prevSpace == 1281450528)
					{
						// Fast-path Lab must be rescaled back before labToXyz, which expects the
						// other scaling.
						if (prevLab)
						{
							LabConverter.toV4Lab(this.workBuffer, true);
							LabConverter.labToXyz(this.workBuffer, true);
						}
						else
						{
							LabConverter.labToXyz(this.workBuffer, true);
						}

					}

					break;
				}
			}

			cur.transform(this.workBuffer);
			prev = cur;
		}

		// prev is non-null here because an empty chain returned earlier. A fast-path Lab result is
		// rescaled so callers always see the same Lab scaling.
		colorSpace = prev.getSpace();
		float[] workBuffer = this.workBuffer;
		if (colorSpace == 1281450528 && prev.supportsFastPath())
		{
			LabConverter.toV4Lab(workBuffer, true);
		}

		// Only dstPixel.length values are copied, because workBuffer may be wider than the output.
		for (int i = 0; i < dstPixel.length; i++)
		{
			dstPixel[i] = this.workBuffer[i];
		}
	}
	
	public void transform(double[] srcPixel, double[] dstPixel)
	{
		if (dstPixel == null)
		{
			throw new ArgumentNullException("dstPixel");
		}

		if (this.stages.size() == 0)
		{
			for (int i = 0; i < srcPixel.length; i++)
			{
				dstPixel[i] = srcPixel[i];
			}

			return;
		}

		if (srcPixel.length != this.inputBuffer.length)
		{
			throw new ArgumentException();
		}

		if (dstPixel.length != this.outputBuffer.length)
		{
			throw new ArgumentException();
		}

		// Values are narrowed to float and run through the float path using the buffers
		// readProfile sized, so results carry float precision.
		for (int i = 0; i < srcPixel.length; i++)
		{
			this.inputBuffer[i] = (float)srcPixel[i];
		}

		this.transform(this.inputBuffer, this.outputBuffer);
		for (int i = 0; i < dstPixel.length; i++)
		{
			dstPixel[i] = this.outputBuffer[i];
		}
	}
}
