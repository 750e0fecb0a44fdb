package com.syvora.emset.model;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.NotNull;
import com.syvora.emset.model.device.Device;
import lombok.Data;

import java.io.Serializable;
import java.util.LinkedList;

@Data
@Entity(folder = "arrayDevice")
public class ArrayDevice implements Serializable {
    @Id
    @NotNull(message = "Name could not be null")
    private String  arrayName;
    private String  arrayType;
    /**
     * Starts empty rather than null. LinkedList keeps IPs in insertion order and allows
     * duplicates.
     */
    private LinkedList<String> deviceIPs = new LinkedList<>();
    /** The array's devices themselves, as older array files hold them (read by the per-type MIB generators). */
    private LinkedList<Device> deviceLinkedList;
}
