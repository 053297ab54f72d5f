package app.svg.geom;

import com.aspose.slides.exceptions.UriFormatException;
import com.aspose.slides.internal.state.a9;

import app.FileStreams;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import graphics.core.regex.Match;
import app.text.Callback;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.text.ValueConverter;
import app.text.model.EncodedData;
import app.text.model.TextContent;
import app.util.Strings;
import app.util.refs.ArrayUtil;
import app.util.refs.Credentials;
import app.util.refs.EmptyCredentialHolder;
import app.util.refs.WebClient;
import app.util.refs.WebRequest;
import app.util.refs.WebRequestBase;
import app.util.refs.WebResponse;

import java.util.regex.Pattern;

/**
 * Loads the data a URI refers to: a base64 {@code data:} URI, a downloaded
 * resource or a file.
 */
public class DataUriResolver implements ResourceResolver {

	/**
	 * Resolves the data referenced by a URI.
	 * 
	 * @param context not used here.
	 * @param textContent holds the URI text.
	 * 
	 * @return Decoded, downloaded or file-based data; empty when the URI is
	 *         missing or malformed.
	 */
	@Override
	public final EncodedData create(Object context, TextContent textContent) {
		byte[] imageData = null;
		if (!StringUtils.isNullOrEmpty(textContent.text)) {
			String uri = textContent.text;
			ProgIdInfo ggUri;
			try {
				ggUri = new ProgIdInfo(uri, false);
			} catch (UriFormatException e) {
				ggUri = null;
			}
			if (ggUri != null) {
				if (StringUtils
						.startsWith(StringUtils.trimStart(ggUri.getAbsoluteUri(), new char[] { ' ', '\t' }), "data:")) {
					Pattern p = Pattern.compile(ArrayUtil.normalizeRegex("data:(.*);\\s*(.*);*\\s*base64\\s*,\\s*(.*)"),
							98);
					Match m = new Match(p, ggUri.getAbsoluteUri());
					if (m.found) {
						String base64 = m.groups().get(3).getText();
						imageData = ValueConverter.fromBase64String(base64);
						return new EncodedData(imageData);
					}
				}
				if (!ggUri.isOpaque() && ggUri.local) {
					try {
						MemoryStream streamBase;
						if ((streamBase = fetchStream(ggUri)) != null) {
							imageData = streamBase.toByteArray();
						}
					} catch (Exception ex) {
						// a failed download leaves no data
					}
				} else {
					ByteStream fis = FileStreams.openFile(ggUri.local ? ggUri.getLocalPath() : ggUri.getAbsoluteUri());
					try {
						imageData = Strings.readAll(fis);
					} finally {
						fis.dispose(true);
					}
				}
			}
		}
		return new EncodedData(imageData);
	}

	/**
	 * Fetches a stream from a URI using WebRequest.
	 * 
	 * @param imageInfo Parsed URI.
	 * 
	 * @return Memory stream of downloaded content, or {@code null} when the
	 *         request fails with {@link a9}.
	 */
	public static MemoryStream fetchStream(ProgIdInfo imageInfo) {
		WebRequest req = WebRequest.createFromUri(imageInfo);
		Credentials credentials = EmptyCredentialHolder.blankCredentials;
		((WebRequestBase) req).credentials = credentials;
		try {
			WebResponse response = req.getResponse();
			try {
				Callback callback = response.getCallback();
				try {
					response.ensureOpen();
					ProgIdInfo responseUri = response.uri;
					WebClient client = new WebClient();
					return new MemoryStream(client.download(responseUri));
				} finally {
					if (callback != null) {
						callback.close();
					}
				}
			} finally {
				response.close();
			}
		} catch (a9 e) {
			return null;
		}
	}

}
