/*
 * Queues local media files and uploads them one at a time to an OSS bucket through the Alibaba OSS
 * Android SDK's resumable upload, keeping checkpoint records in an app directory. A process-wide
 * instance must be initialised with an Activity before anything is uploaded. addUploadTask fills
 * the queue, and upload handles the entry at mCurrentUploadIndex; each SDK completion callback
 * advances the index and calls upload again until the end of the list is reached. Progress,
 * per-file success or failure and the end of a pass go to one registered listener. The queue,
 * index and cancel flag are shared between the public methods and those callbacks.
 */
package com.melbenex.utils.OSSResumableUploadUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.melbenex.application.FZApplication;
import com.melbenex.imagepickers.data.MediaDataBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.material.UploadMaterialActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.imagepickers.data.ImageContants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OSSResumableUploadUtils {
	/**
	 * addUploadTask refuses further entries, with a toast, once the list holds this many.
	 */
	public static final int MAX_POOL_SIZE = 20;// 一次最多上传的文件数量
	/**
	 * Entries stay in the list after their upload and are marked complete rather than removed;
	 * uploadSingleFile also adds placeholder entries here.
	 */
	private List<ResumableUploadBean> mUploadList;
	private OnUploadingListener mOnUploadingListener;
	private OSSClient mOssClient;
	private Activity mActivity;
	/**
	 * Checkpoint directory handed to every ResumableUploadRequest; it is set only by init, so init
	 * must run before any upload.
	 */
	private String mRecordDirectory;
	private static OSSResumableUploadUtils mInstance;
	private String TAG = "zhqw";
	/**
	 * Reset to 0 when a pass reaches the end of the list or when all tasks are cancelled.
	 */
	private int mCurrentUploadIndex = 0;// 当前上传的文件序号
	/**
	 * Set by cancelAllUploadTasks so that later failures do not advance the chain; each upload
	 * call clears it again.
	 */
	private boolean mCancelled = false;// 是否已取消全部上传
	
	private OSSResumableUploadUtils() {
	}

	/**
	 * Lazily creates the shared instance; the second null check under the class lock keeps two
	 * racing first callers from each creating one.
	 */
	public static OSSResumableUploadUtils getInstance() {
		if (mInstance == null) {
			synchronized (OSSResumableUploadUtils.class) {
				if (mInstance == null) {
					mInstance = new OSSResumableUploadUtils();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Builds the OSS client with 15 s timeouts, one concurrent request and two retries, and
	 * chooses the record directory. The activity is kept for user-id lookups, and addUploadTask
	 * later casts it to UploadMaterialActivity.
	 */
	public void init(Activity activity) {
		mActivity = activity;

		// 主动授权
		OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AdressApi.OSS_KEYID, AdressApi.OSS_KEYSECRET);

		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(1); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数

		// 打开OSS SDK的log日志
		OSSLog.enableLog();

		// 创建OSS客户端实例
		mOssClient = new OSSClient(activity, AdressApi.OSS_ENDPOINT, credentialProvider, conf);

		// 创建断点上传记录文件夹
		try {
			// getExternalFilesDir returns null when shared storage is unavailable; the
			// NullPointerException that follows falls back to internal storage.
			mRecordDirectory = FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/oss_record/";
		} catch (Exception e) {
			mRecordDirectory = FZApplication.getContext().getFilesDir().getAbsolutePath() + "/oss_record/";
		}

		// A fresh list replaces any earlier one, so calling init again discards every queued file.
		mUploadList = new ArrayList<ResumableUploadBean>();
		TAG = "zhqw";
	}

	/**
	 * Starts the upload for the entry at mCurrentUploadIndex and returns at once; the next file is
	 * started from the SDK callback, not from a loop here. Entries that are already complete are
	 * skipped by advancing the index and recursing. When the index equals the list size,
	 * onUploadComplete fires and the index resets to 0 for the next pass.
	 */
	public void upload() {
		// Clearing the flag on every call lets a restart after cancelAllUploadTasks advance past
		// failures again.
		mCancelled = false;
		if (mCurrentUploadIndex < mUploadList.size()) {
			final ResumableUploadBean resumableUploadBean = mUploadList.get(mCurrentUploadIndex);
			// For a null entry nothing is uploaded and the index is not moved, so the chain stops
			// here.
			if (resumableUploadBean != null) {
				if (!resumableUploadBean.isCompleteOSS()) {
					final String uploadFilePath = resumableUploadBean.getPath();
					LogUtil.e(TAG, "OSSResumableUploadUtils upload uploadFilePath : " + uploadFilePath);
					String postFix;
					// 创建断点上传请求
					File recordDir = new File(mRecordDirectory);
					if (!recordDir.exists()) {
						recordDir.mkdirs();
					}

					// A dot before the last slash belongs to a directory name rather than an
					// extension. For example, with /a.b/clip the dot is at index 2 and the slash
					// at 4, so a default is used: .mp4 when the item has a duration, otherwise
					// .jpg.
					int index = uploadFilePath.lastIndexOf(".");
					if (index == -1 || index < uploadFilePath.lastIndexOf("/")) {
						if (resumableUploadBean.getDuration() > 0) {
							postFix = ".mp4";
						} else {
							postFix = ".jpg";
						}
					} else {
						// The suffix keeps its dot and case; for example, /x/v.MOV gives .MOV.
						postFix = uploadFilePath.substring(index, uploadFilePath.length());
					}

					// The key combines location, server date, user id, current millis, a random
					// part and the suffix, so every call produces a new object key.
					final String objectKey = AdressApi.OSS_MATERIAL_LOCATION + CommonTools.getServerDate() + "/" + UserInfoUtils.getUid(mActivity) + "/"
							+ System.currentTimeMillis() + CommonTools.getRandomSize() + postFix;

					ResumableUploadRequest request = new ResumableUploadRequest(AdressApi.OSS_MATERIAL_BUCKET, objectKey, uploadFilePath, mRecordDirectory);

					// 设置上传过程回调
					request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
						@Override
						public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
							if (mOnUploadingListener != null) {
								mOnUploadingListener.onProgress(resumableUploadBean, currentSize, totalSize);
							}
							LogUtil.e("zhqw", "OSSResumableUploadUtils ProgressCallback currentSize : " + currentSize);
						}
					});

					OSSAsyncTask<ResumableUploadResult> resumableTask = mOssClient.asyncResumableUpload(request,
							new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
								@Override
								public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
									LogUtil.e(TAG, "OSSResumableUploadUtils success");
									// Matches by file id so the list entry itself is updated. If
									// removeUploadTask dropped that entry meanwhile, nothing
									// matches and the chain stops without advancing.
									for (ResumableUploadBean item : mUploadList) {
										if (resumableUploadBean.getFileID().equals(item.getFileID())) {
											item.setCompleteOSS(true);

											String fileUrl_OSS = "http://" +
													AdressApi.OSS_MATERIAL_BUCKET +
													"." +
													AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/" +
													objectKey;
											item.setOssUrl(fileUrl_OSS);
											if (mOnUploadingListener != null) {
												mOnUploadingListener.onSuccess(item);
											}
											LogUtil.e(TAG, "OSSResumableUploadUtils onSuccess fileUrl_OSS : " + fileUrl_OSS);
											LogUtil.e(TAG, "OSSResumableUploadUtils onSuccess completeSize : " +
													getCompletedUploadList().size());
											// The index advances only after the listener has seen
											// the success; then the next file starts.
											mCurrentUploadIndex++;
											upload();
											break;
										}
									}
								}

								@Override
								public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
									if (clientException != null) {
										LogUtil.e(TAG, "OSSResumableUploadUtils onFailure" + clientException.toString() + "===========" + clientException.getMessage());
									}
									if (serviceException != null) {
										LogUtil.e(TAG, "OSSResumableUploadUtils onFailure" + serviceException.toString() + "===========" + serviceException.getMessage() + "===========" + serviceException.getErrorCode());
									}
									// A failure arriving after cancelAllUploadTasks does not
									// advance, so the index stays at the 0 set by the cancel.
									// Otherwise the failed entry stays incomplete and the chain
									// moves on.
									if (!mCancelled) {
										mCurrentUploadIndex++;
										upload();
									}
									// By this point the next upload has already been started, so
									// the listener hears of this failure after that start.
									if (mOnUploadingListener != null) {
										mOnUploadingListener.onFailure(resumableUploadBean);
									}

								}
							});

					// Stored on the bean so cancelUploadTask and cancelAllUploadTasks can reach
					// the running task.
					resumableUploadBean.setTask(resumableTask);
				} else {
					mCurrentUploadIndex++;
					upload();
				}
			}
		} else {
			LogUtil.e(TAG, "OSSResumableUploadUtils mCurrentUploadIndex : " + mCurrentUploadIndex + " mUploadList.size() : " + mUploadList.size());
			// If entries were removed mid-pass, the index can exceed the size; then only the log
			// runs, with no completion callback and no reset.
			if (mCurrentUploadIndex == mUploadList.size()) {
				if (mOnUploadingListener != null) {
					mOnUploadingListener.onUploadComplete();
				}
				mCurrentUploadIndex = 0;
			}
		}
	}

	/**
	 * Uploads one file outside the sequential chain. It appends a blank bean to mUploadList only
	 * to hold its task, never moves mCurrentUploadIndex, and reports progress and failure with a
	 * null bean. init must have run for the client and the record directory.
	 */
	public void uploadSingleFile(final String oss_bucket, final String oss_location, final String filePath,boolean isVideo) {
		
		if (mUploadList == null) {
			mUploadList = new ArrayList<ResumableUploadBean>();
		}
		final ResumableUploadBean singleBean = new ResumableUploadBean();
		mUploadList.add(singleBean);
		
		String postFix;
		// 创建断点上传请求
		File recordDir = new File(mRecordDirectory);
		if (!recordDir.exists()) {
			recordDir.mkdirs();
		}

		int index = filePath.lastIndexOf(".");
		// Unlike upload, any dot counts as the start of the extension here, even one in a
		// directory name. isVideo picks the default only when the path has no dot at all.
		if (index == -1) {
			if (isVideo) {
				postFix = ".mp4";
			} else {
				postFix = ".jpg";
			}
		} else {
			postFix = filePath.substring(index, filePath.length());
		}

		final String objectKey = oss_location + CommonTools.getServerDate() + "/" + UserInfoUtils.getUid(mActivity) + "/"
				+ System.currentTimeMillis() + CommonTools.getRandomSize() + postFix;

		ResumableUploadRequest request = new ResumableUploadRequest(oss_bucket, objectKey, filePath, mRecordDirectory);

		// 设置上传过程回调
		request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
			@Override
			public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
				if (mOnUploadingListener != null) {
					mOnUploadingListener.onProgress(null, currentSize, totalSize);
				}
			}
		});

		OSSAsyncTask<ResumableUploadResult> resumableTask = mOssClient.asyncResumableUpload(request,
				new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
					@Override
					public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
						LogUtil.e(TAG, "OSSResumableUploadUtils success");
						String fileUrl_OSS = "http://" + oss_bucket + "." + AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/" + objectKey;
						// The URL is written onto the bean only when a listener is registered.
						if (mOnUploadingListener != null) {
							ResumableUploadBean resumableUploadBean = singleBean;
							resumableUploadBean.setOssUrl(fileUrl_OSS);
							mOnUploadingListener.onSuccess(resumableUploadBean);
						}
					}

					@Override
					public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
						if (mOnUploadingListener != null) {
							mOnUploadingListener.onFailure(null);
						}

					}
				});

		singleBean.setTask(resumableTask);
	}

	/**
	 * Finds the first entry whose stored index equals fileIndex and cancels its task if the entry
	 * is still incomplete. The stored index is the list size at add time, which can differ from
	 * the entry's current position after removals. mCurrentUploadIndex is left unchanged.
	 */
	public void cancelUploadTask(int fileIndex) {

		if (mUploadList != null) {
			for (ResumableUploadBean item : mUploadList) {
				if (fileIndex == item.getIndex()) {
					if (!item.isCompleteOSS() && item.getTask() != null) {
						item.getTask().cancel();
					}
					break;
				}
			}
		}

	}

	/**
	 * Cancels the task of every incomplete entry, resets the index to 0 and sets mCancelled;
	 * completed entries stay in the list.
	 */
	public void cancelAllUploadTasks() {
		if (mUploadList != null) {
			for (ResumableUploadBean item : mUploadList) {
				if (!item.isCompleteOSS()) {
					OSSAsyncTask task = (OSSAsyncTask) item.getTask();
					if (task != null) {
						task.cancel();
					}
				}
			}
		}
		mCurrentUploadIndex = 0;
		mCancelled = true;
	}

	/**
	 * Returns true only when the media is newly queued. It returns false when the list is full,
	 * when the id is empty or already queued, or when a video cannot be counted on the activity.
	 * For a video, the activity's video count and total duration are raised; any exception there,
	 * such as a failed cast, removes the new entry again.
	 */
	public boolean addUploadTask(MediaDataBean mediaDataBean) {
		synchronized (OSSResumableUploadUtils.class) {
			boolean flag = false;
			if (mUploadList == null) {
				mUploadList = new ArrayList<ResumableUploadBean>();
			}

			if (mUploadList.size() < MAX_POOL_SIZE) {
				if (!existInUploadList(mediaDataBean.getImageId())) {
					// The index field records the list size before the add, for example 3 for a
					// fourth entry; cancelUploadTask looks entries up by it.
					ResumableUploadBean resumableUploadBean = new ResumableUploadBean(mUploadList.size(), mediaDataBean.getMediaPath(), null, false, null, mediaDataBean.getImageId(),
							mediaDataBean.getMediaDisplayName(), mediaDataBean.getMediaSize(), mediaDataBean.getDuration(),
							mediaDataBean.getType());
					mUploadList.add(resumableUploadBean);
					// 类型1为视频
					if (mediaDataBean.getType() == ImageContants.MEDIA_TYPE_VIDEO) {
						try {
							UploadMaterialActivity activity = (UploadMaterialActivity) mActivity;
							int tempCount = activity.getVideoCountAdd();
							activity.setVideoCountAdd(tempCount + 1);
							int tempTime = activity.getTotalTime();
							activity.setTotalTime(tempTime + mediaDataBean.getDuration());
						} catch (Exception ex) {
							mUploadList.remove(resumableUploadBean);
							return flag;
						}
					}
					flag = true;
				}
			} else {
				CommonTools.showToast(FZApplication.getContext(), "一次最多上传20个文件");
			}

			return flag;
		}
	}

	/**
	 * Renames every entry whose id matches. The list must already exist, so init or addUploadTask
	 * must have run first.
	 */
	public void updateUploadTaskFileName(MediaDataBean mediaDataBean) {
		synchronized (OSSResumableUploadUtils.class) {
			for (ResumableUploadBean item : mUploadList) {
				if (mediaDataBean.getImageId().equals(item.getFileID())) {
					item.setFileName(mediaDataBean.getMediaDisplayName());
				}
			}
		}
	}

	/**
	 * Drops the shared instance, so the next getInstance returns a new object that needs init
	 * again; holders of the old reference keep its list and listener.
	 */
	public void clear() {
		cancelAllUploadTasks();
		mInstance = null;
	}

	// 空id视为已存在
	public boolean existInUploadList(String imageID) {
		boolean flag = true;
		if (!TextUtils.isEmpty(imageID)) {
			flag = false;
			for (ResumableUploadBean item : mUploadList) {
				if (imageID.equals(item.getFileID())) {
					LogUtil.e(TAG, "文件已存在 id： " + imageID);
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Removes only the first entry with a matching id, and adjusts neither mCurrentUploadIndex nor
	 * the stored index fields of later entries.
	 */
	public void removeUploadTask(MediaDataBean mediaDataBean) {
		for (Iterator<ResumableUploadBean> it = mUploadList.iterator(); it.hasNext();) {
			ResumableUploadBean resumableUploadBean = it.next();
			if (resumableUploadBean.getFileID().equals(mediaDataBean.getImageId())) {
				it.remove();
				break;
			}
		}
	}

	/**
	 * Clamps to the last position when the index has run past the end; for example, index 6 with 5
	 * entries gives 4. Returns -1 when nothing is queued.
	 */
	public int getCurrentUploadIndex() {
		if (mUploadList != null && mUploadList.size() > 0) {
			return mCurrentUploadIndex < mUploadList.size() ? mCurrentUploadIndex : mUploadList.size() - 1;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the live list itself, so changes made by the caller alter the queue.
	 */
	public List<ResumableUploadBean> getUploadList() {
		return mUploadList;
	}

	/**
	 * Builds a JSON array of the completed entries. Size is divided by 1024 and shown with two
	 * decimals, so 1536 gives 1.50. Duration is given as text, except for file type 0, which gets
	 * an empty string.
	 */
	public String getCompletedUploadListJson() {
		UploadListUtils uploadListUtils = new UploadListUtils();
		for (int i = 0; i < mUploadList.size(); i++) {
			ResumableUploadBean item = mUploadList.get(i);
			if (item.isCompleteOSS()) {
				uploadListUtils.addUploadMaterialBean(new UploadMaterialBean(item.getFileName(), item.getOssUrl(),
						String.format("%.2f", item.getFileSize() / 1024.0), item.getFileType() == 0 ? "" : String.valueOf(item.getDuration())));
			}
		}
		return uploadListUtils.toUploadJson();
	}

	public List<ResumableUploadBean> getCompletedUploadList() {
		List<ResumableUploadBean> completeUploadList = new ArrayList<ResumableUploadBean>();
		if (mUploadList != null) {
			for (ResumableUploadBean item : mUploadList) {
				if (item.isCompleteOSS()) {
					completeUploadList.add(item);
				}
			}
		}
		return completeUploadList;
	}

	/**
	 * Anything not yet completed counts here, including entries still queued or uploading.
	 */
	public List<ResumableUploadBean> getUploadFailedList() {
		List<ResumableUploadBean> uploadFailedList = new ArrayList<ResumableUploadBean>();
		if (mUploadList != null) {
			for (ResumableUploadBean item : mUploadList) {
				if (!item.isCompleteOSS()) {
					uploadFailedList.add(item);
				}
			}
		}

		return uploadFailedList;
	}

	/**
	 * Only one listener is kept; each call replaces the previous one.
	 */
	public void setOnProgressChangeListener(OnUploadingListener onUploadingListener) {
		mOnUploadingListener = onUploadingListener;
	}

	/**
	 * onProgress and onFailure receive null for uploads started by uploadSingleFile, and only
	 * upload fires onUploadComplete.
	 */
	public interface OnUploadingListener {
		void onSuccess(ResumableUploadBean resumableUploadBean);

		void onProgress(ResumableUploadBean resumableUploadBean, long currentSize, long totalSize);

		void onFailure(ResumableUploadBean resumableUploadBean);

		void onUploadComplete();
	}
}
