/*
 * Serializable entity tagged with folder "group", pairing an int id, zero until set, with a name.
 */
package com.syvora.emset.model.security;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import lombok.Data;

import java.io.Serializable;

@Data
@Entity(folder = "group")
public class Group implements Serializable {
    @Id
    private int id;
    private String name;
}
