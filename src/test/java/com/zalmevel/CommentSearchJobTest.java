/*
 * Integration tests for comment search, run in a Spring Boot context with MockMvc and direct JDBC
 * seeding. Before each test, rows() rebuilds the fixture for tenant i9s. HTTP tests name the
 * caller through headers, while service and DAO tests set the tenant and user contexts through
 * signIn, which is cleared after every test. The cases cover the picker endpoints, the ESB trigger
 * with a stub task module, search-condition rules and post-processing of found comments.
 */
package com.zalmevel;

import com.alibaba.fastjson.JSON;
import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.CommentEsbService;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.comment.service.strategy.config.PostCommentAdvanceSearchProcessor;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.api.tenant.Tenant;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.service.comment.dao.CommonCommentDao;
import org.junit.jupiter.api.AfterEach;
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
import org.springframework.test.web.servlet.ResultActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Target 9100 of tenant i9s: 91001 root by 9101, 91002 its reply by 9102, 91003 by 9102 @-mentioning 9101,
 * 91004 pinned, 91005 anonymous (both by 9102); 91009 is on another target.
 */
@SpringBootTest
@AutoConfigureMockMvc
class CommentSearchJobTest {

    /**
     * Tenant key shared by every fixture row and request header.
     */
    private static final String T = "i9s";

    /** The task module's ESB part, as a module would supply it: it hands back the fixed params it is given. */
    @TestConfiguration
    static class TaskEsbModule {
        /**
         * Adds a CommentEsbService for module task to the test context. The ESB tests send
         * browserType task and read back what getEventParams returns.
         */
        @Bean
        CommentEsbService taskCommentEsbService() {
            return new CommentEsbService() {
                @Override
                public Object getEventParams(String triggerCode, String employeeId, String businessId,
                                             Map<String, Object> fixedParams, Map<String, Object> dynamicParams) {
                    // Ignores the trigger code, employee, business id and dynamic params, so the
                    // response shows only what the trigger put in fixedParams.
                    return fixedParams;
                }

                @Override
                public EntityType getModule() {
                    return EntityType.task;
                }
            };
        }
    }

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private NewCommonCommentService service;
    @Autowired
    private CommonCommentDao commentDao;
    @Autowired
    private PostCommentAdvanceSearchProcessor postProcessor;

    @BeforeEach
    void rows() {
        // Clears this tenant's rows in every seeded table, so each test sees exactly the fixture
        // below whatever earlier runs left behind. Other tenants' rows are untouched.
        for (String table : Arrays.asList("comment", "at_link", "comment_top", "comment_extend_field", "comment_closure", "employee")) {
            jdbc.update("DELETE FROM " + table + " WHERE tenant_key = ?", T);
        }
        // Employees 9101 and 9102 back the commentor names that post-processing loads.
        jdbc.update("INSERT INTO employee (id, tenant_key, username) VALUES (9101, ?, 'Ann'), (9102, ?, 'Bob')", T, T);
        // Minute offsets set add_time, so without pinning a newest-first list reads 91005, 91004,
        // 91003, 91002, 91001.
        comment(91001, 9100, 9101, null, "<p>first <b>root</b></p>", 0);
        comment(91002, 9100, 9102, 91001L, "reply to first", 5);
        comment(91003, 9100, 9102, null, "hello <span>@Ann</span>", 10);
        comment(91004, 9100, 9102, null, "pinned note", 15);
        comment(91005, 9100, 9102, null, "secret", 20);
        // Target 9199 at minute 30 is the only comment there, so the total for 9199 is 1.
        comment(91009, 9199, 9101, null, "elsewhere", 30);
        // at_index 6 is where @ falls in the plain text "hello @Ann", counting from 0.
        jdbc.update("INSERT INTO at_link (id, tenant_key, target_id, object_id, user_id, at_index, at_type) "
                + "VALUES (91101, ?, 9100, 91003, 9101, 6, 'user')", T);
        // Marks 91004 pinned on target 9100, so it lists ahead of newer comments.
        jdbc.update("INSERT INTO comment_top (id, tenant_key, comment_id, target_id, pin_to_top, delete_type) "
                + "VALUES (91201, ?, 91004, 9100, 1, 0)", T);
        // Flags 91005 anonymous through an extend field rather than a comment column.
        jdbc.update("INSERT INTO comment_extend_field (id, tenant_key, comment_id, target_id, field_name, field_value, "
                + "delete_type) VALUES (91301, ?, 91005, 9100, 'anonymous', 'true', 0)", T);
        // Records 91003 referencing 91001 at distance 1, with type COMMENT_REFERENCE.
        jdbc.update("INSERT INTO comment_closure (id, tenant_key, ancestor_id, descendant_id, distance, closure_type, "
                + "delete_type) VALUES (91401, ?, 91001, 91003, 1, 'COMMENT_REFERENCE', 0)", T);
    }

