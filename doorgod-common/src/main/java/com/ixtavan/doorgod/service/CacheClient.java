package com.ixtavan.doorgod.service;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CacheClient{
	
	/**
	 * 获取多个key的数据
	 * @param keys
	 * @return
	 */
	List<Object> getMulti(List<String> keys);
	
	/**
	 * 获取多个key的数据
	 * @param keys
	 * @return
	 */
	Object[] getMulti(String[] keys);
	
	/**
	 * 设置key-value以及过期时间
	 * @param key
	 * @param val
	 * @param expire
	 */
	void set(String key, Object val, long expire);
	
	/**
	 *获取key对应的值
	 * @param key
	 * @return
	 */
	Object get(String key);
	
	/**
	 *删除指定的key 
	 * @param key
	 */
	void delete(String key);
	
	/**
	 *  删除指定的多个key
	 * @param keys
	 */
	void delete(Collection<String> keys);
	
	/**
	 * 判断是否存在指定的key
	 * @param key
	 * @return
	 */
	Boolean exists(String key);
	
	boolean setIfAbsent(String key, Object value, long expire);
	
	void set(String key, Object val);
	
	Set<String> getkeys(String keys);
	
	Long incr(String key,Long val);

	Integer getAndSet(String key, int value);

	void evict(String key);
	
}
