/*
 * Pairs a material file id with a file name and renders both as a JSON object string, each value
 * placed between quotes as given.
 */
package com.melbenex.utils.OSSResumableUploadUtils;

public class EditMaterialBean {
	private String materialfileid;
	private String filename;

	public EditMaterialBean(String materialfileid, String filename) {
		super();
		this.materialfileid = materialfileid;
		this.filename = filename;
	}

	@Override
	public String toString() {
		return "{\"materialfileid\":\"" + materialfileid + "\", \"filename\":\"" + filename + "\"}";
	}

}
