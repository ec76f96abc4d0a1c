/*
 * Checks the comment data that search and sync callers pull, both through the esearch FEEDBACK
 * HTTP actions and directly through RemoteCommentService. Before each test all comment and at_link
 * rows of tenants starting with i10- are deleted and rebuilt: four task comments in i10-a, one of
 * them marked deleted, one in i10-b, and their at-mentions. A test-only ExShareService for
 * documents returns shares only for document 601, which the rights test reads. The tests then
 * check tenant scoping, the date window, exclusion of deleted rows, limits and walking in batches
 * by id.
 */
package com.zalmevel.basecommon.comment;

import com.zalmevel.basecommon.comment.service.RemoteCommentService;
import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.data.sync.bean.DataResultBean;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.service.share.ExShareService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class SearchProviderJobTest {

    /**
     * A1 to A4 belong to tenant i10-a and B1 to i10-b; A2 and B1 both name A1 as parent.
     */
    private static final long A1 = 1010000001L, A2 = 1010000002L, A3 = 1010000003L, A4 = 1010000004L, B1 = 1010000005L;

    /** The document module's share service, as that module would supply it: document 601 is shared with user 7 and department 8. */
    @TestConfiguration
    static class DocumentShareModule {
        @Bean
        ExShareService docExShareService() {
            return new ExShareService() {
                @Override
                public List<ShareEntry> getSharesByEntityId(Long id, String tenantKey) {
                    // Any id other than 601 has no shares, so only a comment whose target is
                    // document 601 gains rights from this bean.
                    return id != 601L ? new ArrayList<>() : Arrays.asList(
                            new ShareEntry(1L, id, 7L, 1, EntryType.user, EntityType.document, ShareType.participants),
                            new ShareEntry(2L, id, 8L, 1, EntryType.department, EntityType.document, ShareType.participants));
                }

                @Override
                public List<Long> getEntityEmployeeIdsByShareTypes(String tenantKey, EntityType module, Long id, List<String> shareTypes) {
                    return new ArrayList<>();
                }

                @Override
                public List<Long> getAllPermissionEmployeeIds(String tenantKey, EntityType module, Long id) {
                    return new ArrayList<>();
                }

                @Override
                public void save(ShareEntry shareEntry) {
                }
            };
        }
    }

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RemoteCommentService provider;

    @BeforeEach
    void rows() {
        // Clearing by tenant prefix keeps each test's extra rows, such as the document comment or
        // the 2001 i10-c rows, out of the next test.
        jdbc.update("DELETE FROM comment WHERE tenant_key LIKE 'i10-%'");
        jdbc.update("DELETE FROM at_link WHERE tenant_key LIKE 'i10-%'");
        String sql = "INSERT INTO comment (id, tenant_key, module, target_id, commentor, parent, content, origin_content,"
                + " update_time, delete_type) VALUES (?, ?, 'task', ?, ?, ?, ?, ?, ?, ?)";
        jdbc.update(sql, A1, "i10-a", 501, 11, null, "one", null, "2024-03-01 10:00:00", 0);
        jdbc.update(sql, A2, "i10-a", 501, 12, A1, "two", "<p>two</p>", "2024-03-02 10:00:00", 0);
        // A3's origin_content is a single space, so collectByIds returns its content three, while
        // A2's non-blank origin_content replaces two.
        jdbc.update(sql, A3, "i10-a", 502, 13, null, "three", " ", "2024-05-01 10:00:00", 0);
        // A4 has delete_type 1 and is left out of every collect and count below.
        jdbc.update(sql, A4, "i10-a", 501, 14, null, "gone", null, "2024-03-01 11:00:00", 1);
        jdbc.update(sql, B1, "i10-b", 501, 15, A1, "other", null, "2024-03-01 12:00:00", 0);
        String at = "INSERT INTO at_link (id, tenant_key, target_id, object_id, user_id, at_index) VALUES (?, ?, 501, ?, ?, ?)";
        // A2 mentions users 21 and 22 at index 0 and 1; the i10-b mention on A1 must not appear
        // under tenant i10-a.
        jdbc.update(at, 1010000101L, "i10-a", A2, 21, 0);
        jdbc.update(at, 1010000102L, "i10-a", A2, 22, 1);
        jdbc.update(at, 1010000103L, "i10-b", A1, 23, 0);
    }

    @Test
    void searchPlatformCollectsOneTenantsCommentsOfADateWindow() throws Exception {
        // The body is a positional list: tenant, window start, window end, then 1 and 10. Of
        // i10-a's live rows only A1 and A2 fall in the March window, since A3 is from May. A2's
        // parentCommentor holds 11, the commentor of its parent A1, as a string, while A1 has no
        // parent and no such field.
        mvc.perform(post("/api/esearch/FEEDBACK/collectByDate")
                        .header("X-Tenant-Key", "i10-a").header("X-Employee-Id", "11")
                        .contentType(MediaType.APPLICATION_JSON)
                        .content("[\"i10-a\", \"2024-02-28 00:00:00\", \"2024-03-31 00:00:00\", 1, 10]"))
                .andExpect(jsonPath("$[*].id", contains((int) A1, (int) A2)))
                .andExpect(jsonPath("$[0].atLinkList", empty()))
                .andExpect(jsonPath("$[0].parentCommentor").doesNotExist())
                .andExpect(jsonPath("$[1].atLinkList", contains(21, 22)))
                .andExpect(jsonPath("$[1].parentCommentor", contains("11")))
                .andExpect(jsonPath("$[1].tenant_key").value("i10-a"))
                .andExpect(jsonPath("$[1].deleted").value("0"));
    }

    @Test
    void rightsOfADocumentCommentAreTheDocumentsShares() throws Exception {
        // This comment's target is document 601, whose shares the test bean supplies.
        jdbc.update("INSERT INTO comment (id, tenant_key, module, target_id, commentor, content, delete_type) "
                + "VALUES (1010000009, 'i10-a', 'document', 601, 11, 'doc', 0)");
        // The body lists tenant, employee 11 and the comment ids; rights come back per comment id,
        // grouped by share type and then entry type, with sids as strings.
        mvc.perform(post("/api/esearch/FEEDBACK/buildRightForComment")
                        .header("X-Tenant-Key", "i10-a").header("X-Employee-Id", "11")
                        .contentType(MediaType.APPLICATION_JSON).content("[\"i10-a\", 11, [\"1010000009\"]]"))
                .andExpect(jsonPath("$['1010000009'].participants.user", contains("7")))
                .andExpect(jsonPath("$['1010000009'].participants.department", contains("8")));
    }

    @Test
    void collectCallsAreScopedToTheTenantPagedAndFiltered() {
        // With 2 and 1 only A2, the second live row, returns; with 1 and 10 all three live i10-a
        // rows return in id order, so the two numbers act here as page number and page size.
        assertEquals(Arrays.asList(A2), ids(provider.collectAllByLastId("i10-a", 2, 1)));
        assertEquals(Arrays.asList(A1, A2, A3), ids(provider.collectAllByLastId("i10-a", 1, 10)));
        // Tenant i10-b sees only its own reply B1.
        assertEquals(Arrays.asList(B1), ids(provider.collectAllByLastId("i10-b", 1, 10)));

        // A4 is deleted and B1 belongs to another tenant, so of the four ids only A2 and A3
        // return.
        List<Map<String, Object>> byIds = provider.collectByIds("i10-a",
                Arrays.asList(String.valueOf(A2), String.valueOf(A3), String.valueOf(A4), String.valueOf(B1)));
        assertEquals(Arrays.asList(A2, A3), ids(byIds));
        assertEquals(Arrays.asList("<p>two</p>", "three"), byIds.stream().map(m -> m.get("content")).collect(Collectors.toList()));
        // A2's parentCommentor is a list holding A1's commentor 11; elements go through toString,
        // so their stored type does not matter.
        assertEquals(Arrays.asList(11L), ((List<?>) byIds.get(0).get("parentCommentor")).stream()
                .map(c -> Long.valueOf(c.toString())).collect(Collectors.toList()));

        // The third argument is condition text added to the query, and on target 501 only A2 has
        // commentor 12.
        assertEquals(Arrays.asList(A2), ids(provider.collectByTargetId("i10-a", "501", "commentor = 12", null)));
        // With the fourth argument 1, only A1 returns of the two live rows A1 and A2 on target
        // 501.
        assertEquals(Arrays.asList(A1), ids(provider.collectByTargetId("i10-a", "501", null, 1)));
        assertEquals(Arrays.asList(B1), ids(provider.collectByTargetId("i10-b", "501", null, 10)));
    }

    @Test
    void syncDataIsCountedAndWalkedInBatchesById() {
        List<Object[]> rows = new ArrayList<>();
        // 2001 rows are one more than the 2000 that a single sync call returns, so the walk takes
        // exactly two calls.
        for (long i = 1; i <= 2001; i++) {
            rows.add(new Object[]{1010100000L + i});
        }
        // Only id, tenant and update_time are set; the other columns take their defaults, and
        // these rows still count as live.
        jdbc.batchUpdate("INSERT INTO comment (id, tenant_key, update_time) VALUES (?, 'i10-c', '2024-04-01 08:00:00')", rows);

        // i10-a counts 3 because A4 is skipped; target 501 with the update_time window narrows it
        // to A2, and the condition commentor = 13 narrows it to A3.
        assertEquals(2001, provider.getSynsDataTotal("FEEDBACK", "i10-c", null, null, null, null, null));
        assertEquals(3, provider.getSynsDataTotal("FEEDBACK", "i10-a", null, null, null, null, null));
        assertEquals(1, provider.getSynsDataTotal("FEEDBACK", "i10-a", "501", "2024-03-02 00:00:00", "2024-03-03 00:00:00", "update_time", null));
        assertEquals(1, provider.getSynsDataTotal("FEEDBACK", "i10-a", null, null, null, null, "commentor = 13"));

        // The first call returns 2000 rows keyed by id, with camelCase field names and update_time
        // as a yyyy-MM-dd HH:mm:ss string; maxId 1010102000 is the largest id in that batch.
        DataResultBean first = provider.getSynsData("FEEDBACK", "i10-c", null, null, null, null, 0, null, null);
        assertEquals(2000, first.getHashMap().size());
        assertEquals(1010102000L, first.getMaxId());
        assertEquals("2024-04-01 08:00:00", first.getHashMap().get(1010100001L).get("updateTime"));
        assertEquals("i10-c", first.getHashMap().get(1010100001L).get("tenantKey"));
        // Passing that maxId back returns only the remaining row 1010102001, and maxId is then
        // null.
        DataResultBean last = provider.getSynsData("FEEDBACK", "i10-c", null, null, null, null, 0, first.getMaxId(), null);
        assertEquals(Arrays.asList(1010102001L), new ArrayList<>(last.getHashMap().keySet()));
        assertNull(last.getMaxId());
    }

    /**
     * Reads each id through toString, so ids held as Long or Integer compare equally as Long.
     */
    private static List<Long> ids(List<Map<String, Object>> rows) {
        return rows.stream().map(m -> Long.valueOf(m.get("id").toString())).collect(Collectors.toList());
    }
}
