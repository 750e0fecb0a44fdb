/*
 * Plain holder that pairs a REST URL with an SNMP OID and a readonly or writable permission; the
 * no-argument constructor leaves all three null until the setters fill them.
 */
package com.syvora.emset.nbapi.ws.service;

public class OID_Object{
	String url;
	String oid;

	public enum Permission{
		readonly,
		writable
	}
	Permission permission;

	public OID_Object() {

	}
	public OID_Object(String url, String oid, Permission permission) {
		this.oid = oid;
		this.url = url;
		this.permission=permission;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}

	public String getUrl() {
		return url;
	}

	public String getOid() {
		return oid;
	}

	public Permission getPermission() {
		return permission;
	}

	/**
	 * Quoting makes an empty url or oid show up as ''.
	 */
	@Override
	public String toString() {
		return "OID_Object{" +
				"url='" + url + '\'' +
				", oid='" + oid + '\'' +
				", permission=" + permission +
				'}';
	}
}
