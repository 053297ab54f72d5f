/*
 * Change listener bound to one CipherHost; each notification is handed, together with that host,
 * to the static CipherHost.dispatch.
 */
package crypto.cipher;

import app.core.lang.ChangeListenerBase;
import app.text.Describable;

public class StreamListener extends ChangeListenerBase 
{
	public final CipherHost host;

	public StreamListener( final CipherHost host )
    {

       super();
       this.host = host;

    }

	/**
	 * Forwards the event to the host.
	 */
    @Override
    public void onChanged( Describable item)
    {

        CipherHost.dispatch( this.host, item );

    }

}
