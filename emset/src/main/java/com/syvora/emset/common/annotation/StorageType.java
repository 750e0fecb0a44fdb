package com.syvora.emset.common.annotation;

/**
 * How an Entity is stored: one file per object (named by its Id) or one fixed file.
 */
public enum StorageType {
    MULTIPLE_FILES,
    SINGLE_FILE
}
