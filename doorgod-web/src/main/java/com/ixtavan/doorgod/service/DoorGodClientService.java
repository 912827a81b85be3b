/*
 * Declares mapping one client id to a list of related client ids.
 */
package com.ixtavan.doorgod.service;

import java.util.List;

public interface DoorGodClientService {

    List<Long> getClientsByUnion(Long clientId);

}
