package app.util.refs;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.fa.const_;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.valroza.async.AsyncSocket;

/**
 * Provides static methods for obtaining information about the Domain Name System (DNS).
 */
public class DnsResolver {

    static {
        // Runs once at class load, before any lookup.
        AsyncSocket.probeFamilies();
    }

    /**
     * Returns the Internet Protocol (IP) addresses for the specified host.
     * 
     * @param hostName A string that contains a DNS-style host name or an IP address.
     * @return A {@link DnsResult} instance that represents the IP addresses of the host specified by the {@code hostName} parameter.
     */
    @Deprecated
    public static DnsResult resolveHost(String hostName) {
        if (hostName == null)
            throw new ArgumentNullException("hostName");
        // At most 255 characters. Exactly 255 is allowed only when the last character is '.', for
        // example a 254-character name plus a trailing dot.
        if ((hostName.length() > 255) ||
            ((hostName.length() == 255) && (hostName.charAt(254) != '.')))
            throw new ArgumentOutOfRangeException("hostName",
                                                  String.format("The size of hostName is too long. It cannot be longer than %d characters.",
                                                                255));
        
        // An empty name resolves to localhost.
        String host = hostName.length() == 0 ? "localhost" : hostName;
        
        try {
            InetAddress[] addrs = InetAddress.getAllByName(host);
            DnsResult result = new DnsResult();
        
            // Without returned addresses, addresses keeps its default value.
            if (addrs != null && addrs.length > 0) {
                addrs[0].getHostName();
                IpAddress[] nameads = new IpAddress[addrs.length];
                for (int i = 0; i < addrs.length; i++) {
                    // Each address is converted through its textual form.
                    nameads[i] = IpAddress.parse(addrs[i].getHostAddress());
                }
                result.addresses = nameads;
            }
        
            return result;
        }
        catch (UnknownHostException e) {
           // A failed lookup becomes const_ carrying the original exception's message.
           throw new const_(11001, e.getMessage());
        }

    }

}
