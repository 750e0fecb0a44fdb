/*
 * Lists audio mapping directions between SDI, IP, JPEG 2000, JPEG XS and MADI.
 */
package com.syvora.emset.common.enums;

public enum AudioMappingType {
	SdiToIP,
	IPToSdi,
	IpRouter,
	SdiToJPEG2000,
	JPEG2000ToSdi,
	SdiToJPEGXS,
	JPEGXSToSdi,
	SdiToMadi,
	MadiToSdi
}