    /**
     * Inserts a task comment. The parent is written to both parent and root_id, so a reply's root
     * is its direct parent and a root keeps a null root_id.
     */
    private void comment(long id, long target, long commentor, Long parent, String text, int minute) {
        // content and origin_content get the same text, HTML included, so the tag-free names
        // asserted later come from the code under test; the minute goes into a fixed-day
        // timestamp.
        jdbc.update("INSERT INTO comment (id, tenant_key, module, target_id, commentor, parent, root_id, content, "
                        + "origin_content, add_time, delete_type) VALUES (?, ?, 'task', ?, ?, ?, ?, ?, ?, ?, 0)",
                id, T, target, commentor, parent, parent, text, text,
                java.sql.Timestamp.valueOf(String.format("2024-01-01 10:%02d:00", minute)));
    }

    @AfterEach
    void signOut() {
        // Clears the RPC, tenant and user contexts, so nothing set by signIn carries into the next
        // test.
        signIn(null, null);
    }

    private void signIn(String tenantKey, Long employeeId) {
        // The RPC context is set first, with nulls when signing out.
        TenantRpcContext.set(tenantKey, employeeId);
        Tenant tenant = null;
        SimpleEmployee user = null;
        // With a null tenant, both tenant and user stay null, which clears the contexts. Otherwise
        // the user is an id-only SimpleEmployee.
        if (tenantKey != null) {
            tenant = new Tenant();
            tenant.setTenantKey(tenantKey);
            user = new SimpleEmployee(employeeId);
        }
        TenantContext.setCurrentTenant(tenant);
        UserContext.setCurrentUser(user);
    }

