// Stand-in for the message center (mc) API: one button of an IM message card.
package com.zalmevel.mc.api.entity.im;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImComponentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String url;
    private String type;
}
