/*
 * Seeds the chat6 tenant with departments, employees, a channel and share entries for task 6500.
 * The tests then drive the entity chat endpoints and `CommonShareService` expansion against that
 * data. The first test checks that `entityChatMembers` creates one group in `InMemoryOaRest` from
 * the entity's share entries, and that the check and status calls see it. The second test expands
 * share entries into employee ids, first plainly and then with exclusions from `AppDetachManager`
 * for the current user. The rows are inserted once for the class.
 */
package com.zalmevel.teams.controller;

import com.zalmevel.basecommon.others.share.CommonShareService;
import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.common.authority.service.AppDetachManager;
import com.zalmevel.em.msg.api.rest.InMemoryOaRest;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class CommonChatJobTest {

    private static final String T = "chat6";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private InMemoryOaRest im;
    @Autowired
    private CommonShareService shareService;
    @Autowired
    private AppDetachManager appDetachManager;

    /**
     * JUnit 5 requires a static method for BeforeAll, so the JdbcTemplate arrives as a method
     * parameter instead of a field.
     */
    @BeforeAll
    static void rows(@Autowired JdbcTemplate jdbc) {
        // departments 6101 > 6102 > 6103, 6104 elsewhere
        for (Object[] d : new Object[][] {{6101, null}, {6102, 6101}, {6103, 6102}, {6104, null}}) {
            jdbc.update("INSERT INTO department (id, tenant_key, name, parent_id) VALUES (?, ?, 'd', ?)", d[0], T, d[1]);
        }
        // id, department, status; im_uid = id + 90000
        for (Object[] e : new Object[][] {{6001, null, "normal"}, {6002, null, "normal"}, {6003, null, "normal"},
                {6004, 6103, "normal"}, {6005, 6101, "normal"}, {6006, null, "normal"}, {6007, 6104, "normal"},
                {6008, 6102, "left"}, {6009, null, "normal"}, {6010, 6104, "normal"}}) {
            // The cast is needed because the id sits in an Object array. Employee 6001 gets im_uid
            // 96001, the uid the group owner check expects.
            jdbc.update("INSERT INTO employee (id, tenant_key, username, department_id, status, im_uid, im_cid) "
                    + "VALUES (?, ?, ?, ?, ?, ?, 1)", e[0], T, "u" + e[0], e[1], e[2], (Integer) e[0] + 90000);
        }
        // This employee belongs to another tenant, so no expansion in chat6 may include 6099.
        jdbc.update("INSERT INTO employee (id, tenant_key, username, status) VALUES (6099, 'other6', 'x', 'normal')");
        // Employee 6010 sits in 6104 but also belongs to 6102. That is why it turns up under
        // departments 6101 and 6102.
        jdbc.update("INSERT INTO employee_department (id, tenant_key, emp_id, dp_id) VALUES (6201, ?, 6010, 6102)", T);
        jdbc.update("INSERT INTO channel (id, tenant_key, name) VALUES (6301, ?, 'g')", T);
        jdbc.update("INSERT INTO channel_member (channel_id, employee_id, tenant_key) VALUES (6301, 6006, ?), (6301, 6007, ?)", T, T);
        // entity 6500: creator 6001, users 6002 and 6003, department 6101, and a sharer 6006 the group leaves out
        Object[][] shares = {{6501, 6001, "user", "creater"}, {6502, 6002, "user", "participants"},
                {6503, 6003, "user", "participants"}, {6504, 6101, "department", "participants"},
                {6505, 6006, "user", "sharer"}};
        for (Object[] s : shares) {
            jdbc.update("INSERT INTO share_entry (id, tenant_key, entity_id, sid, mask, entry_type, module, share_type) "
                    + "VALUES (?, ?, 6500, ?, 1, ?, 'task', ?)", s[0], T, s[1], s[2], s[3]);
        }
    }

    /**
     * Unlike the configuration test, this helper does not check the HTTP status. Errors are
     * asserted through $.status and $.code in the body.
     */
    private ResultActions call(String action, long employeeId, String body) throws Exception {
        return mvc.perform(post("/api/task/common/chat/" + action).header("X-Tenant-Key", T)
                .header("X-Employee-Id", employeeId).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void entityChatMembersCreatesTheGroupOnceAndTheChecksSeeIt() throws Exception {
        String body = "{\"module\":\"task\",\"entityId\":\"6500\",\"objectName\":\"Task 6500\"}";
        // A first call creates the group, and its answer has no exists flag.
        call("entityChatMembers.common", 6009, body).andExpect(jsonPath("$.data.groupId").isNotEmpty())
                .andExpect(jsonPath("$.data.exists").doesNotExist());

        InMemoryOaRest.EntityGroup group = im.findGroup(T, "task", "6500");
        // The owner is the im_uid of creator 6001.
        assertThat(group.getOwnerUid()).isEqualTo("96001");
        assertThat(group.getEntityName()).isEqualTo("Task 6500");
        // users, the department with its sub-departments and other-department members (6008 has left), creator, caller
        assertThat(group.getMemberUids()).containsExactlyInAnyOrder("96001", "96002", "96003", "96004", "96005", "96009", "96010");

        // The second call finds the group instead of creating one, and returns the same id with
        // exists true.
        call("entityChatMembers.common", 6009, body).andExpect(jsonPath("$.data.exists").value(true))
                .andExpect(jsonPath("$.data.groupId").value(group.getGroupId()));
        call("checkEntityGroup.common", 6009, body).andExpect(jsonPath("$.data").value("存在事项群，且已经加入该群"));
        // Caller 6009 is a group member and gets code "0". Employee 6007 has no share entry on
        // 6500, so it is not a member and gets "101".
        call("getEntityGroupStatus.common", 6009, body).andExpect(jsonPath("$.data.code").value("0"))
                .andExpect(jsonPath("$.data.groupId").value(group.getGroupId()));
        call("getEntityGroupStatus.common", 6007, body).andExpect(jsonPath("$.data.code").value("101"));
        // The status calls did not replace the group; the stored group still has the original id.
        assertThat(im.findGroup(T, "task", "6500").getGroupId()).isEqualTo(group.getGroupId());

        String noModule = "{\"entityId\":\"6500\"}";
        // A body without module fails in the body with code 900, for all three actions.
        call("checkEntityGroup.common", 6009, noModule).andExpect(jsonPath("$.status").value(false))
                .andExpect(jsonPath("$.code").value(900)).andExpect(jsonPath("$.msg").value("没有传递module参数"));
        call("getEntityGroupStatus.common", 6009, noModule).andExpect(jsonPath("$.code").value(900));
        call("entityChatMembers.common", 6009, noModule).andExpect(jsonPath("$.status").value(false))
                .andExpect(jsonPath("$.code").value(900));
    }

    /**
     * Entries are "type:sid" tokens separated by single spaces. The type must match an EntryType
     * constant exactly, or valueOf throws. The TreeSet sorts the ids, so containsExactly checks
     * ascending order.
     */
    private Set<Long> expand(String entries) {
        List<ShareEntry> list = new ArrayList<>();
        for (String entry : entries.split(" ")) {
            String[] p = entry.split(":");
            ShareEntry e = new ShareEntry();
            e.setEntryType(EntryType.valueOf(p[0]));
            e.setSid(Long.valueOf(p[1]));
            list.add(e);
        }
        return new TreeSet<>(shareService.getAllUserIdByShareEntrys(list, T));
    }

    @Test
    void shareEntriesExpandIntoActiveEmployeesOfTheTenant() {
        // sub-departments count, and so do employees whose other department is in the tree; left ones do not
        assertThat(expand("department:6102")).containsExactly(6004L, 6010L);
        // Sources overlap: 6007 and 6010 come from 6104, and group 6301 adds 6006 and 6007. The
        // set keeps each id once.
        assertThat(expand("user:6002 group:6301 department:6104")).containsExactly(6002L, 6006L, 6007L, 6010L);
        // Tenant chat6 has ten employees; 6008 has left, which leaves 9.
        assertThat(expand("all:0")).hasSize(9).doesNotContain(6008L, 6099L);
        SimpleEmployee me = new SimpleEmployee(6009L);
        me.setTenantKey(T);
        // The exclusions are registered for 6009, the same employee made current here, so the
        // expansions below run as that caller.
        UserContext.setCurrentUser(me);
        try {
            appDetachManager.addExcludeEmployees(T, 6009L, Arrays.asList(6004L, 6005L));
            // employees hidden from the caller are left out of department and all entries, not of user entries
            assertThat(expand("department:6101 user:6005")).containsExactly(6005L, 6010L);
            // Nine active employees minus the two hidden ones gives 7.
            assertThat(expand("all:0")).hasSize(7).doesNotContain(6004L, 6005L);
        } finally {
            // Clearing runs even when an assertion fails, so no later code sees this caller or
            // these exclusions.
            appDetachManager.clearExcludeEmployees(T, 6009L);
            UserContext.setCurrentUser(null);
        }
        // An unknown group expands to an empty set rather than failing.
        assertThat(expand("group:6399")).isEqualTo(Collections.emptySet());
    }
}
