/*
 * Implements user lookups with the inherited SQL builder. The single lookup matches client, user
 * id and role; both batch lookups pass a set of ids through an in-condition and keep only users
 * whose status equals UserStatus.NORMAL.
 */
package com.ixtavan.doorgod.dal.sys.dao.impl;

import com.ixtavan.doorgod.dal.sys.dao.DoorGodUserDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.doorgod.enums.UserStatus;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

@SuppressWarnings("deprecation")
@Repository
public class DoorGodUserDaoImpl extends JdbcTemplateDaoSupport<DoorGodUser> implements DoorGodUserDao {

  @Override
  public DoorGodUser getUserByParams(Long clientId, Long userId, int userRole) {
    SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
    builder.eq("clientId", clientId);
    builder.eq("userId", userId);
    builder.eq("userRole", userRole);
    
    // No status condition is added here, so this lookup can return a user of any status.
    return uniqueResult(builder);
  }

  @Override
  public List<DoorGodUser> getUsersByUserIds(Long clientId, Set<Long> userIds, int userRole) {
    SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
    builder.eq("clientId", clientId);
    builder.in("userId", userIds);
    builder.eq("userRole", userRole);
    builder.eq("status", UserStatus.NORMAL.getStatus());
    
    return queryList(builder);
  }

  @Override
  public List<DoorGodUser> getUsersByIds(Set<Long> ids) {
    SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
    // Matches on the record id column rather than userId, so no client or role condition applies.
    builder.in("id", ids);
    builder.eq("status", UserStatus.NORMAL.getStatus());
    
    return queryList(builder);
  }
}
