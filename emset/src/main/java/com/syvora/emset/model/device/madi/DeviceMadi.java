/*
 * Gson-parsed MADI input and output lists; setOutput swaps an output in place by id.
 */
package com.syvora.emset.model.device.madi;

import com.google.gson.Gson;

import java.util.List;

import lombok.Data;

@Data
public class DeviceMadi {

    private List<DeviceMadiInput> inputs;
    private List<DeviceMadiOutput> outputs;

    public static DeviceMadi fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceMadi.class);
    }

    // Replaces the output that has the same id as the given one
    public DeviceMadi setOutput(DeviceMadiOutput output){
        // Scanning continues past a match, so each output with that id is replaced; if none
        // matches, nothing is added.
        for (int i = 0; i < outputs.size(); i++) {
           DeviceMadiOutput existingOutput = outputs.get(i);
           if (existingOutput.getId().equals(output.getId())){
               outputs.set(i, output);
           }
        }
        return this;
    }
}
