// Stand-in for the platform's e-log record: who did what to which target, when.
package com.zalmevel.common.elog.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class LoggerContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private String operator;
    private String operatorName;
    private String tenant_key;
    private Date date;
    private String publishkitAppId;
    private String link_type;
    private Long link_id;
}
