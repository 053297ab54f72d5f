/*
 * Holds the details of one signature. getSubjectName reads the certificate through
 * certificateHolder, while toString reads certificate.strokeStyle for subject, issuer and expiry
 * and joins them with version, validity and serial into one line. A missing certificate gives null
 * from getSubjectName and ? fields from toString.
 */
package app.layout;

import app.codec2.AsnKeyHolder;
import app.codec2.AttributeValuePair;
import app.codec2.CertificateHolder;
import app.codec2.DateTime;
import app.codec2.DistinguishedName;
import app.codec2.Guid;
import app.codec2.GeneralizedTimeValue;
import app.codec2.LayerHolder;
import app.codec2.NameStyle;
import app.codec2.RdnEntry;
import app.codec2.StringUtils2;
import app.codec2.TimeHolder;
import app.codec2.TimeValue;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class SignatureInfo {

	public Guid algorithm = Guid.empty;
	public int version;
	public DateTime serialNumber = DateTime.MinValue;
	public boolean valid, checked;
	public LayerHolder certificate = new LayerHolder();
	public Holder certificateHolder = new Holder(certificate);
	public byte[] encodedIssuer, encodedSubject;
	/** The /ByteRange pairs (offset, length) a signed PDF covers. */
	public int[] byteRange;

	public SignatureInfo(int version) {
		this.version = version;
	}


	/**
	 * Returns the text after the first CN= up to the next comma or the string's end, or the whole
	 * string if CN= is absent; for O=X, CN=Alice, C=US, start is 5, end is 13 and the result is
	 * Alice.
	 */
	public static String extractCommonName(String s) {
		int start = s.indexOf("CN=");
		if (start == -1)
			return s;
		int end = s.indexOf(",", start);
		if (end == -1)
			end = s.length();
		return s.substring(start + 3, end - start - 3 + start + 3);
	}


	/**
	 * Returns null when certificateHolder has no box or certificate; without parsed info it uses
	 * the cleaned subject DN of the X509 certificate.
	 */
	public String getSubjectName() {
		CertificateHolder vm = null;
		if (certificateHolder.box != null)
			vm = certificateHolder.box.fillStyle;

		X509Certificate o = vm != null ? vm.certificate : null;
		String editMappings = null;

		if (o != null) {
			AsnKeyHolder info = vm.info;

			if (info == null)
				editMappings = CertificateHolder.cleanSubject(vm.certificate.getSubjectDN().getName());
			else {
				DistinguishedName name = DistinguishedName.parse(info.structure.version.subject);
				if (name != null)
					try {
						StringBuilder sb = new StringBuilder();
						RdnEntry[] ds = name.getEntries();
						// Entries are walked from last to first, so the name comes out in reverse
						// of its parsed order, joined as SYMBOL=value with a comma and space.
						for (int i = ds.length; --i >= 0;) {
							AttributeValuePair ad = ds[i].getFirst();
							String str1 = NameStyle.SYMBOLS.get(ad.oid);

							sb.append(str1).append("=").append(ad.value);
							if (i != 0)
								sb.append(", ");
						}
						editMappings = sb.toString();
					} catch (Exception ex1) {
					}

				// Still null when parsing gave no name or building threw, since editMappings is
				// set only after the whole loop.
				if (editMappings == null)
					editMappings = CertificateHolder.cleanSubject(vm.certificate.getSubjectDN().getName());
			}
		}

		return editMappings;
	}


	@Override
	public String toString() {
		AsnKeyHolder certHolder = certificate.strokeStyle;

		String fromKey, toKey;
		fromKey = certHolder != null ?
				extractCommonName(certHolder.structure.version.subject.toString()) : "?";
		toKey = certHolder != null ?
				extractCommonName(certHolder.structure.version.issuer.toString()) : "?";

		// MinValue, the initial value, means unset and prints as ?.
		String serial = !DateTime.isEqual(serialNumber, DateTime.MinValue) ?
				serialNumber.toString() : "?";

		String expires = "?";

		if (certHolder != null) {
			TimeHolder expiry = certHolder.structure.version.expiry;
			Date date;
			try {
				if (expiry.value instanceof GeneralizedTimeValue) {
					GeneralizedTimeValue time = (GeneralizedTimeValue) expiry.value;
					// Generalized time strings are parsed with a UTC zone; other time values give
					// their date directly.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssz");
					format.setTimeZone(new SimpleTimeZone(0, "Z"));
					date = format.parse(time.getTimeString());
				} else {
					date = ((TimeValue) expiry.value).getDate();
				}
			} catch (ParseException sex) {
				throw new IllegalStateException("invalid date string: " + sex.getMessage());
			}
			expires = date.toString();
		}
		return StringUtils2.format("Signature [{0}, {1}, {2}/{3}, {4}/{5}]",
				new Object[]{
					version, valid ? "Valid" : "Not valid", fromKey, toKey,
					serial, expires});
	}
}
