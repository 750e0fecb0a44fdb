/*
 * Sixteen SDI audio channel fields, ch0 through ch15, each a string starting as ":0:0" so an unset
 * channel holds that value rather than null.
 */
package com.syvora.emset.model.device;

import lombok.Data;

@Data
public class DeviceSDIAudioChannels {


    private String ch0 = ":0:0";
    private String ch1 = ":0:0";
    private String ch2 = ":0:0";
    private String ch3 = ":0:0";
    private String ch4 = ":0:0";
    private String ch5 = ":0:0";
    private String ch6 = ":0:0";
    private String ch7 = ":0:0";
    private String ch8 = ":0:0";
    private String ch9 = ":0:0";
    private String ch10 = ":0:0";
    private String ch11 = ":0:0";
    private String ch12 = ":0:0";
    private String ch13 = ":0:0";
    private String ch14 = ":0:0";
    private String ch15 = ":0:0";


}
