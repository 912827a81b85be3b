/*
 * Implements client lookups with the inherited SQL builder: getClientByParams asks for one record,
 * while listUnionClient returns every client whose unionId equals the argument.
 */
package com.ixtavan.doorgod.dal.sys.dao.impl;

import com.ixtavan.doorgod.dal.sys.dao.DoorGodClientDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import java.util.List;

import org.springframework.stereotype.Repository;

@SuppressWarnings("deprecation")
@Repository
public class DoorGodClientDaoImpl extends JdbcTemplateDaoSupport<DoorGodClient> implements DoorGodClientDao  {

	@Override
	public DoorGodClient getClientByParams(Long appId, Long orgId) {
		SingleSqlBuilder<DoorGodClient> ssb = createSqlBuilder();
		ssb.eq("appId", appId);
		// A null orgId leaves out the organization condition, so getClientByParams(5L, null)
		// matches on appId = 5 alone and asks for a single record among all clients of that app.
		if(null != orgId) ssb.eq("orgId", orgId);
		
		return uniqueResult(ssb);
	}

	@Override
	public List<DoorGodClient> listUnionClient(Integer unionId) {
		SingleSqlBuilder<DoorGodClient> builder = createSqlBuilder();
		builder.eq("unionId", unionId);
		
		return queryList(builder);
	}
}
