/*
 * Holds the name, URL, size text and duration text of one uploaded file and renders them as a JSON
 * object string, escaping each value first.
 */
package com.melbenex.utils.OSSResumableUploadUtils;

public class UploadMaterialBean {
	private String filename;
	private String fileurl;
	private String filesize;
	private String time;
    
	public UploadMaterialBean(String filename, String fileurl, String filesize, String time) {
		super();
		this.filename = filename;
		this.fileurl = fileurl;
		this.filesize = filesize;
		this.time = time;
	}

	@Override
	public String toString() {
		return "{\"filename\":\"" + esc(filename) + "\", \"fileurl\":\"" + esc(fileurl) + "\",\"filesize\":\"" + esc(filesize) + "\", \"time\":\"" + esc(time) + "\"}";
	}

	private static String esc(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
