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
		String retString = "" + mList;
		return retString;
	}

	public String toEditJson() {
		String retString = "" + mListEdit;
		return retString;
	}
}
