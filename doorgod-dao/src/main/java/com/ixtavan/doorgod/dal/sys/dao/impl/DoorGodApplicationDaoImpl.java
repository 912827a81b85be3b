/*
 * Implements application lookups with the inherited SQL builder: each method adds equality
 * conditions on entity properties and then asks for a single matching record.
 */
package com.ixtavan.doorgod.dal.sys.dao.impl;

import com.ixtavan.doorgod.dal.sys.dao.DoorGodApplicationDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import org.springframework.stereotype.Repository;

@SuppressWarnings("deprecation")
@Repository
public class DoorGodApplicationDaoImpl extends JdbcTemplateDaoSupport<DoorGodApplication> implements
    DoorGodApplicationDao {

  @Override
  public DoorGodApplication getAppByParams(String appId, String secureKey) {
    SingleSqlBuilder<DoorGodApplication> ssb = createSqlBuilder();
    // The secure key must match as well as the app id, unlike the one-argument overload below,
    // which matches on app id alone.
    ssb.eq("appId", appId);
    ssb.eq("secureKey", secureKey);
    return uniqueResult(ssb);
  }

	@Override
	public DoorGodApplication getAppByParams(String appId) {
		SingleSqlBuilder<DoorGodApplication> ssb = createSqlBuilder();
		ssb.eq("appId", appId);
		return uniqueResult(ssb);
	}
}
