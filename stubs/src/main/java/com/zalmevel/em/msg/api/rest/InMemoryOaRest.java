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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.em.msg.api.entity.Request;
import com.zalmevel.em.msg.api.entity.Response;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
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

    public static final String CODE_MEMBER = "0";
    public static final String CODE_NO_GROUP = "100";
    public static final String CODE_NOT_MEMBER = "101";
    public static final String CODE_BAD_REQUEST = "400";
    public static final String CODE_UNKNOWN_URL = "404";

    /** One entity chat group. */
    public static class EntityGroup {
        private final String groupId;
        private final String tenantKey;
        private final String module;
        private final String entityId;
        private volatile String entityName;
        private volatile String moduleId;
        private volatile String entityInfo;
        private volatile String ownerUid;
        private final Set<String> memberUids = Collections.synchronizedSet(new LinkedHashSet<>());

        EntityGroup(String groupId, String tenantKey, String module, String entityId) {
            this.groupId = groupId;
            this.tenantKey = tenantKey;
            this.module = module;
            this.entityId = entityId;
        }

        public String getGroupId() { return groupId; }
        public String getTenantKey() { return tenantKey; }
        public String getModule() { return module; }
        public String getEntityId() { return entityId; }
        public String getEntityName() { return entityName; }
        public String getModuleId() { return moduleId; }
        public String getEntityInfo() { return entityInfo; }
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
        if (request == null || request.getUrl() == null) {
            return answer(CODE_BAD_REQUEST, "no url", null);
        }
        JSONObject param;
        try {
            param = request.getParam() == null ? new JSONObject() : JSON.parseObject(request.getParam());
        } catch (Exception e) {
            return answer(CODE_BAD_REQUEST, "param is not JSON", null);
        }
        if (param == null) {
            param = new JSONObject();
        }
        switch (request.getUrl()) {
            case "/group/entity/checkEntityGroup":
                return checkEntityGroup(param);
            case "/group/entity/createAndJoinEntityGroup":
                return createAndJoinEntityGroup(param);
            case "/group/entity/joinEntityGroup":
                return joinEntityGroup(param);
            default:
                return answer(CODE_UNKNOWN_URL, "unknown url " + request.getUrl(), null);
        }
    }

    /** The group of an entity in the current tenant, or null. */
    public EntityGroup findGroup(String tenantKey, String module, String entityId) {
        return groups.get(key(tenantKey, module, entityId));
    }

    private Response checkEntityGroup(JSONObject param) {
        String module = param.getString("module");
        String entityId = param.getString("entityId");
        if (module == null || entityId == null) {
            return answer(CODE_BAD_REQUEST, "module and entityId are required", null);
        }
        EntityGroup group = groups.get(key(currentTenantKey(), module, entityId));
        if (group == null) {
            return answer(CODE_NO_GROUP, "no group", null);
        }
        String uid = imUidOf(param.getString("uid"));
        if (uid != null && group.memberUids.contains(uid)) {
            return answer(CODE_MEMBER, "member", group.groupId);
        }
        return answer(CODE_NOT_MEMBER, "not a member", group.groupId);
    }

    private Response createAndJoinEntityGroup(JSONObject param) {
        String module = param.getString("module");
        String entityId = param.getString("entityId");
        if (module == null || entityId == null) {
            return answer(CODE_BAD_REQUEST, "module and entityId are required", null);
        }
        String tenantKey = currentTenantKey();
        EntityGroup group = groups.computeIfAbsent(key(tenantKey, module, entityId),
                k -> new EntityGroup(String.valueOf(groupSeq.incrementAndGet()), tenantKey, module, entityId));
        if (param.getString("entityName") != null) {
            group.entityName = param.getString("entityName");
        }
        if (param.getString("moduleId") != null) {
            group.moduleId = param.getString("moduleId");
        }
        if (param.getString("entityInfo") != null) {
            group.entityInfo = param.getString("entityInfo");
        }
        String ownerUid = uidOf(param.get("owner"));
        if (ownerUid != null) {
            if (group.ownerUid == null) {
                group.ownerUid = ownerUid;
            }
            group.memberUids.add(ownerUid);
        }
        String operatorUid = uidOf(param.get("operator"));
        if (operatorUid != null) {
            group.memberUids.add(operatorUid);
        }
        Object users = param.get("users");
        if (users instanceof JSONArray) {
            for (Object user : (JSONArray) users) {
                String uid = uidOf(user);
                if (uid != null) {
                    group.memberUids.add(uid);
                }
            }
        }
        return answer(CODE_MEMBER, "ok", group.groupId);
    }

    private Response joinEntityGroup(JSONObject param) {
        String module = param.getString("module");
        String entityId = param.getString("entityId");
        if (module == null || entityId == null) {
            return answer(CODE_BAD_REQUEST, "module and entityId are required", null);
        }
        EntityGroup group = groups.get(key(currentTenantKey(), module, entityId));
        if (group == null) {
            return answer(CODE_NO_GROUP, "no group", null);
        }
        String uid = imUidOf(param.getString("uid"));
        if (uid == null) {
            return answer(CODE_BAD_REQUEST, "uid is required", group.groupId);
        }
        group.memberUids.add(uid);
        return answer(CODE_MEMBER, "ok", group.groupId);
    }

    /** The IM uid of the employee with this OA id in the current tenant; the id itself when it has none. */
    private String imUidOf(String employeeId) {
        if (employeeId == null || !employeeId.matches("\\d+")) {
            return employeeId;
        }
        SimpleEmployee employee = employeeService.getEmployeeById(Long.valueOf(employeeId), currentTenantKey());
        return employee == null || employee.getImUid() == null ? employeeId : employee.getImUid().toString();
    }

    private static String uidOf(Object user) {
        if (user instanceof Map) {
            Object uid = ((Map<?, ?>) user).get("uid");
            return uid == null ? null : String.valueOf(uid);
        }
        return null;
    }

    private static String currentTenantKey() {
        String tenantKey = TenantContext.getCurrentTenantKey();
        return tenantKey != null ? tenantKey : TenantRpcContext.getCurrentTenantKey();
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
