/*
 * Holds the ad params for one render call plus a skipCache flag.
 */
package app.init;

import androidx.annotation.NonNull;

import app.init.settings.AdParams;

public class RendererParams {
	@NonNull
	public final AdParams params;

	public final boolean skipCache;

	public RendererParams(@NonNull AdParams params) {
		this.params = params;
		// The one-argument constructor leaves skipCache false.
		skipCache = false;
	}

	public RendererParams(@NonNull AdParams params, boolean skipCache) {
		this.params = params;
		this.skipCache = skipCache;
	}
}
