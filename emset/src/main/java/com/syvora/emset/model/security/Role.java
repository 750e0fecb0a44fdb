package com.syvora.emset.model.security;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user role; its permissions give the user's authorities (ACTION_EDIT / ACTION_VIEW).
 */
@Data
@Entity(folder = "role")
public class Role implements Serializable {
    @Id
    private int id;
    private String name;
    private String code;
    private List<Permission> permissions = new ArrayList<>();
}
