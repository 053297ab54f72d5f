/*
 * Builds a Digest Authorization header from a server challenge. parseChallenge must run first: it
 * fills a DigestChallengeParser with realm, opaque, nonce, algorithm and qop, and creates an MD5
 * digest when the algorithm allows it. authenticate then combines those values with the request
 * method and path and the caller's user name and password, hashes them through hashHex, and
 * appends each field. The client nonce and the nonce counter live on the instance, so repeated
 * calls reuse one cnonce and raise the count.
 */
package app.util.refs;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.ConvertUtil;
import app.text.DateTimeValue;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.conversion.ValueConverter;
import app.crypto.md5.HashAlgorithmBase;
import app.util.crypto.Md5Factory;
import app.crypto.md5.RandomSource;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;

public class DigestAuthenticator {

    /**
     * Shared by every instance; only getCnonce draws from it.
     */
    public static RandomSource random = RandomSource.createDefault();
    /**
     * Null until parseChallenge runs; authenticate throws while it is null.
     */
    public DigestChallengeParser challenge;
    /**
     * Stays null when the first challenge names an algorithm not starting with MD5, and hashHex
     * then returns null.
     */
    public HashAlgorithmBase digest;
    /**
     * Set at construction and reset to the current time by each authenticate call that passes the
     * request check.
     */
    public DateTimeValue listeners = new DateTimeValue();
    public String cnonce;
    /**
     * Starts at 1 and grows by one for each authenticate call whose challenge carries a qop.
     */
    public int nonceCount = 1;

    public DigestAuthenticator() {
        DateTimeValue.getNow().cloneTo(listeners);
    }

    public boolean parseChallenge(String _challenge) {
        String name;
        String strval;
        boolean ret = true;
        // A new parser replaces any earlier one, so parameter values from a previous challenge
        // never carry over.
        challenge = new DigestChallengeParser(_challenge);

        // Only a header starting with "digest " in any case is scanned; otherwise every value
        // stays null and the required-parameter check fails.
        if (StringUtils.startsWith(StringUtils.toLower(challenge.header), "digest ")) {
            // Index 6 is the space after the scheme word, which skipWhitespace then passes.
            challenge.pos = 6;
            challenge.length = challenge.header.length();

            while (challenge.pos < challenge.length) {
                // get parameter name
                name = strval = null;
                challenge.skipWhitespace();
                int start = challenge.pos;
                while (challenge.pos < challenge.length && challenge.header.charAt(challenge.pos) != '=') {
                    challenge.pos++;
                }
                // The name runs from start to the '=' or the header end, trimmed and lowered;
                // substring takes a start and a length here.
                name = StringUtils.toLower(StringUtils.trim(StringUtils.substring(challenge.header, start, challenge.pos - start)));

                // get parameter value
                boolean quotedValue = false;
                boolean success = false;
                if (challenge.pos < challenge.length) {
                    challenge.skipWhitespace();
                    int sign = challenge.pos;
                    // At least one character must follow the '=' position, or the pair fails.
                    if (sign + 1 < challenge.length) {
                        challenge.pos = sign + 1;
                        if (challenge.header.charAt(sign) == '=') {
                            challenge.skipWhitespace();
                            // From pos, two characters must remain, or the whole challenge is
                            // rejected.
                            if (challenge.pos + 1 < challenge.length) {
                                if (challenge.header.charAt(challenge.pos) == '"') {
                                    challenge.pos++;
                                    quotedValue = true;
                                }
                                start = challenge.pos;
                                success = true;

                                // read value up to terminator
                                if (!quotedValue) {
                                    // An unquoted value ends at a comma, space, tab, CR or LF, or
                                    // at the header end, with pos left on that terminator.
                                    char terminator;
                                    do {
                                        terminator = challenge.header.charAt(challenge.pos);
                                    } while (terminator != ',' && terminator != ' ' && terminator != '\t' && terminator != '\r'
                                            && terminator != '\n' && ++challenge.pos < challenge.length);

                                    if (challenge.pos >= challenge.length && start == challenge.pos) success = false;
                                } else {
                                    // A quoted value ends at the next '"' with no escape handling;
                                    // a missing closing quote rejects the challenge.
                                    challenge.pos = StringUtils.indexOfCharFrom(challenge.header, '"', start);
                                    if (challenge.pos == -1) success = false;
                                }

                                if (success) {
                                    strval = StringUtils.substring(challenge.header, start, challenge.pos - start);
                                    // Example: in Digest realm="r", nonce="n" the closing quote
                                    // after r is at 15, so pos becomes 17, past both the quote and
                                    // the comma; an unquoted value skips only its terminator.
                                    challenge.pos += !quotedValue ? 1 : 2;
                                }
                            }
                        }
                    }
                }
                // Any malformed pair stops the scan, and the method returns false.
                if (!success) {
                    ret = false;
                    break;
                }

                // check for terminating ','
                challenge.skipWhitespace();
                if (challenge.pos < challenge.length && challenge.header.charAt(challenge.pos) == ',')
                    challenge.pos++;

                // look for the named parameter; a repeated one rejects the challenge
                int index = SystemArray.indexOfElement(DigestChallengeParser.paramNames, name);
                // Names outside paramNames are ignored; a known name seen twice rejects the
                // challenge.
                if (index != -1) {
                    if (challenge.values[index] != null) {
                        ret = false;
                        break;
                    }
                    // Slots follow paramNames: realm 0, opaque 1, nonce 2, algorithm 3, qop 4.
                    challenge.values[index] = strval;
                }
            }
        }

        // ensure required parameters were present
        if (!ret || challenge.values[0] == null || challenge.values[2] == null) ret = false;
        else if (challenge.getAlgorithm() == null || StringUtils.startsWith(StringUtils.toUpper(challenge.getAlgorithm()), "MD5")) {
            digest = Md5Factory.create();
        }

        return ret;
    }