    private ResultActions picker(String action, String body) throws Exception {
        // Names the caller as employee 9101 of tenant i9s through headers rather than through
        // signIn.
        return mvc.perform(post("/api/browser/comment/" + action).header("X-Tenant-Key", T).header("X-Employee-Id", "9101")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void pickerListsPinnedFirstFiltersPagesAndCounts() throws Exception {
        // Pinned 91004 comes first, then the rest newest first, and 91009 is left out by target.
        // Names are the content with tags stripped: "<p>first <b>root</b></p>" becomes "first
        // root".
        picker("data", "{\"targetId\":\"9100\"}")
                .andExpect(jsonPath("$.data[*].id", contains("91004", "91005", "91003", "91002", "91001")))
                .andExpect(jsonPath("$.data[4].name").value("first root"))
                .andExpect(jsonPath("$.data[2].name").value("hello @Ann"))
                .andExpect(jsonPath("$.total").value(5));
        // "first" matches the text of 91001 and of its reply 91002.
        picker("data", "{\"targetId\":\"9100\",\"searchValue\":\"first\"}")
                .andExpect(jsonPath("$.data[*].id", contains("91002", "91001"))).andExpect(jsonPath("$.total").value(2));
        // With both given, the quick-search name wins: "pinned" keeps only 91004, which "first"
        // would not match.
        picker("data", "{\"targetId\":\"9100\",\"searchValue\":\"first\",\"quickSearchDatas\":{\"name\":\"pinned\"}}")
                .andExpect(jsonPath("$.data[*].id", contains("91004"))).andExpect(jsonPath("$.total").value(1));
        // Page 2 of size 2 covers positions 3 and 4 of the ordered list; the total still counts
        // all five.
        picker("data", "{\"targetId\":\"9100\",\"current\":2,\"pageSize\":2}")
                .andExpect(jsonPath("$.data[*].id", contains("91003", "91002"))).andExpect(jsonPath("$.total").value(5));
        // Counts target 9199 only, where 91009 is the single comment.
        picker("total", "{\"targetId\":\"9199\"}").andExpect(jsonPath("$.total").value(1));
        // Returns all five comments despite current 2 and pageSize 1, with no dataType or template
        // fields.
        picker("autoComplete", "{\"targetId\":\"9100\",\"current\":2,\"pageSize\":1}")
                .andExpect(jsonPath("$.data.length()").value(5))
                .andExpect(jsonPath("$.dataType").doesNotExist()).andExpect(jsonPath("$.template").doesNotExist());
        // init needs no target and reports name as the quick-search field.
        picker("init", "{}").andExpect(jsonPath("$.quickSearchName").value("name"));
    }

    private ResultActions esb(String body) throws Exception {
        return mvc.perform(post("/api/esb/trigger/commentEsbFlowService").header("X-Tenant-Key", T).header("X-Employee-Id", "9101")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void esbTriggerHandsEachCommentToTheModulesEsbService() throws Exception {
        // Without a dataId, the response body is empty.
        esb("{\"browserType\":\"task\"}").andExpect(content().string(""));
        // Because the stub echoes its fixed params, these values are what the trigger took from
        // 91001: the commentor id and the tag-free content.
        esb("{\"dataId\":\"91001\",\"triggerCode\":\"c\",\"browserType\":\"task\"}")
                .andExpect(jsonPath("$.eventParams.commentor").value(9101))
                .andExpect(jsonPath("$.eventParams.content").value("first root"));
        // The same for 91003, whose commentor is 9102 and whose span-wrapped mention is flattened
        // to plain text.
        esb("{\"dataId\":\"91003\",\"triggerCode\":\"c\",\"browserType\":\"task\"}")
                .andExpect(jsonPath("$.eventParams.commentor").value(9102))
                .andExpect(jsonPath("$.eventParams.content").value("hello @Ann"));
    }

    /**
     * Builds the service's condition for target 9100 with the given items, then calls the DAO
     * directly, skipping post-processing. Returns up to 100 matching ids in result order.
     */
    private List<Long> search(CommentQueryParam param, CommentSearchConditionItem... items) {
        param.setTargetId(9100L);
        // Makes a resizable copy, since the fixed-size list from Arrays.asList rejects additions.
        param.setSearchConditionItems(new ArrayList<>(Arrays.asList(items)));
        // Needs the signed-in tenant and user, so the tests call signIn first.
        CommentSearchCondition condition = service.getSearchCondition(param);
        return commentDao.pageQueryAdvancedSearch(new Page<>(1, 100), condition).stream().map(Comment::getId)
                .collect(Collectors.toList());
    }

    @Test
    void conditionRulesFoldRootCommentorAndAnonymous() {
        // Condition building reads the signed-in user, here 9101.
        signIn(T, 9101L);
        CommentQueryParam fold = new CommentQueryParam();
        fold.setFoldCommentList(true);
        // Folding keeps roots only and drops reply 91002; pinned 91004 still leads the
        // newest-first order of the rest.
        assertThat(search(fold)).containsExactly(91004L, 91005L, 91003L, 91001L);
        // root_commentor: the commentor's roots, the replies under them and the comments @-mentioning him
        assertThat(search(new CommentQueryParam(), CommentSearchConditionItem.builder().id("root_commentor")
                .type("custom").value("9101").build())).containsExactlyInAnyOrder(91001L, 91002L, 91003L);
        // An id with no roots, replies or mentions matches nothing.
        assertThat(search(new CommentQueryParam(), CommentSearchConditionItem.builder().id("root_commentor")
                .type("custom").value("9999").build())).isEmpty();
        // excluding a commentor keeps his anonymous comments
        assertThat(search(new CommentQueryParam(), CommentSearchConditionItem.builder().id("commentor")
                .type("string").operate("neq").value("9102").build())).containsExactly(91005L, 91001L);
        // the item pipeline gives the same roots for a folded list (it sets no pin-table flag: newest first)
        fold.setSearchConditionItems(new ArrayList<>());
        // Builds items only, then goes through the DAO's list overload, which wraps them in a new
        // CommentSearchCondition.
        List<CommentSearchConditionItem> items = service.getSearchConditionItems(fold);
        // The same four roots as search(fold), with 91004 back in its add_time place between 91005
        // and 91003.
        assertThat(commentDao.pageQueryAdvancedSearch(new Page<>(1, 100), items)).extracting(Comment::getId)
                .containsExactly(91005L, 91004L, 91003L, 91001L);
    }

    @Test
    void postProcessingCountsChildrenMasksAnonymousAndLoadsLinks() {
        signIn(T, 9101L);
        CommentQueryParam param = new CommentQueryParam();
        param.setTargetId(9100L);
        param.setFoldCommentList(true);
        param.setQueryChildren(true);
        // The processor reads the query param from this static setter, so it has to be set before
        // process runs.
        PostCommentAdvanceSearchProcessor.setCommentQueryParam(param);
        // Fetches three roots by id; none is pinned, so they come back newest first.
        List<Comment> roots = commentDao.pageQueryAdvancedSearch(new Page<>(1, 10), new ArrayList<>(Arrays.asList(
                CommentSearchConditionItem.builder().id("id").type("array").operate("eq")
                        .values(Arrays.asList("91001", "91003", "91005")).build())));
        assertThat(roots).extracting(Comment::getId).containsExactly(91005L, 91003L, 91001L);
        // Works on the list in place, filling counts, children, commentors, mention data, closure
        // parents, anonymity and upvote status.
        postProcessor.process(roots);
        Map<Long, Comment> byId = roots.stream().collect(Collectors.toMap(Comment::getId, Function.identity()));
        // 91001 has the single reply 91002, and that child's parent link carries a loaded
        // commentor.
        assertThat(byId.get(91001L).getCommentCount()).isEqualTo(1);
        assertThat(byId.get(91001L).getChildren()).extracting(Comment::getId).containsExactly(91002L);
        assertThat(byId.get(91001L).getChildren().get(0).getParent().getCommentor().getUsername()).isEqualTo("Ann");
        assertThat(byId.get(91003L).getCommentCount()).isZero();
        // With no replies, the count is zero and children is null, not an empty list.
        assertThat(byId.get(91003L).getChildren()).isNull();
        // The user data comes from the at_link row: user 9101 at index 6.
        assertThat(byId.get(91003L).getUserData()).contains("\"userId\":\"9101\"", "\"userIdIndex\":\"6\"");
        // The closure row is read back as 91003 referencing its ancestor 91001.
        assertThat(byId.get(91003L).getClosureParentMap().get(CommentClosureTypeEnum.COMMENT_REFERENCE))
                .extracting(Comment::getId).containsExactly(91001L);
        // The extend field makes 91005 anonymous, and for viewer 9101 its commentor id is masked
        // to null.
        assertThat(byId.get(91005L).isAnonymous()).isTrue();
        assertThat(byId.get(91005L).getCommentor().getId()).isNull();
        assertThat(byId.get(91003L).getCommentor().getUsername()).isEqualTo("Bob");
        // Upvote status is set even though no upvote rows were seeded.
        assertThat(byId.get(91003L).getUpvoteStatus()).isNotNull();

        // children come from the listed roots only, however many newer replies other roots have;
        // a mentioned name with quotes keeps the user data valid JSON
        for (int i = 0; i < 20; i++) {
            // Replies 91010 to 91029 at minutes 30 to 49, all under 91004, which the next query
            // does not list.
            comment(91010 + i, 9100, 9102, 91004L, "reply " + i, 30 + i);
        }
        // Puts double quotes into 9101's name, which ends up in the user data of 91003.
        jdbc.update("UPDATE employee SET username = 'Ann \"Jo\"' WHERE id = 9101");
        List<Comment> first = commentDao.pageQueryAdvancedSearch(new Page<>(1, 10), new ArrayList<>(Arrays.asList(
                CommentSearchConditionItem.builder().id("id").type("array").operate("eq")
                        .values(Arrays.asList("91001", "91003")).build())));
        // Registered again before the second process call, in the same set-then-process order as
        // above.
        PostCommentAdvanceSearchProcessor.setCommentQueryParam(param);
        postProcessor.process(first);
        // The list is 91003 then 91001 by recency, so index 1 is 91001, and its only child is
        // still 91002.
        assertThat(first.get(1).getChildren()).extracting(Comment::getId).containsExactly(91002L);
        // Parsing succeeds and returns the name with its quotes intact.
        assertThat(JSON.parseArray(first.get(0).getUserData()).getJSONObject(0).getString("userName")).isEqualTo("Ann \"Jo\"");

        // Switches to 9102, the author of anonymous 91005.
        signIn(T, 9102L);
        // Calls the service rather than the DAO; the assertions below read the anonymity and
        // commentor on its results.
        List<Comment> own = service.pageQueryAdvancedSearch(new Page<>(1, 10), new ArrayList<>(Arrays.asList(
                CommentSearchConditionItem.builder().id("id").type("string").value("91005").build())));
        assertThat(own.get(0).isAnonymous()).isTrue();
        // The author sees their own id on an anonymous comment, unlike viewer 9101 above.
        assertThat(own.get(0).getCommentor().getId()).isEqualTo(9102L);
    }
}
