/*
 * Declares issuing a Token from string arguments, letting failures escape as exceptions.
 */
package com.ixtavan.doorgod.service;

import com.ixtavan.doorgod.dto.Token;

import java.util.Map;

public interface DoorGodApplicationService {

    Token auth(Map<String, String> args) throws Exception;

}
