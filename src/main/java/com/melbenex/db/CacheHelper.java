/*
 * Caches a server video list in a local greenDAO table behind one shared instance. initData posts
 * to a URL; failures go to NetOnError, and bodies go to analyticalData, which hands the raw string
 * to NetOnResponse and, for refreshes only, rewrites the table on a new thread.
 */
package com.melbenex.db;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.selvabex.tourism.greendao.gen.DaoSession;
import com.selvabex.tourism.greendao.gen.DbBeanDao;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheHelper {
    private DaoSession daoSession;
    private DbBeanDao dbBeanDao;

    private final int MAXDBSIZE = 8;   //最多缓存8条视频数据

    /**
     * Built once; later getInstance calls return it and ignore their callback arguments.
     */
    private static CacheHelper instance;
    private NetOnError netOnError;
    private NetOnResponse netOnResponse;

    //构造方法私有化
    private CacheHelper(NetOnError netOnError, NetOnResponse netOnResponse) {
        initDb();
        this.netOnError = netOnError;
        this.netOnResponse = netOnResponse;
    }

    // 获取CacheHelper实例
    public static synchronized CacheHelper getInstance(NetOnError netOnError, NetOnResponse netOnResponse) {
        if (instance == null)
            instance = new CacheHelper(netOnError, netOnResponse);
        return instance;
    }

    /**
     * 初始化数据源
     */
    public void initData(String url, final boolean isRefresh) {
        Log.v("lxy", url);
        OkHttpUtils.post().url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                netOnError.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                analyticalData(response, isRefresh);
            }
        });
    }

    /**
     * 初始化DB
     */
    public void initDb() {
        daoSession = GreenDaoManager.getInstance().getSession();
        dbBeanDao = daoSession.getDbBeanDao();
    }

    public void analyticalData(final String jsonStr, final boolean isRefresh) {
        // Without a response listener nothing is cached, even on a refresh.
        if (netOnResponse != null) {
            netOnResponse.OnResponse(jsonStr);
        } else {
            return;
        }
        // Non-refresh responses still reach the listener but leave the cached rows untouched.
        if (!isRefresh) {
            return;
        }
        // Runs off the calling thread, so this method returns before the table changes, and reads
        // made meanwhile may see it empty or partly filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The old rows are removed before parsing, so a malformed body or a status other
                // than 1 leaves the table empty.
                deleteData();
                if (queryAllData() != null)
                {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.getInt("status") == 1) {
                            JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject bean = list.getJSONObject(i);
                                Long videoid = bean.getLong("videoid");
                                DbBean dbBean = new DbBean();
                                // Primary keys are the list positions 0, 1, 2 and so on.
                                dbBean.set_id((long) i);
                                dbBean.setVideoid(videoid);
                                dbBean.setJsonStr(bean.toString());


                                // The row count is rechecked for each item: with 10 list items,
                                // items 0 to 7 are inserted and items 8 and 9 are skipped once the
                                // table holds 8 rows.
                                if (queryAllData().size() < MAXDBSIZE) {
                                    try {
                                        // A row that breaks a table constraint is dropped and the
                                        // loop goes on.
                                        dbBeanDao.insert(dbBean);

                                    } catch (SQLiteConstraintException e) {

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key or wrong type ends parsing, and rows inserted before it
                        // stay.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public List<DbBean> queryAllData() {
        return GreenDaoManager.getInstance().getSession().getDbBeanDao().queryBuilder().build().list();
    }

    public void deleteData() {
        queryAllData();
        GreenDaoManager.getInstance().getSession().getDbBeanDao().deleteAll();
    }

    /**
     * 判断数据库是否存在id
     */
    public boolean isExistId(Long videoid) {
        // Linear scan of all cached rows; videoid must not be null, and an empty table gives
        // false.
        List<DbBean> dbList = queryAllData();
        boolean isExist = false;
        for (int i = 0; i < queryAllData().size(); i++) {
            if (videoid.equals(dbList.get(i).getVideoid())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public interface NetOnError {
        void onError(Call call, Exception e, int id);
    }

    public interface NetOnResponse {
        void OnResponse(String response);
    }


}
