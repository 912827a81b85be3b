/*
 * Declares two lookups of an application record by app id: one also matches the secure key, the
 * other uses the app id alone.
 */
package com.ixtavan.doorgod.dal.sys.dao;

import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

@SuppressWarnings("deprecation")
public interface DoorGodApplicationDao extends CommonDao<DoorGodApplication> {

  public DoorGodApplication getAppByParams(String appId, String secureKey);

  public DoorGodApplication getAppByParams(String appId);
}
