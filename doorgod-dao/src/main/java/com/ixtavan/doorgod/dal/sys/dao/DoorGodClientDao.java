/*
 * Declares client lookups: one client by app id and organization id, and a list of every client
 * that shares a union id.
 */
package com.ixtavan.doorgod.dal.sys.dao;

import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

import java.util.List;

@SuppressWarnings("deprecation")
public interface DoorGodClientDao extends CommonDao<DoorGodClient> {

public DoorGodClient getClientByParams(Long appId, Long orgId);

public List<DoorGodClient> listUnionClient(Integer unionId);
}
