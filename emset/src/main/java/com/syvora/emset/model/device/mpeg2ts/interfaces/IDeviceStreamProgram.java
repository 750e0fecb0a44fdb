/*
 * Empty marker interface that declares no members for implementers to supply.
 */
package com.syvora.emset.model.device.mpeg2ts.interfaces;

public interface IDeviceStreamProgram {
}
