// Stand-in for the ESB platform's flow-trigger hook: a module subclasses it as a named bean and the ESB
// calls getTriggerData with the trigger parameters (dataId, triggerCode, browserType...).
package com.zalmevel.esb.api.rpc;

import com.zalmevel.esb.api.entity.EsbUser;

import java.util.Map;

public abstract class EsbActionFlowTrigger {

    /** Data handed to the ESB flow for one trigger; subclasses answer for their module. */
    public abstract Map<String, Object> getTriggerData(Map<String, Object> params, EsbUser user);
}
