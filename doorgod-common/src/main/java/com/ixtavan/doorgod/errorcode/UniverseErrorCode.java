/*
 * The contract every error-code enum meets, exposing its classification, number and message.
 */
package com.ixtavan.doorgod.errorcode;

public interface UniverseErrorCode {

    public ErrorSide getErrorSide();

    public Subsystem getSystem();

    public Platform getPlatform();

    public int getSubsystemErrorCode();

    public String getMessage();

    public UniverseErrorCode fromCode(int code);

}
