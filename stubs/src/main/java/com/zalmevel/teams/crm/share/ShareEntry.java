// Stand-in for the CRM API's share entry (the CRM service's copy of the project's ShareEntry; the two convert
// through JSON). The market stand-in holds no entries, so none is ever built here.
package com.zalmevel.teams.crm.share;

import java.io.Serializable;

public class ShareEntry implements Serializable {

    private static final long serialVersionUID = 1L;
}
