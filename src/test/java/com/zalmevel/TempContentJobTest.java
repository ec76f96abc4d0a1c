/*
 * Drives the temporary-content endpoints over HTTP through MockMvc in a full Spring Boot context,
 * sending each action as a JSON POST with tenant t1 and an employee id header. The single test
 * saves two keys, reads one back and deletes it, then checks that the other key survives. It then
 * repeats key k2 as employee 8 to show that stored content is kept per employee. Every step reads
 * state left by the ones before, so their order matters.
 */
package com.zalmevel;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class TempContentJobTest {

    @Autowired
    private MockMvc mvc;

    /**
     * Employee 7 is the default caller; the three-argument form lets the last steps act as
     * employee 8.
     */
    private ResultActions call(String action, String body) throws Exception {
        return call(action, "7", body);
    }

    private ResultActions call(String action, String employeeId, String body) throws Exception {
        return mvc.perform(post("/api/task/common/tempcontent/" + action)
                .header("X-Tenant-Key", "t1").header("X-Employee-Id", employeeId)
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void saveFindDeleteKeepEachKeyApart() throws Exception {
        call("saveTempContent", "{\"key\":\"k1\",\"content\":\"draft\",\"userData\":\"u\"}")
                .andExpect(jsonPath("$.data.key").value("k1"));
        call("saveTempContent", "{\"key\":\"k2\",\"content\":\"other\",\"userData\":\"v\"}");

        // Find returns the saved content and userData together as the two-element cacheData list,
        // in that order.
        call("findTempContent", "{\"key\":\"k1\"}")
                .andExpect(jsonPath("$.data.cacheData", contains("draft", "u")));
        // When the find body carries content, the response echoes it back in data.content.
        call("findTempContent", "{\"key\":\"k1\",\"content\":\"echo\"}")
                .andExpect(jsonPath("$.data.content").value("echo"));

        call("delTempContent", "{\"key\":\"k1\"}").andExpect(jsonPath("$.data.key").value("k1"));
        call("findTempContent", "{\"key\":\"k1\"}").andExpect(jsonPath("$.data.cacheData").doesNotExist());
        call("findTempContent", "{\"key\":\"k2\"}").andExpect(jsonPath("$.data.cacheData", contains("other", "v")));

        // another user's key of the same name is his own: he neither reads nor deletes nor overwrites the first one's
        call("findTempContent", "8", "{\"key\":\"k2\"}").andExpect(jsonPath("$.data.cacheData").doesNotExist());
        call("saveTempContent", "8", "{\"key\":\"k2\",\"content\":\"mine\",\"userData\":\"w\"}");
        call("delTempContent", "8", "{\"key\":\"k2\"}");
        // Employee 8 saved and then deleted its own k2, yet employee 7's k2 still holds other and
        // v.
        call("findTempContent", "{\"key\":\"k2\"}").andExpect(jsonPath("$.data.cacheData", contains("other", "v")));
    }
}
