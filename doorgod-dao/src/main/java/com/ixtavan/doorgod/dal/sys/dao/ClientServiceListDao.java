/*
 * Declares a single-record lookup of a client's service list, matched on both client id and client
 * type.
 */
package com.ixtavan.doorgod.dal.sys.dao;

import com.ixtavan.doorgod.dal.sys.po.ClientServiceList;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

@SuppressWarnings("deprecation")
public interface ClientServiceListDao extends CommonDao<ClientServiceList>{
	public ClientServiceList getServiceListByClientId(Long clientId, int clientType);
}
