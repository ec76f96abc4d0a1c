// Stand-in for the message center (mc) API: the module a message belongs to, looked up by its flag (the EntityType name).
package com.zalmevel.mc.api.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MessageModule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag;

    /** The module for a flag, or null when no flag is given. */
    public static MessageModule findByFlag(String flag) {
        return flag == null ? null : new MessageModule(flag);
    }
}
