/*
 * Parses a home "boutique" JSON body into a CommonJinPinResponse: one DataJinPinBean per entry of
 * the "jp" array, each holding one or two parallel lists of ItemBean. The nav id, name, type and
 * page id given to the constructor are stamped onto every bean and item, because the JSON does not
 * carry them. As a side effect, parse stores the "zbdomain" value in shared preferences. Each
 * item's "appimgarr"-style value is a nested JSON string that parseHomePicMulti decodes with Gson.
 * A failure there only leaves the extra fields unset.
 */
package com.dalvino.parser;

import android.text.TextUtils;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.bean.HomePicMulti;
import com.dalvino.helper.SharePreferenceSaveHelper;
import com.dalvino.provider.dal.net.http.response.CommonJinPinResponse;
import com.dalvino.provider.dal.net.http.response.DataJinPinBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeJinPinParser extends BaseParser<CommonJinPinResponse> {
    /**
     * Nav context comes from the caller, not from the response; a fresh parser is needed for each
     * nav and page combination.
     */
    private int navId;
    private int navType;
    private String navName;
    private String pageId;
    public HomeJinPinParser(int navId,String navName,int navType,String pageId){
        this.navId=navId;
        this.navName=navName;
        this.navType=navType;
        this.pageId=pageId;
    }

    /**
     * 获取AppImg
     */
    private HomePicMulti parseHomePicMulti(String appImg) {
        // Returns null for an empty input or when GsonUtil.fromJson throws. Callers treat null as
        // "no extra picture data" and skip those setters.
        if (TextUtils.isEmpty(appImg))  return null;
        HomePicMulti homePicMulti = null;
        try{
            homePicMulti = GsonUtil.fromJson(appImg, HomePicMulti.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return homePicMulti;
    }
    @Override
    public CommonJinPinResponse parse(String body) throws JSONException {
        // The body is not checked for emptiness here; anything that is not a valid JSON object
        // throws JSONException.
        CommonJinPinResponse commonJinPinResponse = new CommonJinPinResponse();
        JSONObject root = new JSONObject(body);
        commonJinPinResponse.setBackground(root.optString("background_img"));
        // A non-empty "zbdomain" is given a trailing slash before saving, so "a/b" is stored as
        // "a/b/". An empty or absent value leaves the stored preference untouched.
        if (root.has("zbdomain"))
        {
            String tempDomain = root.optString("zbdomain");
            if (!TextUtils.isEmpty(tempDomain))
            {
                if (!tempDomain.endsWith("/"))
                {
                    tempDomain += "/";
                }
                SharePreferenceSaveHelper.saveStringDefault(DalsaRiaStoreApplication.getInstance(), "zbdomain", tempDomain);
            }
        }
        // "jp" is required, and each entry must be an object with a "list" array; otherwise
        // getJSONArray or getJSONObject throws and the whole parse fails.
        JSONArray dataArray = root.getJSONArray("jp");
        List<DataJinPinBean> dataList = new ArrayList<DataJinPinBean>();
        int dataLen = dataArray.length();
        for (int i = 0; i < dataLen; i++) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            DataJinPinBean dataJinPinBean = new DataJinPinBean();
            dataJinPinBean.setAdtype(dataObject.optInt("adtype"));// 类型
            dataJinPinBean.setNavName(navName);
            dataJinPinBean.setNavId(navId);
            dataJinPinBean.setNavType(navType);
            JSONArray items = dataObject.getJSONArray("list");
            List<List<ItemBean>> itemsList = new ArrayList<List<ItemBean>>();
            dataJinPinBean.setItems(itemsList);
            // Adtype 1 gets one inner list. Every other value gets two, including a missing
            // adtype, which optInt reads as 0. The lists must exist before the loop because the
            // cases index them with get(0) and get(1).
            if(dataJinPinBean.getAdtype()==1){
                itemsList.add(new ArrayList<ItemBean>());
            }else{
                itemsList.add(new ArrayList<ItemBean>());
                itemsList.add(new ArrayList<ItemBean>());
            }
            int itemsLen = items.length();
            for (int j = 0; j < itemsLen; j++) {
                JSONObject itemObject = items.getJSONObject(j);
                // An adtype other than 1 or 2 matches no case: its items are skipped, yet the bean
                // is still added with two empty lists.
                switch (dataJinPinBean.getAdtype()) {
                    case 1:
                        ItemBean item = new ItemBean();
                        item.setAppimg(itemObject.optString("appimg"));
                        item.setAppimgby(itemObject.optString("appimgby"));
                        item.setView(itemObject.optString("view"));
                        item.setAppid(itemObject.optString("appid"));
                        item.setTagtype(itemObject.optString("tagtype"));
                        item.setTagurl(itemObject.optString("tagurl"));
                        item.setUmeng(itemObject.optString("umeng"));
                        // "appimgarr" holds a JSON string that is decoded separately. If it is
                        // absent or unparsable, type, info and jumpConfig stay unset for this
                        // item.
                        HomePicMulti picMulti = parseHomePicMulti(itemObject.optString("appimgarr"));
                        if (picMulti != null) {
                            item.setType(picMulti.getType());
                            item.setInfo(picMulti.getAppInfo());
                            item.setJumpConfig(picMulti.getJumpConfig());
                        }
                        item.setNavName(navName);
                        item.setNavId(navId);
                        item.setNavType(navType);
                        item.setPageId(pageId);
                        // Adtype 1 items are tagged recommend id "B" in column "1".
                        item.setRecommendId("B");
                        item.setCol("1");
                        itemsList.get(0).add(item);// 放入items(list)
                        break;
                    // In adtype 2, each JSON entry yields two ItemBeans. One built from the
                    // unsuffixed keys goes to list 0 as "A1"/col "1", and one built from the
                    // "2"-suffixed keys goes to list 1 as "A2"/col "2". The two lists therefore
                    // stay equal in length and aligned: three entries give three beans in each
                    // list, with pair n taken from entry n.
                    case 2:
                        ItemBean item1 = new ItemBean();
                        item1.setAppimg(itemObject.optString("appimg"));
                        item1.setAppimgby(itemObject.optString("appimgby"));
                        item1.setView(itemObject.optString("view"));
                        item1.setAppid(itemObject.optString("appid"));
                        item1.setTagtype(itemObject.optString("tagtype"));
                        item1.setTagurl(itemObject.optString("tagurl"));
                        item1.setUmeng(itemObject.optString("umeng"));
                        HomePicMulti picMulti1 = parseHomePicMulti(itemObject.optString("appimgarr"));
                        if (picMulti1 != null) {
                            item1.setType(picMulti1.getType());
                            item1.setInfo(picMulti1.getAppInfo());
                            item1.setJumpConfig(picMulti1.getJumpConfig());
                            // Only this first bean of the pair receives the pics array; the second
                            // bean's decoded data sets no pics.
                            item1.setPics(picMulti1.getImgs());
                        }
                        item1.setNavName(navName);
                        item1.setNavId(navId);
                        item1.setNavType(navType);
                        item1.setPageId(pageId);
                        item1.setRecommendId("A1");
                        item1.setCol("1");
                        itemsList.get(0).add(item1);// 放入items(list)
                        ItemBean item2 = new ItemBean();
                        item2.setAppimg(itemObject.optString("appimg2"));
                        item2.setAppimgby(itemObject.optString("appimgby2"));
                        item2.setView(itemObject.optString("view2"));
                        item2.setAppid(itemObject.optString("appid2"));
                        item2.setTagtype(itemObject.optString("tagtype2"));
                        item2.setTagurl(itemObject.optString("tagurl2"));
                        item2.setUmeng(itemObject.optString("umeng2"));
                        // The second bean reads its nested picture JSON from "appimg2arr", not
                        // "appimgarr2".
                        HomePicMulti picMulti2 = parseHomePicMulti(itemObject.optString("appimg2arr"));
                        if (picMulti2 != null) {
                            item2.setType(picMulti2.getType());
                            item2.setInfo(picMulti2.getAppInfo());
                            item2.setJumpConfig(picMulti2.getJumpConfig());
                        }
                        item2.setNavName(navName);
                        item2.setNavId(navId);
                        item2.setNavType(navType);
                        item2.setPageId(pageId);
                        item2.setRecommendId("A2");
                        item2.setCol("2");
                        itemsList.get(1).add(item2);// 放入items(list)
                        break;
                }
            }
            // Every "jp" entry is added, whatever its adtype, so the list order matches the JSON
            // order.
            dataList.add(dataJinPinBean);// 放入data(list)
        }
        commonJinPinResponse.setData(dataList);
        return commonJinPinResponse;
    }
}
