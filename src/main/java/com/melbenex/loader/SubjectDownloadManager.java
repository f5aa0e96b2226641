/*
 * Downloads a list of SubjectDetailBean items one at a time through the shared DownLoadManager and
 * reports start, progress, completion and error for the whole batch to one DownloadListener.
 * download() registers a callback on DownLoadManager and starts the file at the current index.
 * Each finish stores the local path on the bean, then fetches that item's lyrics (type "7" with a
 * filepath), advances to the next fileurl, or, once every item has a result, hides the wait
 * dialog, hands over the results and resets. State lives in a singleton, partly in static fields,
 * and release() discards it.
 */
package com.melbenex.loader;

import android.text.TextUtils;

import com.melbenex.application.FZApplication;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.SubjectDetailBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubjectDownloadManager {

    /**
     * Static, so it outlives any one instance; the running batch's dialogs go to it, and it is set
     * to null on completion, error and release.
     */
    private static BaseActivity mActivity;
    /**
     * Index into the caller's list of the item being fetched; during a lyric fetch it stays on the
     * item the lyrics belong to.
     */
    private int mCurrentDownloadingIndex = 0;
    /**
     * Finished items in input order, the very bean objects from the input list, so its size counts
     * completed main files.
     */
    private static List<SubjectDetailBean> mResultList;
    private boolean mIsDownloading;
    private DownloadListener mDownloadListener;
    private static SubjectDownloadManager mInstance;
    private static String mCacheDir;// 缓存文件夹路径
    /**
     * True while the file in flight is lyrics, which routes the next finish callback to
     * setLocalLrc instead of appending a result.
     */
    private boolean mIsDownloadingLrc = false;

    private SubjectDownloadManager () {

    }

    /**
     * Builds the instance lazily under the class lock, and sets up the static result list and
     * cache path only at that moment.
     */
    public static SubjectDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (SubjectDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new SubjectDownloadManager();
                    mResultList = new ArrayList<>();
                    try {
                        // getExternalFilesDir can return null; the exception is swallowed and
                        // mCacheDir keeps its prior value, which is null on first creation.
                        mCacheDir = FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath()
                                + File.separator + "2or3m";
                    } catch (Exception e) {

                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始下载
     * @param activity
     * @param subjectDetailBeanList
     */
    public void download(final BaseActivity activity, final List<SubjectDetailBean> subjectDetailBeanList) {
        // Taken even when a batch is already running, so later dialog calls go to the newest
        // activity.
        mActivity = activity;
        if (subjectDetailBeanList != null && subjectDetailBeanList.size() > 0) {
            // A second list given while a batch runs is dropped, so only one batch is in flight at
            // a time.
            if (!mIsDownloading) {
                mIsDownloading = true;
                // Replaces any callback on the shared DownLoadManager; it captures this call's
                // list, which every index below refers to.
                DownLoadManager.getInstance().setDownloadListener(new DownLoadManager.DownloadListener() {
                    @Override
                    public void onDownloadStart(long fileLength) {
                        // A batch whose manager was released reports nothing more.
                        if (mInstance != SubjectDownloadManager.this) {
                            return;
                        }
                        // Shown at each file start, lyrics included; only full completion or an
                        // error hides it.
                        mActivity.showFocusWaitDialog("玩命加载中，马上就好");
                        // This fires for every file, lyrics included, so the outer start callback
                        // is limited to the main file at index 0.
                        if (mCurrentDownloadingIndex == 0 && !mIsDownloadingLrc) {
                            if (mDownloadListener != null) {
                                mDownloadListener.onDownloadStart();
                            }
                        }
                    }

                    @Override
                    public void onDownloadProgressChange(long hasRead, long fileLength, float percent, float speed) {
                        // A batch whose manager was released reports nothing more.
                        if (mInstance != SubjectDownloadManager.this) {
                            return;
                        }
                        if (mDownloadListener != null) {
                            // During a lyric fetch the reported index is still that of the item
                            // the lyrics belong to.
                            mDownloadListener.onDownloadProgressChange(mCurrentDownloadingIndex, hasRead ,fileLength, percent, speed);
                        }
                    }

                    @Override
                    public void onDownloadFinish(String filePath) {
                        // A batch whose manager was released reports nothing more.
                        if (mInstance != SubjectDownloadManager.this) {
                            return;
                        }
                        SubjectDetailBean subjectDetailBean;
                        if (mResultList == null) {
                            mResultList = new ArrayList<>();
                        }
                        if (!mIsDownloadingLrc) {
                            // Results are appended in input order starting from empty, so result
                            // index and input index match, which the lyric branch relies on.
                            subjectDetailBean = subjectDetailBeanList.get(mCurrentDownloadingIndex);
                            if ("7".equals(subjectDetailBean.getType())) {
                                //音频
                                subjectDetailBean.setLocalMusic(filePath);
                            } else {
                                subjectDetailBean.setLocalPath(filePath);
                            }
                            mResultList.add(subjectDetailBean);
                        } else {
                            subjectDetailBean = mResultList.get(mCurrentDownloadingIndex);
                            subjectDetailBean.setLocalLrc(filePath);
                            mIsDownloadingLrc = false;
                        }

                        // Lyric fetches add no entry, so equal sizes mean every main file is done.
                        if (mResultList.size() == subjectDetailBeanList.size()) {
                            //下载完成
                            SubjectDetailBean subjectDetailBeanLast = subjectDetailBeanList.get(subjectDetailBeanList.size() - 1);
                            // Finishes unless the last item is type "7" with a non-empty filepath
                            // and no lyrics yet; e.g. such a last item goes to the else branch
                            // after its main file, and passes once its lyrics finish.
                            String type = subjectDetailBeanLast.getType();
                            //是否是音频、是否需要下载歌词
                            if (!"7".equals(type) || ("7".equals(type) && (!TextUtils.isEmpty(mResultList.get(mResultList.size() - 1).getLocalLrc()) || TextUtils.isEmpty(subjectDetailBeanLast.getFilepath())))) {
                                //全部下载完成
                                mActivity.hideWaitDialog();

                                mActivity = null;

                                mIsDownloading = false;
                                mCurrentDownloadingIndex = 0;

                                mIsDownloadingLrc = false;

                                if (mDownloadListener != null) {
                                    mDownloadListener.onDownloadFinish(mResultList);
                                }
                                // The listener gets the shared list, which is emptied right after
                                // it returns, so it must copy whatever it keeps.
                                mResultList.clear();
                            } else {
                                //需要下载歌词且歌词未下载完成
                                mIsDownloadingLrc = true;
                                // The index still points at the last item, so the lyric finish
                                // writes to it.
                                DownLoadManager.getInstance().downLoad(mCacheDir, subjectDetailBeanLast.getFilepath());
                            }
                        } else {
                            // For an earlier type "7" item with a filepath, its lyrics are fetched
                            // first; when they finish the index is unchanged and getLocalLrc is
                            // set, so the else branch advances. E.g. for [B(type "7"), C] the
                            // order is B, B's lyrics, then index 1 for C.
                            if ("7".equals(subjectDetailBeanList.get(mCurrentDownloadingIndex).getType()) && !TextUtils.isEmpty(subjectDetailBeanList.get(mCurrentDownloadingIndex).getFilepath()) && TextUtils.isEmpty(mResultList.get(mCurrentDownloadingIndex).getLocalLrc())) {
                                //音频需要下载歌词
                                mIsDownloadingLrc = true;
                                DownLoadManager.getInstance().downLoad(mCacheDir, subjectDetailBeanList.get(mCurrentDownloadingIndex).getFilepath());
                            } else {
                                //下载下一个
                                mCurrentDownloadingIndex++;
                                // The index stays in range: after appending, the result size is
                                // index + 1 and is below the input size, so index + 1 is a valid
                                // input index.
                                DownLoadManager.getInstance().downLoad(mCacheDir, subjectDetailBeanList.get(mCurrentDownloadingIndex).getFileurl());
                            }

                        }
                    }

                    @Override
                    public void onDownloadError(Exception e) {
                        // A batch whose manager was released reports nothing more.
                        if (mInstance != SubjectDownloadManager.this) {
                            return;
                        }
                        // State is reset and results cleared before the listener is told, so a
                        // retry started from onDownloadError begins at index 0 with an empty list.
                        mActivity.hideWaitDialog();

                        mActivity = null;
                        mIsDownloading = false;
                        mCurrentDownloadingIndex = 0;

                        mIsDownloadingLrc = false;

                        if (mResultList != null) {
                            mResultList.clear();
                        }
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadError(e);
                        }
                    }
                });
                // For a fresh batch the list is empty and the index is 0, so this starts with the
                // first fileurl.
                if (mResultList.size() < subjectDetailBeanList.size()) {
                    //下载下一个
                    DownLoadManager.getInstance().downLoad(mCacheDir, subjectDetailBeanList.get(mCurrentDownloadingIndex).getFileurl());
                } else {
                    //下载完成。此处可能是没有音频、未下载音频歌词或无需下载音频歌词
                    SubjectDetailBean subjectDetailBeanLast = subjectDetailBeanList.get(subjectDetailBeanList.size() - 1);
                    String type = subjectDetailBeanLast.getType();
                    // 是否是音频、是否需要下载歌词
                    if (!"7".equals(type) || ("7".equals(type) && (!TextUtils.isEmpty(mResultList.get(mResultList.size() - 1).getLocalLrc()) || TextUtils.isEmpty(subjectDetailBeanLast.getFilepath())))) {
                        //全部下载完成
                        activity.hideWaitDialog();

                        mActivity = null;

                        mIsDownloading = false;
                        mCurrentDownloadingIndex = 0;

                        mIsDownloadingLrc = false;

                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadFinish(mResultList);
                        }
                        mResultList.clear();
                    } else {
                        mIsDownloadingLrc = true;
                        // Points the index at the last result, so the lyric finish callback writes
                        // to that item.
                        mCurrentDownloadingIndex = mResultList.size() - 1;
                        DownLoadManager.getInstance().downLoad(mCacheDir, subjectDetailBeanLast.getFilepath());
                    }
                }
            }
        }
    }

    /**
     * 退出时清空资源
     */
    public void release() {
        // Detaching the DownLoadManager callback and dropping mInstance means the next getInstance
        // builds a new manager, and the old batch's callbacks fail the identity check.
        mIsDownloading = false;
        mCurrentDownloadingIndex = 0;
        // The list is null until the next onDownloadFinish re-creates it. mCacheDir is static and
        // is not reset here.
        mResultList = null;
        mIsDownloadingLrc = false;
        mActivity = null;
        DownLoadManager.getInstance().setDownloadListener(null);
        mInstance = null;
    }

    /**
     * 下载监听接口
     */
    public interface DownloadListener {
        /**
         * 开始下载
         */
        void onDownloadStart();

        /**
         * 下载进度
         * @param downloadingIndex 正在下载的第几项
         * @param readLength 已下载
         * @param fileLength 文件长度
         * @param percent 下载百分比
         * @param speed 下载速度
         */
        void onDownloadProgressChange(int downloadingIndex, long readLength, long fileLength, float percent, float speed);

        /**
         * 下载完成
         */
        void onDownloadFinish(List<SubjectDetailBean> resultList);

        /**
         * 下载失败
         * @param e
         */
        void onDownloadError(Exception e);
    }

    /**
     * Kept on this instance across batches; release leaves it set, but a manager rebuilt
     * afterwards starts with none.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }
}
