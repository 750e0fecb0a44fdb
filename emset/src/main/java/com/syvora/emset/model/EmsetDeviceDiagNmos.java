/*
 * Holds four strings: status, register_address, uptime and connect_counter. The class has no
 * parent type and only getters and setters. uptime and connect_counter are kept as text, so any
 * numeric use needs a null check and parsing first.
 */
package com.syvora.emset.model;

public class EmsetDeviceDiagNmos {
    private String status;
    private String register_address;
    private String uptime;
    private String connect_counter;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegister_address() {
        return register_address;
    }

    public void setRegister_address(String register_address) {
        this.register_address = register_address;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getConnect_counter() {
        return connect_counter;
    }

    public void setConnect_counter(String connect_counter) {
        this.connect_counter = connect_counter;
    }


}
