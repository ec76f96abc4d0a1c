// Stand-in for the workflow service's relevance RPC API: the files attached to a workflow form.
package com.zalmevel.teams.domain.relevance;

import java.util.List;
import java.util.Map;

public interface RemoteOtherRelevanceService {

    /** Ids of the files attached to the form of an object, as the employee may see them. */
    List<Long> queryFormFileObjIds(Long objectId, Long employeeId, String module, Map<Object, Object> params);
}
