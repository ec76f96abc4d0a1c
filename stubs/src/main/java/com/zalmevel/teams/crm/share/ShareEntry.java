// Stand-in for the CRM API's share entry (the CRM service's copy of the project's ShareEntry: same JSON property
// names, so the two convert through JSON). entryType and module are carried as their constant names.
package com.zalmevel.teams.crm.share;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShareEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String tenantKey;
    /** Id of the shared record. */
    private Long entityId;
    /** Id of the user/department/group... the entry grants to. */
    private Long sid;
    private Integer mask;
    private boolean granting = true;
    /** EntryType constant name: user, department, group, all... */
    private String entryType;
    /** EntityType constant name of the shared record. */
    private String module;
    private ShareType shareType;
    private String name;
    private Long appId;
    private Long roleId;
    private int isDefault;
    private Integer shareLevel;
    private boolean download = true;
}
