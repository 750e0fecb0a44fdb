package com.syvora.emset.services.array.object;

/**
 * Appends MIB text to a StringBuilder owned by the caller. Nothing is buffered here, so the order
 * of calls decides the order of entries in the output.
 */
public class DefineObject {
	/**
	 * This is used to define OBJECT IDENTIFIER.
	 * @param objectType_name
	 * @param OID_parent
	 * @param OID_index
	 * @param sb: StringBuilder object. 
	 * 				This is is a expect mutable sequence of characters.
	 *
	 * @return
	 */

	public StringBuilder setObjectIdentifier(
			StringBuilder objectType_name, StringBuilder OID_parent,
			int OID_index, StringBuilder sb) {
		// Example: name "foo", parent "bar" and index 2 give "foo   OBJECT IDENTIFIER   ::={   bar
		// 2   }" followed by CRLF.
		sb.append(objectType_name)
		.append("   ")
		.append("OBJECT IDENTIFIER").append("   ")
		.append("::=")
		.append("{")
		.append("   ")
		.append(OID_parent).append("   ").append(OID_index)
		.append("   ")
		.append("}")
		.append("\r\n");
		return sb;
	}


	/**
	 * This is used to define OBJECT TYPE.
	 * @param objectType_name
	 * @param objectType_SYNTAX
	 * @param objectType_MAX_access
	 * @param objectType_STATUS
	 * @param objectType_DESCRIPTION
	 * @param objectType_INDEX
	 * @param OID_parent
	 * @param OID_index
	 * @param sb: StringBuilder object. 
	 * 				This is a expect mutable sequence of characters.
	 *
	 * @return
	 */

	public StringBuilder setObjectType(
			StringBuilder objectType_name, String objectType_SYNTAX,
			String objectType_MAX_access, String objectType_STATUS,
			String objectType_DESCRIPTION, String objectType_INDEX,
			StringBuilder OID_parent,int OID_index, StringBuilder sb) {
		
		// Each clause goes on its own CRLF-terminated line indented three spaces. The description
		// must arrive already quoted, because no quotes are added here.
		sb.append(objectType_name)
		.append("   ")
		.append("OBJECT-TYPE")
		.append("\r\n")
		.append("   ")
		.append("SYNTAX")
		.append("   ")
		.append(objectType_SYNTAX)
		.append("\r\n")
		.append("   ")
		.append("MAX-ACCESS")
		.append("   ")
		.append(	objectType_MAX_access)
		.append("\r\n")
		.append("   ")
		.append("STATUS")
		.append("   ")
		.append(objectType_STATUS)
		.append("\r\n")
		.append("   ")
		.append("DESCRIPTION")
		.append("\r\n")
		.append("   ")
		.append(objectType_DESCRIPTION)
		.append("\r\n")
		.append("   ")
		.append("INDEX")
		.append("   ")
		.append("{")
		.append("   ")
		.append(objectType_INDEX)
		.append("   ")
		.append( "}")
		.append("\r\n")
		.append("   ")
		.append("::=")
		.append("   ")
		.append("{")
		.append("   ")
		.append(OID_parent)
		.append("   ")
		.append( OID_index)
		.append("   ")
		.append("}")
		.append("\r\n");
		return sb;
	}


	/**
	 * This is used to append a description line.
	 * @param description
	 * @param sb: StringBuilder object. 
	 * 				This is is a expect mutable sequence of characters.
	 *
	 * @return
	 */

	public StringBuilder setDesObject(String description, StringBuilder sb){
		// Wraps the text in CRLF, which leaves a blank line before it when sb already ends with
		// CRLF.
		sb.append("\r\n").append(description)
		.append("\r\n");
		
		
		return sb;	
	}
}
