/*
 * Checks ClientType lookups by a single code and by a comma-separated list, the fallback of
 * CommonErrorCode.fromCode, and what each DoorGodException constructor keeps.
 */
package com.ixtavan.doorgod.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixtavan.doorgod.errorcode.CommonErrorCode;
import com.ixtavan.doorgod.exception.DoorGodException;

import java.util.Collections;

import org.junit.Test;

public class ClientTypeAndErrorCodeTest {

    @Test
    public void clientTypesAreFoundByCode() {
        assertSame(ClientType.GRADE, ClientType.getByCode(3));
        assertNull(ClientType.getByCode(99));
        assertNull(ClientType.getByCode(null));
    }

    @Test
    public void codeListsSkipUnknownAndRepeatedCodes() {
        // From "1,1,x,99" only HW comes back: the repeated code collapses into one entry, and the
        // non-numeric "x" and the unknown 99 are dropped, hence the comparison with a one-element
        // set.
        assertEquals(Collections.singleton(ClientType.HW), ClientType.getByCodes("1,1,x,99"));
        assertEquals(2, ClientType.getByCodes("4,9").size());
        assertTrue(ClientType.getByCodes(null).isEmpty());
    }

    @Test
    public void errorCodesAreFoundByCode() {
        // fromCode answers the same whichever constant it is called on: 700 finds PERMISSION_DENY,
        // and the unknown 12345 falls back to UNKNOW.
        assertSame(CommonErrorCode.PERMISSION_DENY, CommonErrorCode.UNKNOW.fromCode(700));
        assertSame(CommonErrorCode.UNKNOW, CommonErrorCode.PARAM_ERROR.fromCode(12345));
    }

    @Test
    public void doorGodExceptionCarriesCodeAndMessage() {
        DoorGodException denied = new DoorGodException(CommonErrorCode.PERMISSION_DENY, "no module");
        assertSame(CommonErrorCode.PERMISSION_DENY, denied.getErrorCode());
        assertEquals("no module", denied.getMessage());

        IllegalStateException cause = new IllegalStateException();
        DoorGodException failed = new DoorGodException(CommonErrorCode.SYSTEM_ERROR, "failed", cause);
        assertSame(cause, failed.getCause());
        assertEquals("failed", failed.getMessage());
        // The code-only constructor leaves the message null.
        assertNull(new DoorGodException(CommonErrorCode.IO_ERROR).getMessage());
    }
}
