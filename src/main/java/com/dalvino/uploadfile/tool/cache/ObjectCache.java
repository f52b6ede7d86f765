/*
 * Keyed object store with a per-key access counter. addEntry inserts under a lock only when the
 * key is absent. getEntry returns the stored object and increments the counter for keys that are
 * present and do not contain "image".
 */
package com.dalvino.uploadfile.tool.cache;

import java.util.HashMap;

/**
 * 缓存对象
 */
public abstract class ObjectCache<T> {
	private final HashMap cacheObjects = new HashMap();
	private HashMap<String,Integer> entries = new HashMap<String,Integer>();    // 记录图片url使用次数

	protected ObjectCache() { }
	/**
	 * 记录这个内存缓存的访问次数
	 * @param url
	 */
	public void recordAccess(String url){
		if(entries.containsKey(url)){
			int count=entries.get(url);
			entries.put(url, count+1);
		}else entries.put(url, 1);
	}

	public Object getEntry(String url) {
		if(cacheObjects.containsKey(url)&&!url.contains("image")) recordAccess(url);
		return cacheObjects.get(url);
	}

	public boolean addEntry(String url, Object img) {
		synchronized(cacheObjects) {
			// The first value stored for a key wins; later adds return false and leave it
			// unchanged.
			if(cacheObjects.containsKey(url)) return false;
			cacheObjects.put(url, img);
			return true;
		}
	}

}
