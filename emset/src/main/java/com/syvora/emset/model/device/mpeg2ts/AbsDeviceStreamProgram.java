/*
 * Empty class with no fields or methods, alongside the stream class.
 */
package com.syvora.emset.model.device.mpeg2ts;

public class AbsDeviceStreamProgram {
}
