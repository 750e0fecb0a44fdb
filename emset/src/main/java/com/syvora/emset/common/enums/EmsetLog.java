/*
 * Names five log categories in lower case, so name() gives the category text exactly as written.
 */
package com.syvora.emset.common.enums;

public enum EmsetLog {
    generic, auth, restful, discovery, jobs
}
