// Stand-in for the platform's HRM picker data row: the display name of an org object.
package com.zalmevel.common.hrm.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BrowserDataDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
}
