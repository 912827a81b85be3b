/*
 * Declares user lookups: one user by client, user id and role; a batch by user ids within a client
 * and role; and a batch by record ids.
 */
package com.ixtavan.doorgod.dal.sys.dao;

import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public interface DoorGodUserDao extends CommonDao<DoorGodUser> {
  
  public DoorGodUser getUserByParams(Long clientId, Long userId, int userRole);

  public List<DoorGodUser> getUsersByUserIds(Long clientId, Set<Long> userIds, int userRole);

  public List<DoorGodUser> getUsersByIds(Set<Long> ids);
}
