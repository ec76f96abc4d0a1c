/*
 * Integration tests of the comment pin-to-top actions and of the permission table behind them, all
 * sent through MockMvc with tenant and employee headers. Grants are added, listed, shown, updated
 * and deleted through the table actions, always sent as employee 5500 and scoped by the
 * comment_top permission id. hasTopPermission, pinToTop and canclePinToTop are then checked
 * against those grants, and the comment_top rows are read back with JdbcTemplate. Each test uses
 * its own tenant key, and none deletes rows beforehand.
 */
package com.zalmevel;

import com.jayway.jsonpath.JsonPath;
import com.zalmevel.teams.crm.base.AppException;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class CommentTopJobTest {

    /**
     * JSON fragment naming the permission that every table request is scoped to; a delete without
     * it fails with the same message as an empty id list.
     */
    private static final String PERM = "\"permissionId\":\"comment_top\"";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Posts the JSON body to the given task comment action as the given employee of the given
     * tenant, identified only by the two headers.
     */
    private ResultActions call(String tenant, long employee, String action, String body) throws Exception {
        return mvc.perform(post("/api/task/common/comment/" + action)
                .header("X-Tenant-Key", tenant).header("X-Employee-Id", String.valueOf(employee))
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Checks for a handled failure: a response still comes back, with status false and exactly
     * this message, and no exception escapes.
     */
    private void fails(ResultActions r, String msg) throws Exception {
        r.andExpect(jsonPath("$.status").value(false)).andExpect(jsonPath("$.msg").value(msg));
    }

    /**
     * Fetches page 1 of up to 10 grants as employee 5500; filter holds extra JSON fields and must
     * start with a comma, such as ,"permissionType":2, or be empty.
     */
    private String listJson(String tenant, String filter) throws Exception {
        return call(tenant, 5500, "table/list/new", "{" + PERM + ",\"current\":1,\"pageSize\":10" + filter + "}")
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void grantedEmployeePinsAndUnpinsComments() throws Exception {
        String pin = "{\"targetId\":9501,\"param\":{\"ids\":[9601,9602]}}";
        call("t5pin", 5501, "hasTopPermission", "{\"targetId\":9501}").andExpect(jsonPath("$.data").value(false));
        // Before any grant exists the check answers false, and pinToTop fails with a handled
        // no-permission response.
        fails(call("t5pin", 5501, "pinToTop", pin), "没有权限");

        // objType 1 grants to employees listed by id; this grant names no target, so it holds for
        // target 9501.
        call("t5pin", 5500, "table/add", "{" + PERM + ",\"objType\":1,\"objIds\":\"5501\"}")
                .andExpect(jsonPath("$.status").value(true));
        call("t5pin", 5501, "hasTopPermission", "{\"targetId\":9501}").andExpect(jsonPath("$.data").value(true));
        // Both ids are pinned with pinToTop 1; the cancel then sets only 9602 back to 0.
        call("t5pin", 5501, "pinToTop", pin).andExpect(jsonPath("$.data[*].pinToTop", contains(1, 1)));
        call("t5pin", 5501, "canclePinToTop", "{\"targetId\":9501,\"param\":{\"ids\":[9602]}}")
                .andExpect(jsonPath("$.data[0].pinToTop").value(0));

        // Cancelling keeps the comment_top row with pin_to_top 0 instead of deleting it, and each
        // row records the target and the pinning employee as creator.
        List<String> rows = jdbc.queryForList("SELECT CONCAT(comment_id, ':', pin_to_top, ':', target_id, ':', creator)"
                + " FROM comment_top WHERE tenant_key = 't5pin' ORDER BY comment_id", String.class);
        assertEquals(Arrays.asList("9601:1:9501:5501", "9602:0:9501:5501"), rows);
        // Employee 5502 has no grant of its own, so the grant to 5501 gives it nothing.
        call("t5pin", 5502, "hasTopPermission", "{\"targetId\":9501}").andExpect(jsonPath("$.data").value(false));
    }

    @Test
    void permissionTableAddsListsShowsUpdatesAndDeletesGrants() throws Exception {
        jdbc.update("INSERT INTO employee (id, tenant_key, username) VALUES (5511, 't5tab', 'Alice5'), (5512, 't5tab', 'Bob5')");
        // objIds is a comma list; both employees are saved under one share key, as the later info
        // call on that key shows.
        call("t5tab", 5500, "table/add", "{" + PERM + ",\"objType\":1,\"objIds\":\"5511,5512\",\"permissionType\":1}")
                .andExpect(jsonPath("$.status").value(true));
        // Adding an employee who is already granted is rejected as a duplicate, even though that
        // employee is one of a larger group.
        fails(call("t5tab", 5500, "table/add", "{" + PERM + ",\"objType\":1,\"objIds\":\"5512\",\"permissionType\":1}"),
                "数据已存在，请勿重复添加");
        // objType 3 with no objIds grants to everyone, here with permission type 2.
        call("t5tab", 5500, "table/add", "{" + PERM + ",\"objType\":3,\"permissionType\":2}");

        String all = listJson("t5tab", "");
        // The list has one row per granted employee plus the everyone row, so the two-employee
        // group and the everyone grant give a total of 3.
        assertEquals(3, (int) JsonPath.read(all, "$.data.total"));
        assertEquals(Arrays.asList("objType", "obj_id", "level"), JsonPath.read(all, "$.data.columns[*].dataIndex"));
        // The test relies on the first row belonging to the group and the third being the everyone
        // row, and takes their share keys by index.
        String groupKey = JsonPath.read(all, "$.data.datas[0].shareKey");
        String allKey = JsonPath.read(all, "$.data.datas[2].shareKey");
        // Keywords match the employee's username; the type 2 filter shows only the everyone row,
        // under its fixed display label.
        assertEquals(Arrays.asList("Bob5"), JsonPath.read(listJson("t5tab", ",\"keywords\":\"Bob\""), "$.data.datas[*].obj_id"));
        assertEquals(Arrays.asList("所有人"), JsonPath.read(listJson("t5tab", ",\"permissionType\":2"), "$.data.datas[*].obj_id"));
        // Page 2 of size 2 holds the one remaining row, while the total stays 3.
        call("t5tab", 5500, "table/list/new", "{" + PERM + ",\"current\":2,\"pageSize\":2}")
                .andExpect(jsonPath("$.data.datas", hasSize(1))).andExpect(jsonPath("$.data.total").value(3));

        call("t5tab", 5500, "table/info", "{" + PERM + ",\"id\":" + groupKey + "}")
                .andExpect(jsonPath("$.data.data.objIds", contains(5511, 5512)));
        // A share key with no grant gives the generic internal-error response instead of an empty
        // result.
        fails(call("t5tab", 5500, "table/info", "{" + PERM + ",\"id\":1}"), "程序内部错误");

        // one bean: the grant with that share key is replaced; several: the group is saved anew
        call("t5tab", 5500, "table/update", "{" + PERM + ",\"objType\":1,\"objIds\":\"5512\",\"permissionType\":2,\"shareKey\":\""
                + allKey + "\"}").andExpect(jsonPath("$.data").value(true));
        // The everyone grant was replaced by employee 5512 at type 2, so that employee is now the
        // only type 2 row.
        assertEquals(Arrays.asList("Bob5"), JsonPath.read(listJson("t5tab", ",\"permissionType\":2"), "$.data.datas[*].obj_id"));
        // The group is saved anew with 5511 and 5513 under the same share key; 5513 has no
        // employee row and is stored all the same.
        call("t5tab", 5500, "table/update", "{" + PERM + ",\"objType\":1,\"objIds\":\"5511,5513\",\"permissionType\":1,\"shareKey\":\""
                + groupKey + "\"}").andExpect(jsonPath("$.data").value(true));
        call("t5tab", 5500, "table/info", "{" + PERM + ",\"id\":" + groupKey + "}")
                .andExpect(jsonPath("$.data.data.objIds", contains(5511, 5513)));

        // Deleting by share key removes the whole group and leaves 1 row; a second delete of that
        // key gives the internal-error response, and an empty id string or a missing permission id
        // each give the missing-input one.
        call("t5tab", 5500, "table/delete", "{" + PERM + ",\"ids\":\"" + groupKey + "\"}").andExpect(jsonPath("$.status").value(true));
        assertEquals(1, (int) JsonPath.read(listJson("t5tab", ""), "$.data.total"));
        fails(call("t5tab", 5500, "table/delete", "{" + PERM + ",\"ids\":\"" + groupKey + "\"}"), "程序内部错误");
        fails(call("t5tab", 5500, "table/delete", "{" + PERM + ",\"ids\":\"\"}"), "入参不全");
        fails(call("t5tab", 5500, "table/delete", "{\"ids\":\"" + allKey + "\"}"), "入参不全");
    }

    @Test
    void grantsHoldOnlyForTheirTargetDepartmentAndTenant() throws Exception {
        // Only 5522 is seeded, in department 5591; 5521 needs no employee row for its direct grant
        // to take effect.
        jdbc.update("INSERT INTO employee (id, tenant_key, username, department_id) VALUES (5522, 't5rule', 'Carl5', 5591)");
        // This grant names target 9701 and holds only there; the department grant (objType 2)
        // below names none and holds for any target.
        call("t5rule", 5500, "table/add", "{" + PERM + ",\"objType\":1,\"objIds\":\"5521\",\"targetId\":9701}");
        call("t5rule", 5500, "table/add", "{" + PERM + ",\"objType\":2,\"objIds\":\"5591\"}");

        call("t5rule", 5521, "hasTopPermission", "{\"targetId\":9701}").andExpect(jsonPath("$.data").value(true));
        call("t5rule", 5521, "hasTopPermission", "{\"targetId\":9702}").andExpect(jsonPath("$.data").value(false));
        // 5522 has no direct grant and is allowed through its department, taken from its employee
        // row.
        call("t5rule", 5522, "hasTopPermission", "{\"targetId\":9702}").andExpect(jsonPath("$.data").value(true));
        // The same employee in another tenant has no grant at all.
        call("t5other", 5521, "hasTopPermission", "{\"targetId\":9701}").andExpect(jsonPath("$.data").value(false));

        // canclePinToTop has no catch: the no-permission exception leaves the handler
        Exception e = assertThrows(Exception.class, () -> call("t5rule", 5523, "canclePinToTop",
                "{\"targetId\":9701,\"param\":{\"ids\":[9801]}}"));
        // MockMvc wraps the exception that escaped the handler, with the AppException as its
        // cause, and no comment_top row was written.
        assertTrue(e.getCause() instanceof AppException);
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM comment_top WHERE comment_id = 9801", Integer.class));
    }
}
