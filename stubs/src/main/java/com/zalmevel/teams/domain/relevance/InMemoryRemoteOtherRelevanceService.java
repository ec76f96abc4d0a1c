// Stand-in for the workflow service's relevance RPC: there is no workflow service here, so no form has files.
package com.zalmevel.teams.domain.relevance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class InMemoryRemoteOtherRelevanceService implements RemoteOtherRelevanceService {

    @Override
    public List<Long> queryFormFileObjIds(Long objectId, Long employeeId, String module, Map<Object, Object> params) {
        return new ArrayList<>();
    }
}
