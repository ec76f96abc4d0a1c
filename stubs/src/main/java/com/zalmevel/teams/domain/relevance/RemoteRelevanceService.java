// Stand-in for the relevance service's RPC API (links between business objects: object -> target).
package com.zalmevel.teams.domain.relevance;

import java.util.List;

public interface RemoteRelevanceService {

    /** The relevances whose object is the given entity (any module when module is null). */
    List<SimpleRelevance> findByEntity(Long entityId, String module);

    /** The given relevances as the relevance service knows them (stored fields filled in). */
    List<SimpleRelevance> getModuleSimpleRelevance(List<SimpleRelevance> relevances);

    /** Stores the given relevances (each needs an id); returns how many were stored. */
    int batchCreateSimpleRelevance(List<SimpleRelevance> relevances);

    /** The relevances of one object to targets of targetModule. */
    List<SimpleRelevance> queryByObjectEntity(Long objectId, String objectModule, String tenantKey, String targetModule);
}
