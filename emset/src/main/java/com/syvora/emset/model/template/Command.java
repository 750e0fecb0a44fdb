package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The TSL command of a TslEvent: the screen and the item (Item value) it drives.
 */
@Data
@NoArgsConstructor
public class Command {

  @SerializedName("screen_id")
  private int screenId;

  private String item;

  public Command(int screenId, String item) {
    this.screenId = screenId;
    this.item = item;
  }

  public Command(int screenId) {
    this.screenId = screenId;
  }

  public Command(String item) {
    this.item = item;
  }

  public Command(Command command) {
    this.screenId = command.screenId;
    this.item = command.item;
  }

}
