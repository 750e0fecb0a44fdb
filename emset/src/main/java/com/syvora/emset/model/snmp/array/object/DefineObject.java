/*
 * Renders SNMP MIB definition text by appending to a builder the caller supplies: an OBJECT
 * IDENTIFIER line, a multi-line OBJECT-TYPE block, or a free description set off by line breaks.
 * Each method returns the same builder it was given, so callers chain several definitions into one
 * document.
 */
package com.syvora.emset.model.snmp.array.object;

public class DefineObject {

	public StringBuilder setObjectIdentifier(StringBuilder des, StringBuilder root, int oid, StringBuilder stringBuilder) {
		stringBuilder.append(des).append("   ").append("OBJECT IDENTIFIER").append("   ").append("::=").append("{")
				.append("   ").append(root).append("   ").append(oid).append("   ").append("}").append("\r\n");
		return stringBuilder;
	}

	/**
	 * Fields are separated by three spaces and lines end in CRLF; description is inserted
	 * verbatim, so callers pass it with its own surrounding double quotes.
	 */
	public StringBuilder setObjectType(StringBuilder des, String syntax, String maxAccess, String status, String description,
			String index, StringBuilder root, int oid, StringBuilder stringBuilder) {
		stringBuilder.append(des).append("   ").append("OBJECT-TYPE").append("\r\n").append("   ").append("SYNTAX")
				.append("   ").append(syntax).append("\r\n").append("   ").append("MAX-ACCESS").append("   ")
				.append(maxAccess).append("\r\n").append("   ").append("STATUS").append("   ").append(status)
				.append("\r\n").append("   ").append("DESCRIPTION").append("\r\n").append("   ").append(description)
				.append("\r\n").append("   ").append("INDEX").append("   ").append("{").append("   ").append(index)
				.append("   ").append("}").append("\r\n").append("   ").append("::=").append("   ").append("{").append("   ")
				.append(root).append("   ").append(oid).append("   ").append("}").append("\r\n");
		return stringBuilder;
	}

	public StringBuilder setDesObject(String description, StringBuilder stringBuilder) {
		stringBuilder.append("\r\n").append(description).append("\r\n");
        return stringBuilder;
	}
}
