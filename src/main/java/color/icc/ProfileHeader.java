package color.icc;

import app.util.refs.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Data structure for the profile header
 */
public class ProfileHeader extends BaseValue
{
	/**
	 * Total profile size
	 */
	public long size;
	/**
	 * Profile CMM type tag
	 */
	public long cmmId;
	/**
	 * ICC profile version
	 */
	public long version;
	/**
	 * Device class tag
	 */
	public int deviceClass;
	/**
	 * Color space of data tag that is going to be "processed" by the profile
	 */
	public int colorSpace;
	/**
	 * PCS tag
	 */
	public int pcs;
	/**
	 * Profile creation date
	 */
	public DateTime date = new DateTime();
	/**
	 * Profile/file signature tag
	 */
	public long magic;
	/**
	 * Primary platform tag
	 */
	public long platform;
	/**
	 * A combination of flags.
	 */
	public long flags;
	/**
	 * Device manufacturer tag.
	 */
	public long manufacturer;
	/**
	 * Device model tag.
	 */
	public long model;
	/**
	 * A combination of device bitfields.
	 */
	public long attributes;
	/**
	 * Rendering intent.
	 */
	public int renderingIntent;
	/**
	 * PCS illuminant
	 */
	public XyzValue illuminant = new XyzValue();
	/**
	 * Profile creator tag.
	 */
	public long creator;
	/**
	 * Profile ID.
	 */
	public byte profileId[];
	/**
	 * Reserved area
	 */
	public byte reserved[];

	/**
	 * Returns a Boolean value indicating whether this instance is equal to the specified profile.
	 * 
	 * @param obj Object to compare with the current instance.
	 * @return Returns <c>true</c> if instance is equal to the specified profile.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof ProfileHeader))
			return false;

		ProfileHeader other = ((obj instanceof ProfileHeader) ? (ProfileHeader)obj : (ProfileHeader)null);
		return other.size == this.size && other.cmmId == this.cmmId && other.version == this.version && other.deviceClass == this.deviceClass && other.colorSpace == this.colorSpace && other.pcs == this.pcs && ValueConverter.equals(other.date, this.date) && other.magic == this.magic && other.platform == this.platform && other.flags == this.flags && other.manufacturer == this.manufacturer && other.model == this.model && other.attributes == this.attributes && other.renderingIntent == this.renderingIntent && ValueConverter.equals(other.illuminant, this.illuminant) && other.creator == this.creator && ValueConverter.equals(other.profileId, this.profileId) && ValueConverter.equals(other.reserved, this.reserved);
	}

	/**
	 * Returns a string that represents the current object.
	 * 
	 * @return Returns a string that represents the current object.
	 */
	@Override
	public String toString()
	{
		TextBuilder text = new TextBuilder(null);
		StringUtils.formatInto(text, null, "[Size={0};", (Object)ObjectConverter.boxLong(this.size));
		StringUtils.formatInto(text, null, " CmmId={0};", (Object)this.cmmId);
		byte[] version = ValueConverter.longToUnsignedIntBytes(this.version);
		StringUtils.formatInto(text, null, " Version={0:x}.{1:x}.{2:x}.{3:x};", (Object)version[3], (Object)version[2], (Object)version[1], (Object)version[0]);
		StringUtils.formatInto(text, null, " DeviceClass={0};", (Object)ArrayUtil.signatureToName(this.deviceClass));
		StringUtils.formatInto(text, null, " ColorSpace={0};", (Object)this.colorSpace);
		StringUtils.formatInto(text, null, " Pcs={0};", (Object)this.pcs);
		StringUtils.formatInto(text, null, " Date={0};", ObjectConverter.unwrapValue(this.date));
		byte[] magic = ValueConverter.longToUnsignedIntBytes(this.magic);
		StringUtils.formatInto(text, null, " Magic={0}{1}{2}{3};", (Object)(char)magic[3], (Object)(char)magic[2], (Object)(char)magic[1], (Object)(char)magic[0]);
		StringUtils.formatInto(text, null, " Platform={0};", (Object)this.platform);
		StringUtils.formatInto(text, null, " Flags={0};", (Object)this.flags);
		StringUtils.formatInto(text, null, " Manufacturer={0};", (Object)this.manufacturer);
		StringUtils.formatInto(text, null, " Model={0};", (Object)this.model);
		StringUtils.formatInto(text, null, " Attributes={0};", (Object)this.attributes);
		StringUtils.formatInto(text, null, " RenderingIntent={0};", (Object)this.renderingIntent);
		StringUtils.formatInto(text, null, " Illuminant={0};", ObjectConverter.unwrapValue(this.illuminant));
		StringUtils.formatInto(text, null, " Creator={0};", (Object)this.creator);
		TextBuilder formattableString = new TextBuilder(null);
		byte oct[] = this.profileId;
		int oct_Length = oct.length;
		for (int i = 0; i < oct_Length; i++)
		{
			byte b = oct[i];
			StringUtils.formatInto(formattableString, null, "{0:x}", (Object)b);
		}

		StringUtils.formatInto(text, null, " ProfileID={0};", (Object)formattableString);
		StringUtils.formatInto(text, null, " Reserved={0}]", (Object)this.reserved[0]);
		return text.toString();
	}

	/**
	 * Creates a shallow copy of the header
	 * 
	 * @return Returns copy of the object
	 */
	public ProfileHeader copy()
	{
		ProfileHeader result = new ProfileHeader();
		result.size = this.size;
		result.cmmId = this.cmmId;
		result.version = this.version;
		result.deviceClass = this.deviceClass;
		result.colorSpace = this.colorSpace;
		result.pcs = this.pcs;
		this.date.copyTo(result.date);
		result.magic = this.magic;
		result.platform = this.platform;
		result.flags = this.flags;
		result.manufacturer = this.manufacturer;
		result.model = this.model;
		result.attributes = this.attributes;
		result.renderingIntent = this.renderingIntent;
		result.illuminant.x = this.illuminant.x;
		result.illuminant.y = this.illuminant.y;
		result.illuminant.z = this.illuminant.z;
		result.creator = this.creator;
		result.profileId = this.profileId;
		result.reserved = this.reserved;
		return result;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Makes a copy of the header
	 * 
	 * @return Returns a copy of the header instance
	 */
	@Override
	public Object copyValue()
	{
		return this.copy();
	}
}
