// Stand-in for the message center (mc) API: one button of an IM message card.
package com.zalmevel.mc.api.entity.im;

import java.io.Serializable;

public class ImComponentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