    public AuthHeader authenticate(WebRequest _request, ResponseListener _credentials) {
        // Calling this before parseChallenge throws InvalidOperationException.
        if (challenge == null) throw new InvalidOperationException();
        HttpWebRequest request = ObjectConverter.castOrNull(_request, HttpWebRequest.class);
        Credentials credentials;

        // Only HttpWebRequest instances are handled; any other request gets null.
        if (request == null) return null;

        DateTimeValue.getNow().cloneTo(listeners);
        // The listener must be a Credentials, or the cast throws ClassCastException.
        credentials = (Credentials)_credentials;

        String uname = credentials.getUserName();
        // A null or empty user name yields no header at all.
        if (uname == null || "".equals(uname)) {
            return null;
        }

        // build up the authorization field
        String password = credentials.getPassword();

        // Every appended field ends with ", ", so one trailing separator is cut at the end.
        TextBuilder auth = new TextBuilder(null);
        StringUtils.formatInto(auth, null, "Digest username=\"{0}\", ", uname);
        StringUtils.formatInto(auth, null, "realm=\"{0}\", ", challenge.values[0]);
        StringUtils.formatInto(auth, null, "nonce=\"{0}\", ", getNonce());
        // The uri field comes from request.uri, while A2 below uses request.requestUri.
        StringUtils.formatInto(auth, null, "uri=\"{0}\", ", request.uri.getPathAndQuery());

        if (getAlgorithm() != null)
            StringUtils.formatInto(auth, null, "algorithm=\"{0}\", ", getAlgorithm());

        // compute the response
        String A1,
                A2,
                response;
        // A1 starts as user:realm:password; for md5-sess it becomes
        // H(H(user:realm:password):nonce:cnonce), and plain MD5 gives H(user:realm:password).
        A1 = StringUtils.format("{0}:{1}:{2}", uname, challenge.values[0], password);
        if (getAlgorithm() != null && "md5-sess".equals(StringUtils.toLower(getAlgorithm()))) {
            A1 = hashHex(A1);
            A1 = StringUtils.format("{0}:{1}:{2}", A1, getNonce(), getCnonce());
        }
        A1 = hashHex(A1);
        A2 = StringUtils.format("{0}:{1}", request.method, request.requestUri.getPathAndQuery());

        // compute response
        response = StringUtils.format("{0}:{1}:", A1, getNonce());
        String nc = null;
        if (getQop() != null) {
            // The lock gives concurrent calls on one instance distinct counts.
            synchronized (this) {
                // Uses the current count with the X8 pattern before incrementing it, so the first
                // request sends the value for 1.
                nc = ValueConverter.formatIntWithFormat(nonceCount++, "X8");
            }
            response = StringUtils.concatNonNull(response, StringUtils.format("{0}:{1}:{2}:", nc, getCnonce(), getQop()));
        }
        "auth-int".equals(getQop());
        response = StringUtils.concatNonNull(response, hashHex(A2));
        response = hashHex(response);
        StringUtils.formatInto(auth, null, "response=\"{0}\", ", response);

        if (getQop() != null)
            StringUtils.formatInto(auth, null, "qop=\"{0}\", ", getQop());

        synchronized (this) {
            if (getQop() != null) {
                StringUtils.formatInto(auth, null, "nc={0}, ", nc);
            }
        }
        // getCnonce creates a value when none exists, so cnonce is always written, even without a
        // qop.
        if (getCnonce() != null) {
            StringUtils.formatInto(auth, null, "cnonce=\"{0}\", ", getCnonce());
        }
        if (challenge.values[1] != null) {
            StringUtils.formatInto(auth, null, "opaque=\"{0}\", ", challenge.values[1]);
        }

        // Drops the ", " after the last field; the username field guarantees at least one.
        auth.setLength(auth.length - 2);

        return new AuthHeader(auth.toString());
    }

    public String getNonce() { return challenge.values[2]; }

    public String getAlgorithm() { return challenge.getAlgorithm(); }

    /**
     * Hashes the default code page bytes of data and writes each byte with the x2 pattern, two hex
     * digits per byte, so an MD5 hash yields 32 characters.
     */
    public final String hashHex(String data) {
        if (digest == null) return null;

        byte[] contents;
        // One digest object serves every call on this instance, so initialize and computeHash run
        // together under the lock.
        synchronized (this) {
            digest.initialize();
            contents = digest.computeHash(CodePageEncoding.getDefault().getBytes(data));
        }
        TextBuilder sb = new TextBuilder(null);
        for(byte t : contents)
            sb.appendString(ValueConverter.formatByteWithFormat(t, "x2"));
        return sb.toString();
    }

    /**
     * When qop is null, authenticate omits nc, the qop field and the cnonce part of the hash.
     */
    public String getQop() { return challenge.values[4]; }

    /**
     * Created once and then reused for the life of the instance.
     */
    public String getCnonce() { 
        if (cnonce == null) { 
           byte[] raw = new byte[15]; 
           random.nextBytes(raw); 
           // 15 bytes encode to exactly 20 Base64 characters with no padding.
           cnonce = ConvertUtil.toBase64String(raw); 
           // Zeroes the random bytes once they are encoded.
           SystemArray.clearRange(SystemArray.wrap(raw), 0, 15);  
        } 
        return cnonce; 
    }

}
