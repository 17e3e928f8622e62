/* Stand-in for the Yunva voice SDK's record result (microphone, not rebuilt): length and file. */
package com.yunva.im.sdk.lib.model.tool;

public class ImAudioRecordResp {

	private final int time;
	private final String strfilepath;

	public ImAudioRecordResp(int time, String strfilepath) {
		this.time = time;
		this.strfilepath = strfilepath;
	}

	public int getTime() {
		return time;
	}

	public String getStrfilepath() {
		return strfilepath;
	}
}
