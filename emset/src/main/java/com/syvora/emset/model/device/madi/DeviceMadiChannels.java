/*
 * Holds sixty-four string values, ch0 through ch63, filled from a JSON object by fromJson;
 * Lombok's @Data supplies getters, setters, equals, hashCode and toString for them.
 */
package com.syvora.emset.model.device.madi;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceMadiChannels {
  /**
   * Gson matches JSON keys to these field names exactly, so a key missing from the text leaves its
   * field null and keys other than ch0 to ch63 are ignored.
   */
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
  private String ch32;
  private String ch33;
  private String ch34;
  private String ch35;
  private String ch36;
  private String ch37;
  private String ch38;
  private String ch39;
  private String ch40;
  private String ch41;
  private String ch42;
  private String ch43;
  private String ch44;
  private String ch45;
  private String ch46;
  private String ch47;
  private String ch48;
  private String ch49;
  private String ch50;
  private String ch51;
  private String ch52;
  private String ch53;
  private String ch54;
  private String ch55;
  private String ch56;
  private String ch57;
  private String ch58;
  private String ch59;
  private String ch60;
  private String ch61;
  private String ch62;
  private String ch63;

  /**
   * Builds a new Gson on each call; malformed JSON throws JsonSyntaxException, and null or empty
   * text returns null instead of an object.
   */
  public static DeviceMadiChannels fromJson(String text) {
    return new Gson().fromJson(text, DeviceMadiChannels.class);
  }
}
