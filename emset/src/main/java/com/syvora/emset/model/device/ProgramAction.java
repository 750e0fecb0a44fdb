/*
 * Names four program actions, each with a label from getValue; SET_AS_DEFAULT's label is "SET AS
 * DEFAULT", with spaces instead of underscores.
 */
package com.syvora.emset.model.device;

public enum ProgramAction
{
    CLEAR("CLEAR"),
    DOWNLOAD("DOWNLOAD"),
    RUN("RUN"),
    SET_AS_DEFAULT("SET AS DEFAULT");

    private final String action;

    private ProgramAction(String action)
    {
        this.action = action;
    }

    public String getValue()
    {
        return action;
    }
}
