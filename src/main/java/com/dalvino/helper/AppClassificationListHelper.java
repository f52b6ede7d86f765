/*
 * Keeps a three-level category tree, parsed from JSON, in a process-wide singleton and answers two
 * queries over it: the third-level list at a fixed position chosen by an enum, and the
 * second-level parent of an id. loadConfig reads the JSON from the preference cache, else from a
 * bundled asset that is then copied into the cache, else it starts a network fetch. A parsed
 * config is stored in allConfig, and its second- and third-level beans are indexed by id in two
 * maps. Query methods load lazily on first use, and most paths touch this shared state while
 * holding this object's monitor, while fetchRemoteConfig and checkAndUpdate replace the cache from
 * the server and reload with force.
 */
package com.dalvino.helper;

import android.content.Context;
import android.text.TextUtils;

import base.utils.JsonUtils;

import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.api.HttpManager;
import com.dalvino.bean.AppClassificationAllBean;
import com.dalvino.bean.AppClassificationOneLevelBean;
import com.dalvino.bean.AppClassificationThreeLevelBean;
import com.dalvino.bean.AppClassificationTwoLevelBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class AppClassificationListHelper {

    /**
     * Volatile for the double-checked locking in getInstance; clear2 sets it back to null so the
     * next getInstance builds a fresh helper with empty maps.
     */
    private static volatile AppClassificationListHelper INSTANCE = null;
    /**
     * Volatile because getCode and clear2 use it without the lock, while loadConfig assigns it inside
     * synchronized(this).
     */
    private volatile AppClassificationAllBean allConfig = null;

    /*key:分类二级id，查找二级列表，不区分类型*/
    private HashMap<String, AppClassificationTwoLevelBean> twoLevelMap = new HashMap<String, AppClassificationTwoLevelBean>();
    /*key:对应应用列表数据id,查找二级列表，不区分类型*/
    private HashMap<String, AppClassificationThreeLevelBean> threeLevelMap = new HashMap<String, AppClassificationThreeLevelBean>();
    /**
     * Counts down on each failed parse in loadConfig and is never reset. Starting from 3, the
     * first failing load parses four times (the value goes 2, 1, 0, then -1 stops it), and every
     * later failing load parses once and returns.
     */
    private int retryCount = 3;
    /**
     * Set when a request starts and cleared by whichever callback arrives, so a second
     * fetchRemoteConfig call made during a request does nothing.
     */
    private boolean fetching;
    /**
     * Each constant selects a fixed (first-level index, second-level index) pair in
     * getThreeLevelList, and declaration order differs from index order: TYPE_AV_UP is pair (0, 1)
     * while TYPE_AV_MIDDLE is (0, 0).
     */
    public enum EnumCommonAppListClassificationType {
        TYPE_AV_UP,
        TYPE_AV_MIDDLE,
        TYPE_AV_DOWN,

        TYPE_EDUCATION_PRESCHOOL,
        TYPE_EDUCATION_SCHOOL,
        TYPE_EDUCATION_CONTINUING,

        TYPE_GAME_RADIO,
        TYPE_GAME_HANDLE,
        TYPE_GAME_AIRMOUSE,

        TYPE_APP_FITNESS,
        TYPE_APP_LIVE,
        TYPE_APP_TOOL,
    }

    /**
     * The null check outside the lock skips synchronization once the instance exists; the second
     * check inside stops two threads that both saw null from creating two instances.
     */
    public static AppClassificationListHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (AppClassificationListHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppClassificationListHelper();
                }///end of if
            }///end of synchronized
        }///end of if
        return INSTANCE;
    }///end of getInstance

    /**
     * Loads lazily like the query methods; returns null only when no config could be loaded,
     * otherwise the config's code with surrounding whitespace removed.
     */
    private String getCode(final Context context) {
        if (allConfig == null) {
            loadConfig(context, false);
        }///end of if

        if (allConfig == null) {
            return null;
        }

        return allConfig.getCode().trim();
    }


    private String readDefaultConfig(Context context) {
        // Yields null when the asset is missing or unreadable, which makes loadConfig fall back to
        // a network fetch.
        return readAssetFile(context,"data/applist_config.json");
    }


    private String readCachedConfig(Context context) {
        // Uses the same key as saveCachedConfig; null until something has been saved under it.
        return SharePreferenceSaveHelper.getString2(context, "key_CommonAppListClassification_file_416");
    }

    private void saveCachedConfig(Context context, String json) {
        SharePreferenceSaveHelper.saveString(context, "key_CommonAppListClassification_file_416", json);
    }

    /**
     * Empties the current bean's top-level list, then drops the config and the singleton; the maps
     * of this instance stay filled. Any exception is swallowed.
     */
    public void clear2() {
        try {
            if (allConfig != null) {
                allConfig.getData().clear();
            }///end of if
            allConfig = null;
            INSTANCE = null;
        } catch (Exception e) {
            //nothing
        }///end of try catch
    }///end of clear2

    /**
     * Opens the asset as UTF-8 and returns its whole text, or null on any failure, including a
     * missing file; an empty file gives "". Both readers are closed in finally, with close errors
     * ignored.
     */
    private String readAssetFile(Context context, String path) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        String line = "";
        String results = "";
        try {
            inputReader = new InputStreamReader(context.getResources().getAssets().open(path), "utf-8");
            bufReader = new BufferedReader(inputReader);
            // Lines are joined with no separator, so line breaks vanish; JSON still parses because
            // breaks between tokens are only whitespace.
            while ((line = bufReader.readLine()) != null)
                results += line;
        } catch (Exception e) {
            results = null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    ;
                }
            }///end of if
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    ;
                }
            }///end of if
        }///end of try catch finally
        return results;
    }///end of readAssetFile


    /**
     * Accepts either a third-level id, answered with the second-level bean its getReid names, or a
     * second-level id, answered with that bean. Example: if third-level id "a" has reid "b", both
     * "a" and "b" return bean "b". Null when no config loads or nothing matches.
     */
    public synchronized AppClassificationTwoLevelBean getTwoLevelBean(Context context, String id) {
        if (allConfig == null) {
            loadConfig(context, false);
            if (allConfig == null) {
                return null;
            }///end of if
        }///end of if


        // A third-level match wins: if the id is a third-level id whose parent is not indexed, the
        // result is null even when the same id is also a second-level id.
        if (threeLevelMap.containsKey(id)) {
            //三级列表中包含所查询的类别
            AppClassificationThreeLevelBean threeLevelBean = threeLevelMap.get(id);
            if (threeLevelBean != null) {
                String rid = threeLevelBean.getReid();
                if (twoLevelMap.containsKey(rid)) {
                    AppClassificationTwoLevelBean twoLevelBean = twoLevelMap.get(rid);
                    if (twoLevelBean != null) {
                        return twoLevelBean;
                    }///end of if
                }///end of if
            }///end of if
        } else if (twoLevelMap.containsKey(id)) {
            //已经是二级分类列表中的id
            AppClassificationTwoLevelBean twoLevelBean = twoLevelMap.get(id);
            if (twoLevelBean != null) {
                return twoLevelBean;
            }///end of if
        }///end of if
        return null;
    }///end of getTwoLevelBean

    /**
     * Runs on TaskExecutor under this object's monitor, the same lock the synchronized query
     * methods use. A fetch starts only when oldCode is non-empty and differs from the local code,
     * and a null local code counts as different. The fetch result arrives later through its
     * callback, outside this lock.
     */
    public void checkAndUpdate(final Context context, final String oldCode) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (AppClassificationListHelper.this) {
                    String localCode = getCode(context);
                    if (!TextUtils.isEmpty(oldCode)) {
                        if (!TextUtils.equals(localCode, oldCode)) {
                            fetchRemoteConfig(context);
                            return;
                        }///end of if
                    }
                }
            }
        });
    }///end of checkAndUpdate



    /**
     * Returns the third-level list at the enum's fixed position, or null when no config loads, the
     * top-level list is empty, or either index is out of range.
     */
    public synchronized List<AppClassificationThreeLevelBean> getThreeLevelList(Context context,
                                                                   EnumCommonAppListClassificationType type) {
        if (allConfig == null) {
            loadConfig(context, false);
            if (allConfig == null) {
                return null;
            }///end of if
        }///end of if

        List<AppClassificationThreeLevelBean> returnList = null;
        List<AppClassificationOneLevelBean> oneLevelList = allConfig.getData();
        if (oneLevelList != null && oneLevelList.size() > 0) {
            switch (type) {
                case TYPE_AV_MIDDLE        : returnList = findThreeLevelList(oneLevelList, 0, 0); break;
                case TYPE_AV_UP            : returnList = findThreeLevelList(oneLevelList, 0, 1); break;
                case TYPE_AV_DOWN          : returnList = findThreeLevelList(oneLevelList, 0, 2); break;
                case TYPE_EDUCATION_PRESCHOOL   : returnList = findThreeLevelList(oneLevelList, 1, 0); break;
                case TYPE_EDUCATION_SCHOOL      : returnList = findThreeLevelList(oneLevelList, 1, 1); break;
                case TYPE_EDUCATION_CONTINUING  : returnList = findThreeLevelList(oneLevelList, 1, 2); break;
                // Example: TYPE_GAME_AIRMOUSE reads first-level entry 2, then that entry's
                // second-level entry 1.
                case TYPE_GAME_AIRMOUSE         : returnList = findThreeLevelList(oneLevelList, 2, 1); break;
                case TYPE_GAME_HANDLE     : returnList = findThreeLevelList(oneLevelList, 2, 2); break;
                case TYPE_GAME_RADIO          : returnList = findThreeLevelList(oneLevelList, 2, 0); break;
                case TYPE_APP_FITNESS         : returnList = findThreeLevelList(oneLevelList, 3, 2); break;
                case TYPE_APP_LIVE       : returnList = findThreeLevelList(oneLevelList, 3, 0); break;
                case TYPE_APP_TOOL       : returnList = findThreeLevelList(oneLevelList, 3, 1); break;
            }///end of switch
        }///end of if
        return returnList;
    }///end of getThreeLevelList

    /**
     * A successful response that parses replaces the cache and forces a reparse. Map entries are
     * only ever added or overwritten, so ids missing from the new config stay reachable.
     */
    public void fetchRemoteConfig(final Context context) {
        if (fetching) {
            return;
        }//end of if

        fetching = true;
        HttpManager.requestClassificationConfig(context, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Only clears the flag; a config is applied only from onResponse.
                fetching = false;
            }//end of onSuccess

            @Override
            public void onError(Call request, Exception e) {
                fetching = false;
            }//end of onError

            @Override
            public void onResponse(String response) {
                fetching = false;
                // An empty body leaves the cached config unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Parsing before saving means a body that fails to parse never replaces the cache,
                // and the forced reload below reads JSON already known to parse.
                if (parseAllBean(response) == null) {
                    return;
                }
                saveCachedConfig(context, response);
                // force is true because allConfig is already set; without it loadConfig would
                // return at once and keep the old tree.
                loadConfig(context, true);
            }
        });    //end of requestClassificationConfig
    }///end of fetchRemoteConfig

    /**
     * Bounds-checks both indexes before reading. Example: with three first-level entries, level1 =
     * 3 fails the size check and gives null instead of an IndexOutOfBoundsException.
     */
    private List<AppClassificationThreeLevelBean> findThreeLevelList(List<AppClassificationOneLevelBean> list,
                                                                     int level1, int level2) {
        if (list != null && list.size() > level1) {
            AppClassificationOneLevelBean oneLevelBean = list.get(level1);
            List<AppClassificationTwoLevelBean> twoLevelList = oneLevelBean.getItem();
            if (twoLevelList != null && twoLevelList.size() > level2) {
                AppClassificationTwoLevelBean twoLevelBean = twoLevelList.get(level2);
                return twoLevelBean.getItem();
            }///end of if
        }///end of if
        return null;
    }///end of findThreeLevelList

    /**
     * Loads the config on a background thread under this object's monitor; does nothing if a
     * config is already loaded.
     */
    public void reloadAsync(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (AppClassificationListHelper.this) {
                    loadConfig(context, false);
                }
            }
        });
    }///end of reloadAsync

    /**
     * Sources are tried in order: cache, then asset, then network, so a non-null cached string
     * means the asset is never read. Exceptions from any step are caught and printed, leaving
     * allConfig as the last step set it.
     */
    public   void loadConfig(final Context context, boolean force) {
        try {
            synchronized (this) {
                // Without force an existing config is kept, so only the forced call from
                // fetchRemoteConfig replaces a loaded tree.
                if (allConfig != null && force == false) {
                    return;
                }///end of if

                String json = readCachedConfig(context);
                if (json == null) {
                    json = readDefaultConfig(context);
                    if (json == null) {
                        // allConfig stays as it was; if the fetch succeeds, its callback saves the
                        // response and calls loadConfig with force.
                        fetchRemoteConfig(context);
                        return;
                    }///end of if
                    // Copying the asset into the cache makes the next load read the cache instead.
                    saveCachedConfig(context, json);
                }///end of if

                // Assigned before indexing, so a failed parse sets allConfig to null even under
                // force.
                allConfig = parseAllBean(json);
                if (allConfig == null) {
                    retryCount--;
                    if (retryCount < 0) {
                        return;
                    }///end of if
                    // Rereads the cache and parses again until retryCount runs out; allConfig is
                    // null here, so the recursive call does not return early.
                    loadConfig(context, false);
                } else {
                    List<AppClassificationOneLevelBean> oneLevelList = allConfig.getData();
                    if (oneLevelList != null && oneLevelList.size() > 0) {
                        for (int index = 0; index < oneLevelList.size(); index++) {
                            AppClassificationOneLevelBean oneLevelBean = oneLevelList.get(index);
                            if (oneLevelBean != null) {
                                List<AppClassificationTwoLevelBean> twoLevelList = oneLevelBean.getItem();
                                if (twoLevelList != null && twoLevelList.size() > 0) {
                                    int size = twoLevelList.size();
                                    for (int i = 0; i < size; i++) {
                                        AppClassificationTwoLevelBean twoLevelBean = twoLevelList.get(i);
                                        if (twoLevelBean != null) {
                                            // put replaces an existing entry, so when two beans
                                            // share an id the later one in the tree wins.
                                            twoLevelMap.put(twoLevelBean.getId(), twoLevelBean);
                                            //加载三级数据
                                            List<AppClassificationThreeLevelBean> threeLevelList = twoLevelBean.getItem();
                                            if (threeLevelList != null && threeLevelList.size() > 0) {
                                                int threeSize = threeLevelList.size();
                                                for (int j = 0; j < threeSize; j++) {
                                                    AppClassificationThreeLevelBean threeLevelBean = threeLevelList.get(j);
                                                    if (threeLevelBean != null) {
                                                        threeLevelMap.put(threeLevelBean.getId(), threeLevelBean);
                                                    }///end of if
                                                }///end of for
                                            }///end of if
                                        }///end of if
                                    }///end of for
                                }///end of if
                            }///end of if
                        }///end of for
                    }///end of if
                }///end of if
            }///end of synchronized
        } catch (Exception e) {
            e.printStackTrace();
        }///end of try...catch
    }//end of loadConfig

    /**
     * Any exception from JsonUtils becomes null, which callers treat as an unusable config.
     */
    private   AppClassificationAllBean parseAllBean(String json) {
        try {
            return JsonUtils.fromJson(json, AppClassificationAllBean.class);
        } catch (Exception e) {
            return null;
        }
    }//end of parseAllBean
}///end of AppClassificationListHelper
