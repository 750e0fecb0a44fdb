/*
 * Holds one string per numbered channel, ch0 through ch31, thirty-two in all, as a plain data
 * holder with no logic of its own.
 */
package com.syvora.emset.model.device;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so renaming a
 * channel field renames its accessors too.
 */
@Data
public class DeviceAudioRouterMapping {

    private String ch0;
    private String ch1;
    private String ch2;
    private String ch3;
    private String ch4;
    private String ch5;
    private String ch6;
    private String ch7;
    private String ch8;
    private String ch9;
    private String ch10;
    private String ch11;
    private String ch12;
    private String ch13;
    private String ch14;
    private String ch15;
    private String ch16;
    private String ch17;
    private String ch18;
    private String ch19;
    private String ch20;
    private String ch21;
    private String ch22;
    private String ch23;
    private String ch24;
    private String ch25;
    private String ch26;
    private String ch27;
    private String ch28;
    private String ch29;
    private String ch30;
    private String ch31;
}
