// Stand-in for the CRM API's share type (the CRM service's copy of the project's ShareType; same constant names,
// so the two convert through JSON).
package com.zalmevel.teams.crm.share;

public enum ShareType {
    primary,
    participants,
    creater,
    sharer,
    operator,
    carbonCopy,
    watchMe,
    custom
}
