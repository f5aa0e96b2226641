/*
 * Collects upload and edit material beans in two separate lists and renders each list as JSON
 * array text through List.toString, which joins the beans' own toString output with commas inside
 * brackets; an empty list gives [].
 */
package com.melbenex.utils.OSSResumableUploadUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadListUtils {
	private List<UploadMaterialBean> mList = new ArrayList<UploadMaterialBean>();
	private List<EditMaterialBean> mListEdit = new ArrayList<EditMaterialBean>();

	public void addUploadMaterialBean(UploadMaterialBean uploadMaterialBean) {
		mList.add(uploadMaterialBean);
	}

	public void addEditMaterialBean(EditMaterialBean editMaterialBean) {
		mListEdit.add(editMaterialBean);
	}

	public String toUploadJson() {
		return "" + mList;
	}

	public String toEditJson() {
		return "" + mListEdit;
	}
}
