/*
 * Implements the service-list lookup with the builder inherited from JdbcTemplateDaoSupport, and
 * @Repository makes it a Spring bean.
 */
package com.ixtavan.doorgod.dal.sys.dao.impl;

import com.ixtavan.doorgod.dal.sys.dao.ClientServiceListDao;
import com.ixtavan.doorgod.dal.sys.po.ClientServiceList;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import org.springframework.stereotype.Repository;

@Repository
public class ClientServiceListDaoImpl extends JdbcTemplateDaoSupport<ClientServiceList> implements ClientServiceListDao{

	@Override
	public ClientServiceList getServiceListByClientId(Long clientId, int clientType) {
		SingleSqlBuilder<ClientServiceList> ssb = createSqlBuilder();
		// Both equality conditions go on one builder, so the single result requested must match
		// the client id and the client type together.
		ssb.eq("clientId", clientId);
		ssb.eq("clientType", clientType);
		return uniqueResult(ssb);
	}
}
