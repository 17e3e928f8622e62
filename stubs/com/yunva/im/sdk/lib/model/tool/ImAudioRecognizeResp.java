/* Stand-in for the Yunva voice SDK's recognition result (voice server, not rebuilt). */
package com.yunva.im.sdk.lib.model.tool;

public class ImAudioRecognizeResp {

	private final String url;
	private final String resultInfo;

	public ImAudioRecognizeResp(String url, String resultInfo) {
		this.url = url;
		this.resultInfo = resultInfo;
	}

	public String getUrl() {
		return url;
	}

	public String getResultInfo() {
		return resultInfo;
	}
}
