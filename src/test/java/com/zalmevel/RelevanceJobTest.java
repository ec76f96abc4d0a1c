/*
 * Integration tests of the document module's showRelevance endpoint, which pages through the
 * targets linked to the comments of one object. The before-each hook reseeds tenant rel8 with two
 * employees, two comments on object 880000 and one simple_relevance row per comment. Remote
 * relevances, such as a mail link, are added through the in-memory remote service from the context
 * and show up in the same listing. All requests go through MockMvc as employee 880101, and the
 * assertions read the paged JSON result.
 */
package com.zalmevel;

import com.zalmevel.teams.domain.relevance.InMemoryRemoteRelevanceService;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import java.util.Collections;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class RelevanceJobTest {

    private static final String TENANT = "rel8";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Relevances created here are not written to simple_relevance, yet the endpoint still lists
     * them.
     */
    @Autowired
    private InMemoryRemoteRelevanceService remoteRelevanceService;

    /**
     * Deletes and reseeds this tenant's employee, comment and relevance rows, so each test sees
     * the same two relevances on object 880000.
     */
    @BeforeEach
    void rows() {
        jdbc.update("DELETE FROM employee WHERE tenant_key = ?", TENANT);
        jdbc.update("DELETE FROM comment WHERE tenant_key = ?", TENANT);
        jdbc.update("DELETE FROM simple_relevance WHERE tenant_key = ?", TENANT);
        jdbc.update("INSERT INTO employee (id, tenant_key, username) VALUES (880101, ?, 'Ann'), (880102, ?, 'Bob')", TENANT, TENANT);
        // object 880000 has two comments; each comment links one target
        jdbc.update("INSERT INTO comment (id, tenant_key, module, target_id, commentor) VALUES "
                + "(880011, ?, 'document', 880000, 880101), (880012, ?, 'document', 880000, 880102)", TENANT, TENANT);
        // Each relevance points from a comment (object_module comment) to its target and stores
        // the target creator's id, which the response turns into a username using the seeded
        // employees.
        jdbc.update("INSERT INTO simple_relevance (id, tenant_key, object_id, object_module, target_id, target_module, "
                + "target_name, target_creator, target_create_time) VALUES "
                + "(880021, ?, 880011, 'comment', 880031, 'task', 'Fix login', 880101, '2024-01-01 10:00:00'), "
                + "(880022, ?, 880012, 'comment', 880032, 'document', 'Spec', 880102, '2024-02-01 10:00:00')", TENANT, TENANT);
    }

    /**
     * Posts a showRelevance request with the given body as employee 880101 of the tenant.
     */
    private ResultActions show(String body) throws Exception {
        return mvc.perform(post("/api/document/common/queryRelevance/showRelevance")
                .header("X-Tenant-Key", TENANT).header("X-Employee-Id", "880101")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void listsCommentRelevancesNewestFirstWithCreatorNames() throws Exception {
        // The later-created target comes first, so the document precedes the task, and creator
        // names follow the same order; module lists the target modules found.
        show("{\"objectId\":\"880000\",\"module\":\"document\",\"pageNo\":1,\"pageSize\":10}")
                .andExpect(jsonPath("$.data.data[*].targetName", contains("Spec", "Fix login")))
                .andExpect(jsonPath("$.data.data[*].targetCreatorName", contains("Bob", "Ann")))
                .andExpect(jsonPath("$.data.module", contains("document", "task")))
                .andExpect(jsonPath("$.data.page.totalCount").value(2));
    }

    @Test
    void targetModuleFiltersAndRemoteMailCountsAsEmail() throws Exception {
        // targetModule keeps only the relevances of that module, here the one task.
        show("{\"objectId\":\"880000\",\"module\":\"document\",\"targetModule\":\"task\"}")
                .andExpect(jsonPath("$.data.data[*].targetName", contains("Fix login")));

        // A remote relevance from object 880001 to a target of module mail; filtering on email
        // returns it, and its module is reported as email.
        SimpleRelevance mail = new SimpleRelevance();
        mail.setId(880041L);
        mail.setTenantKey(TENANT);
        mail.setObjectId(880001L);
        mail.setObjectModule("document");
        mail.setTargetId(880051L);
        mail.setTargetModule("mail");
        mail.setTargetName("Invoice");
        mail.setTargetCreator("880102");
        remoteRelevanceService.batchCreateSimpleRelevance(Collections.singletonList(mail));
        show("{\"objectId\":\"880001\",\"module\":\"document\",\"targetModule\":\"email\"}")
                .andExpect(jsonPath("$.data.data[*].targetName", contains("Invoice")))
                .andExpect(jsonPath("$.data.module", contains("email")));
    }

    @Test
    void pagesInMemoryAndEmptyObjectIdGivesEmptyPage() throws Exception {
        // Page 2 of size 1 holds the older relevance, while totalCount still counts both.
        show("{\"objectId\":\"880000\",\"module\":\"document\",\"pageNo\":2,\"pageSize\":1}")
                .andExpect(jsonPath("$.data.data[*].targetName", contains("Fix login")))
                .andExpect(jsonPath("$.data.page.totalCount").value(2));

        // An empty objectId is not an error: status stays true, with an empty list and a total of
        // 0.
        show("{\"objectId\":\"\",\"module\":\"document\"}")
                .andExpect(jsonPath("$.status").value(true))
                .andExpect(jsonPath("$.data.data", empty()))
                .andExpect(jsonPath("$.data.page.totalCount").value(0));
    }
}
