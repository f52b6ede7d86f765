/*
 * Parses a JSON body into a NecessaryInstallMainBean with a background value and three app lists,
 * read from the optional arrays "lista", "listb" and "listc". All three loops build
 * ZhuangJiBiBeiItemBean objects with the same field mapping, so a missing array yields an empty
 * list, never null. Most fields are read as strings, while content_length and app_sdk_version are
 * read as integers. Malformed JSON or a non-object element throws out of parse.
 */
package com.dalvino.parser;

import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.NecessaryInstallMainBean;
import com.dalvino.bean.ZhuangJiBiBeiItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NecessaryInstallParser extends BaseParser<NecessaryInstallMainBean> {


	@Override
	public NecessaryInstallMainBean parse(String body) throws JSONException {

		// There is no empty-body check; input that is not a valid JSON object throws
		// JSONException.
		JSONObject rootObject = new JSONObject(body);
		NecessaryInstallMainBean normalData = new NecessaryInstallMainBean();
		ArrayList<ZhuangJiBiBeiItemBean> listA = new ArrayList<>();
		// Each list key is optional: optJSONArray returns null when the key is missing or not an
		// array, and the matching list then stays empty.
		JSONArray listArray = rootObject.optJSONArray("lista");
		ArrayList<ZhuangJiBiBeiItemBean> listB = new ArrayList<>();
		JSONArray listArrayB = rootObject.optJSONArray("listb");

		ArrayList<ZhuangJiBiBeiItemBean> listC = new ArrayList<>();
		JSONArray listArrayC = rootObject.optJSONArray("listc");

		// bg is an empty string when "bg" is absent.
		normalData.bg = rootObject.optString("bg");

		if (listArray != null && listArray.length() > 0) {
			int itemsLen = listArray.length();
			for (int j = 0; j < itemsLen; j++) {
				// The cast expects each element to be a JSON object; any other element type throws
				// and aborts the whole parse.
				JSONObject entity = (JSONObject) listArray.get(j);
				if (entity != null) {
					ZhuangJiBiBeiItemBean item = new ZhuangJiBiBeiItemBean();
					item.view = entity.optString("view");
					item.appcode = entity.optString("appcode");
					item.appico = entity.optString("appico");
					item.appid = entity.optString("appid");
					item.appsize = entity.optString("appsize");
					item.apptitle = entity.optString("apptitle");
					item.appver = entity.optString("appver");
					item.dburl = entity.optString("dburl");
					// Values read with optString arrive as text even when the JSON holds numbers,
					// so downnum and similar fields are strings.
					item.downnum = entity.optString("downnum");
					item.downurl = entity.optString("downurl");
					item.lastapp = entity.optString("lastapp");
					item.packname = entity.optString("packname");
					item.pic = entity.optString("pic");
					item.score = entity.optString("score");
					item.tag = entity.optString("tag");
					item.topic_url = entity.optString("topic_url");
					item.vod = entity.optString("vod");

					item.md5v = entity.optString("md5v");
					// optInt gives 0 when the key is missing and converts a numeric string, so
					// "12" becomes 12.
					item.setContent_length(entity.optInt("content_length"));
					item.setReurl(entity.optString("reurl"));
					item.setReurl2(entity.optString("reurl2"));
					item.setApp_sdk_version(entity.optInt("app_sdk_version"));

					listA.add(item);
				}
			}
		}
		// lista is assigned even when empty, so readers can iterate it without a null check.
		normalData.lista = listA;


		// listb uses exactly the same field mapping as lista. Any change to the mapping must be
		// repeated in all three loops.
		if (listArrayB != null && listArrayB.length() > 0) {
			int itemsLen = listArrayB.length();
			for (int j = 0; j < itemsLen; j++) {
				JSONObject entity = (JSONObject) listArrayB.get(j);
				if (entity != null) {
					ZhuangJiBiBeiItemBean item = new ZhuangJiBiBeiItemBean();
					item.view = entity.optString("view");
					item.appcode = entity.optString("appcode");
					item.appico = entity.optString("appico");
					item.appid = entity.optString("appid");
					item.appsize = entity.optString("appsize");
					item.apptitle = entity.optString("apptitle");
					item.appver = entity.optString("appver");
					item.dburl = entity.optString("dburl");
					item.downnum = entity.optString("downnum");
					item.downurl = entity.optString("downurl");
					item.lastapp = entity.optString("lastapp");
					item.packname = entity.optString("packname");
					item.pic = entity.optString("pic");
					item.score = entity.optString("score");
					item.tag = entity.optString("tag");
					item.topic_url = entity.optString("topic_url");
					item.vod = entity.optString("vod");
					item.md5v = entity.optString("md5v");
					item.setContent_length(entity.optInt("content_length"));
					item.setReurl(entity.optString("reurl"));
					item.setReurl2(entity.optString("reurl2"));
					item.setApp_sdk_version(entity.optInt("app_sdk_version"));
					listB.add(item);
				}
			}
		}
		normalData.listb = listB;

		// listc follows the same mapping; a missing or empty "listc" leaves it as an empty list.
		if (listArrayC != null && listArrayC.length() > 0) {
			int itemsLen = listArrayC.length();
			for (int j = 0; j < itemsLen; j++) {
				JSONObject entity = (JSONObject) listArrayC.get(j);
				if (entity != null) {
					ZhuangJiBiBeiItemBean item = new ZhuangJiBiBeiItemBean();
					item.view = entity.optString("view");
					item.appcode = entity.optString("appcode");
					item.appico = entity.optString("appico");
					item.appid = entity.optString("appid");
					item.appsize = entity.optString("appsize");
					item.apptitle = entity.optString("apptitle");
					item.appver = entity.optString("appver");
					item.dburl = entity.optString("dburl");
					item.downnum = entity.optString("downnum");
					item.downurl = entity.optString("downurl");
					item.lastapp = entity.optString("lastapp");
					item.packname = entity.optString("packname");
					item.pic = entity.optString("pic");
					item.score = entity.optString("score");
					item.tag = entity.optString("tag");
					item.topic_url = entity.optString("topic_url");
					item.vod = entity.optString("vod");
					item.md5v = entity.optString("md5v");
					item.setContent_length(entity.optInt("content_length"));
					item.setReurl(entity.optString("reurl"));
					item.setReurl2(entity.optString("reurl2"));
					item.setApp_sdk_version(entity.optInt("app_sdk_version"));
					listC.add(item);
				}
			}
		}
		normalData.listc = listC;

		// The result always has all three lists set and never null; failures surface only as
		// thrown exceptions.
		return normalData;
	}


}
