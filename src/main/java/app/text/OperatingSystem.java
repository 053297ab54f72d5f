/*
 * Describes an operating system by numeric platform id, version and optional service-pack text,
 * and renders a readable name. The name is a platform label followed by the version. It is built
 * on the first toString call and then served from cachedString.
 */
package app.text;

import app.helpers.BasicCalculations;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

public class OperatingSystem implements ValueProvider
{
	public String cachedString;
	public int platform;
	public Version version;
	public String servicePack;

	public OperatingSystem(int platform, Version version, String servicePack)
	{
		// Only platform ids 0 through 8 are accepted; a null version is rejected.
		if (platform < 0 || platform > 8)
			throw new ArgumentException("Illegal platform Id");
		if (version == null)
			throw new ArgumentNullException("version");
		this.platform = platform;
		this.version = (Version)version.cloneValue();
		this.servicePack = servicePack;
	}

	@Override
	public Object cloneValue()
	{
		// The clone carries over the service pack.
		return new OperatingSystem(this.platform, this.version, this.servicePack);
	}

	public String toString()
	{
		if (this.cachedString == null)
		{
			String name;
			switch (this.platform)
			{
				case 1:
					// Platform 1 reads as Windows 98 when the version is above 4.0, for example
					// 4.10, and as Windows 95 for 4.0 or lower.
					name = (this.version.major > 4 || (this.version.major == 4 && this.version.minor > 0)) ? "Microsoft Windows 98 " : "Microsoft Windows 95 ";
					break;
				case 0:
					name = "Microsoft Win32S ";
					break;
				case 128:
				case 4:
					name = "Unix ";
					break;
				case 6:
					name = "Mac OS X ";
					break;
				case 7:
					name = "Mac OS ";
					break;
				case 8:
					name = "IBM ";
					break;
				case 5:
					name = "XBox ";
					break;
				case 2:
					name = "Microsoft Windows NT ";
					break;
				case 3:
					name = "Microsoft Windows CE ";
					break;
				default:
					name = "<unknown> ";
					break;
			}

			boolean isNullOrEmpty = StringUtils.isNullOrEmpty(servicePack);
			final StringBuilder byIntBoolean = BasicCalculations.newBuilderFrom(name);
			// With no service pack the full version text follows the label. With one,
			// formatFields(2) output is used, then a space and the pack text.
			if (isNullOrEmpty)
			{
				byIntBoolean.append(this.version.toString());
			}
			else
			{
				byIntBoolean.append(this.version.formatFields(2));
				byIntBoolean.append(" ");
				byIntBoolean.append(this.servicePack);
			}
			// Cached once and never reset, so later changes to the public fields do not show in
			// toString.
			this.cachedString = byIntBoolean.toString();
		}
		return this.cachedString;
	}
}
