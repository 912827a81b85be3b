/*
 * Implements the application lookup with the SQL builder: both appId and secureKey must equal the
 * given values, and the single matching row is returned through uniqueResult.
 */
package com.ixtavan.doorgod.dao.impl;

import com.ixtavan.doorgod.dao.DoorGodApplicationDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import org.springframework.stereotype.Repository;

@Repository
public class DoorGodApplicationDaoImpl extends JdbcTemplateDaoSupport<DoorGodApplication> implements
		DoorGodApplicationDao {

	@Override
	public DoorGodApplication getAppByParams(String appId, String secureKey) {
		SingleSqlBuilder<DoorGodApplication> builder = createSqlBuilder();
		builder.eq("appId", appId);
		builder.eq("secureKey", secureKey);
		return uniqueResult(builder);
	}

}
