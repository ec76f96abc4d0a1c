// Stand-in for the IM service (em) RPC: keeps the entity chat groups in memory, per tenant, module and entity id.
// Answers the entity-group calls the chat service makes:
//   /group/entity/checkEntityGroup          {module, entityId, cid, uid, join} -> code 0 (member), 101 (group, not member), 100 (no group)
//   /group/entity/createAndJoinEntityGroup  {module, moduleId, entityId, entityName, owner, operator, users[], entityInfo} -> code 0, data groupId
//   /group/entity/joinEntityGroup           {module, entityId, cid, uid} -> code 0, data groupId; 100 when there is no group
// Members are kept by IM uid. Create names its users by IM uid; check and join name the caller by the OA employee id
// (with the tenant's IM cid), which the IM server knows as the employee's IM uid (employee.im_uid, read through the
// HRM stand-in); an id without an IM uid is kept as given.
package com.zalmevel.em.msg.api.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.em.msg.api.entity.Request;
import com.zalmevel.em.msg.api.entity.Response;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class InMemoryOaRest implements OaRest {

    private static final String CODE_MEMBER = "0";
    private static final String CODE_NO_GROUP = "100";
    private static final String CODE_NOT_MEMBER = "101";

    /** One entity chat group. */
    public static class EntityGroup {
        private final String groupId;
        private volatile String entityName;
        private volatile String ownerUid;
        private final Set<String> memberUids = Collections.synchronizedSet(new LinkedHashSet<>());

        EntityGroup(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() { return groupId; }
        public String getEntityName() { return entityName; }
        public String getOwnerUid() { return ownerUid; }
        public List<String> getMemberUids() {
            synchronized (memberUids) {
                return new ArrayList<>(memberUids);
            }
        }
    }

    @Lazy
    @Autowired
    private HrmCommonEmployeeService employeeService;

    private final Map<String, EntityGroup> groups = new ConcurrentHashMap<>();
    private final AtomicLong groupSeq = new AtomicLong(System.currentTimeMillis());

    @Override
    public Response executeIm(Request request) {
        JSONObject param = JSON.parseObject(request.getParam());
        switch (request.getUrl()) {
            case "/group/entity/checkEntityGroup":
                return checkEntityGroup(param);
            case "/group/entity/createAndJoinEntityGroup":
                return createAndJoinEntityGroup(param);
            default:
                return joinEntityGroup(param);
        }
    }

    /** The group of an entity in the current tenant, or null. */
    public EntityGroup findGroup(String tenantKey, String module, String entityId) {
        return groups.get(key(tenantKey, module, entityId));
    }

    private Response checkEntityGroup(JSONObject param) {
        EntityGroup group = findGroup(currentTenantKey(), param.getString("module"), param.getString("entityId"));
        if (group == null) {
            return answer(CODE_NO_GROUP, "no group", null);
        }
        if (group.memberUids.contains(imUidOf(param.getString("uid")))) {
            return answer(CODE_MEMBER, "member", group.groupId);
        }
        return answer(CODE_NOT_MEMBER, "not a member", group.groupId);
    }

    private Response createAndJoinEntityGroup(JSONObject param) {
        String module = param.getString("module");
        String entityId = param.getString("entityId");
        String tenantKey = currentTenantKey();
        EntityGroup group = groups.computeIfAbsent(key(tenantKey, module, entityId),
                k -> new EntityGroup(String.valueOf(groupSeq.incrementAndGet())));
        group.entityName = param.getString("entityName");
        if (group.ownerUid == null) {
            group.ownerUid = uidOf(param.get("owner"));
        }
        List<Object> users = new ArrayList<>(param.getJSONArray("users"));
        users.add(param.get("owner"));
        users.add(param.get("operator"));
        for (Object user : users) {
            if (uidOf(user) != null) {
                group.memberUids.add(uidOf(user));
            }
        }
        return answer(CODE_MEMBER, "ok", group.groupId);
    }

    private Response joinEntityGroup(JSONObject param) {
        EntityGroup group = findGroup(currentTenantKey(), param.getString("module"), param.getString("entityId"));
        if (group == null) {
            return answer(CODE_NO_GROUP, "no group", null);
        }
        group.memberUids.add(imUidOf(param.getString("uid")));
        return answer(CODE_MEMBER, "ok", group.groupId);
    }

    /** The IM uid of the employee with this OA id in the current tenant; the id itself when it has none. */
    private String imUidOf(String employeeId) {
        SimpleEmployee employee = employeeService.getEmployeeById(Long.valueOf(employeeId), currentTenantKey());
        return employee == null || employee.getImUid() == null ? employeeId : employee.getImUid().toString();
    }

    private static String uidOf(Object user) {
        return ((JSONObject) user).getString("uid");
    }

    private static String currentTenantKey() {
        return TenantContext.getCurrentTenantKey();
    }

    private static String key(String tenantKey, String module, String entityId) {
        return tenantKey + "|" + module + "|" + entityId;
    }

    private static Response answer(String code, String message, String data) {
        JSONObject actionMsg = new JSONObject();
        actionMsg.put("code", code);
        actionMsg.put("message", message);
        JSONObject body = new JSONObject();
        body.put("actionMsg", actionMsg);
        body.put("data", data);
        return new Response(body.toJSONString());
    }
}
