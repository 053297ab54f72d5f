/*
 * Activity that shows one network's details in a ListView. onCreate inflates the layout and stores
 * the list in a, so setNetwork must be called after onCreate or a is still null.
 */
package com.applovin.impl.mediation.a.c.b;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.sdk.R;

import app.ads.mediation.debugger.Network;
import app.ads.mediation.debugger.NetworkDetailAdapter;

public class a extends Activity
{
    public ListView a;

    public void setNetwork(final Network network)
    {
        setTitle( network.name );

        NetworkDetailAdapter adapter = new NetworkDetailAdapter( network, this );
        // The anonymous listener overrides nothing.
        adapter.listener = new NetworkDetailAdapter.ItemClickListener()
        {
        };

        a.setAdapter( adapter );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.mediation_debugger_detail_activity );

        a = (ListView) findViewById( R.id.listView );
    }
}
