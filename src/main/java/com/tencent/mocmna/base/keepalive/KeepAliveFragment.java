/*
 * Web view fragment that answers requests for URLs listed in AssetUrlMap from bundled assets
 * instead of the network. Any other URL, or one whose asset fails to open, falls through to the
 * base class handling. createWithUrl passes the page address under the "url" argument.
 */
package com.tencent.mocmna.base.keepalive;

import android.os.Bundle;

import com.tencent.mna.webview.WebviewFragment;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;

import java.io.IOException;
import java.util.HashMap;

public class KeepAliveFragment extends WebviewFragment {
	
	private HashMap<String, String> urlToAsset = new AssetUrlMap(this);
	
	public static KeepAliveFragment createWithUrl(String url) {
		KeepAliveFragment fragment = new KeepAliveFragment();
		
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	protected WebResourceResponse interceptRequestResult(String url) {
		if (this.urlToAsset.containsKey(url)) {
			try {
				// The MIME type comes from the URL's file extension, so a .css URL gets a
				// stylesheet type and a .js URL a script type.
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						MimeTypeMap.getFileExtensionFromUrl(url));
				return new WebResourceResponse(
						type,
						"utf-8",
						this.getContext().getAssets().open(this.urlToAsset.get(url)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.interceptRequestResult(url);
	}
	
}
