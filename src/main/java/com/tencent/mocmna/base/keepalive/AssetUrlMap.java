/*
 * Fixed lookup from four remote script and stylesheet URLs to paths under the app's web assets
 * folder. It is filled in the constructor, and KeepAliveFragment uses it to serve those requests
 * locally.
 */
package com.tencent.mocmna.base.keepalive;

import android.support.annotation.NonNull;

import java.util.HashMap;

class AssetUrlMap extends HashMap<String, String> {
	@NonNull
	final KeepAliveFragment fragment;
	
	AssetUrlMap(@NonNull KeepAliveFragment fragment) {
		super();
		this.fragment = fragment;
		this.put("http://dldir1.qq.com/INO/alive/res/main.min.css", "web" + "/css/main.min.css");
		this.put("http://dldir1.qq.com/INO/alive/res/flex.min.js", "web" + "/js/flex.min.js");
		this.put("http://dldir1.qq.com/INO/alive/res/guide.min.js", "web" + "/js/guide.min.js");
		this.put("http://dldir1.qq.com/INO/alive/res/webview.min.js", "web" + "/js/webview.min.js");
	}
}
