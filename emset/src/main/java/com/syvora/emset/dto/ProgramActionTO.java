/*
 * Carries a ProgramAction together with a CRC string and a map from IDs to element strings. Only
 * setIdAndElementMap returns this, so chaining works only when it is the last call in the chain.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.ProgramAction;

import java.util.Map;

public class ProgramActionTO {
    /**
     * Under java.beans naming, getCRC and setCRC expose a property named CRC, because names
     * starting with two capitals are not lower-cased.
     */
    private String CRC;

    private Map<String, String> idAndElementMap;
    private ProgramAction action;

    public String getCRC() {
        return CRC;
    }

    public void setCRC(String CRC) {
        this.CRC = CRC;
    }

    public ProgramAction getAction() {
        return action;
    }

    public void setAction(ProgramAction action) {
        this.action = action;
    }

    public Map<String, String> getIdAndElementMap() {
        return idAndElementMap;
    }

    /**
     * Stores the caller's map instance, so changes made to it after this call show up in
     * getIdAndElementMap and toString.
     */
    public ProgramActionTO setIdAndElementMap(Map<String, String> idAndElementMap) {
        this.idAndElementMap = idAndElementMap;
        return this;
    }

    @Override
    public String toString() {
        return "ProgramActionTO{" +
                "CRC='" + CRC + '\'' +
                ", idAndElementMap=" + idAndElementMap +
                ", action=" + action +
                '}';
    }
}
