/*
 * Data access for client records, with a single lookup by application and organization and a list
 * of the clients that share a union id.
 */
package com.ixtavan.doorgod.dao;

import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

import java.util.List;

public interface DoorGodClientDao extends CommonDao<DoorGodClient> {

	DoorGodClient getClientByParams(Long appId, Long orgId);
	
	List<DoorGodClient> listUnionClient(Integer unionId);
}
