/*
 * Resolves a client id to the ids of all clients sharing its union id, read through the DAO. A
 * client that is missing or has union id 0 maps to itself alone.
 */
package com.ixtavan.doorgod.service.impl;

import com.ixtavan.doorgod.dao.DoorGodClientDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.service.DoorGodClientService;
import com.ixtavan.doorgod.utils.BaseUtils;
import com.google.common.collect.Lists;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DoorGodClientServiceImpl implements DoorGodClientService {

    private static final Logger log = LoggerFactory.getLogger(DoorGodClientServiceImpl.class);

    @Autowired
    private DoorGodClientDao doorGodClientDao;

    @Override
    public List<Long> getClientsByUnion(Long clientId) {
        DoorGodClient doorGodClient = doorGodClientDao.getById(clientId);
        List<Long> clientIds = Lists.newArrayList();
        // A missing client or union id 0 gives just the given id, e.g. 7 gives [7].
        if (doorGodClient == null || doorGodClient.getUnionId() == 0) {
            clientIds.add(clientId);
        } else {
            List<DoorGodClient> doorGodClientList = doorGodClientDao.listUnionClient(doorGodClient.getUnionId());
            // Ids come from each listed client's id property, so the result holds the queried id
            // only if the DAO list includes it.
            clientIds.addAll( BaseUtils.getPropertiesList(doorGodClientList,"id"));
        }
        return clientIds;
    }
}
