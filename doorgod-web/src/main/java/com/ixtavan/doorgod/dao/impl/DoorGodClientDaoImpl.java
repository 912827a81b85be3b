/*
 * Builds equality queries over client columns with the SQL builder. getClientByParams expects at
 * most one row, while listUnionClient returns every row whose unionId equals the argument.
 */
package com.ixtavan.doorgod.dao.impl;

import com.ixtavan.doorgod.dao.DoorGodClientDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DoorGodClientDaoImpl extends JdbcTemplateDaoSupport<DoorGodClient> implements DoorGodClientDao {

	@Override
	public DoorGodClient getClientByParams(Long appId, Long orgId) {
		SingleSqlBuilder<DoorGodClient> builder = createSqlBuilder();
		builder.eq("appId", appId);
		// A null orgId adds no organization condition, so the lookup then matches on appId alone.
		if (orgId != null) {
			builder.eq("orgId", orgId);
		}
		return uniqueResult(builder);
	}

	@Override
	public List<DoorGodClient> listUnionClient(Integer unionId) {
		SingleSqlBuilder<DoorGodClient> builder = createSqlBuilder();
		builder.eq("unionId", unionId);
		return queryList(builder);
	}

}
