// Stand-in for the IM service (em) API: the IM server's answer, JSON text {"actionMsg":{"code":..,"message":..},"data":..}.
package com.zalmevel.em.msg.api.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Response implements Serializable {

    private static final long serialVersionUID = 1L;

    /** JSON text. */
    private String data;
}
