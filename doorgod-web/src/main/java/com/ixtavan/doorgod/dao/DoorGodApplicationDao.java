/*
 * Data access for application records, adding a lookup by appId and secureKey to the generic
 * CommonDao operations.
 */
package com.ixtavan.doorgod.dao;

import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

public interface DoorGodApplicationDao extends CommonDao<DoorGodApplication> {

	DoorGodApplication getAppByParams(String appId, String secureKey);

}
