// Stand-in for the IM service (em) API: one call to the IM server, a URL path with a JSON parameter string.
package com.zalmevel.em.msg.api.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    /** JSON text. */
    private String param;
    private boolean async;
}
