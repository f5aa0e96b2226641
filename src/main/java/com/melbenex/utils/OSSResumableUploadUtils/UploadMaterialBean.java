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
		return "{\"filename\":\"" + filename + "\", \"fileurl\":\"" + fileurl + "\",\"filesize\":\"" + filesize + "\", \"time\":\"" + time + "\"}";
	}

}
