/*
 * Integration tests that drive the comment service bean against the real database, with a few
 * checks going through HTTP endpoints by MockMvc. Each test signs an employee into the thread's
 * RPC, tenant and user contexts and creates comments through the bean. It then checks the rows
 * written to the comment, at_link, comment_closure and comment_search_snap tables with
 * JdbcTemplate, along with the elog entries and in-memory messages the service produced. The
 * before-each hook wipes this tenant's rows and reseeds three employees, and the after-each hook
 * clears the contexts so no sign-in carries over into the next test.
 */
package com.zalmevel;

import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;
import com.zalmevel.basecommon.comment.service.CommentClosureService;
import com.zalmevel.basecommon.comment.service.CommonCommentRelevanceService;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserEntity;
import com.zalmevel.mc.api.rest.InMemorySendMessageRest;
import com.zalmevel.teams.api.tenant.Tenant;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.crm.base.AppException;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.elog.service.BaseCommonElogWriter;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Comments of tenant i9c written through the bean, module cowork (no module hooks), targets 9200 and 9300;
 * employees 9201 Ann, 9202 Bob, 9203 Cid.
 */
@SpringBootTest
@AutoConfigureMockMvc
class CommentServiceJobTest {

    /**
     * Tenant key used by every row and context in these tests; the before-each cleanup deletes
     * only rows that carry it.
     */
    private static final String T = "i9c";

    /**
     * The bean under test, called directly here and not through a controller.
     */
    @Autowired
    private NewCommonCommentService service;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private MockMvc mvc;
    /**
     * In-memory message sender; its sent() list is filtered by text and by the sender's tenant
     * before any assertion, not read whole.
     */
    @Autowired
    private InMemorySendMessageRest messages;
    @Autowired
    private CommonCommentRelevanceService relevanceService;
    /**
     * Used directly only to check that a comment with no ancestors still gets its self row.
     */
    @Autowired
    private CommentClosureService closureService;

    /**
     * Runs before each test so that ids, counts and closure rows start from nothing for this
     * tenant; employee rows are reseeded because reads resolve commentor usernames from them.
     */
    @BeforeEach
    void rows() {
        for (String table : Arrays.asList("comment", "at_link", "comment_closure", "comment_search_snap", "employee")) {
            jdbc.update("DELETE FROM " + table + " WHERE tenant_key = ?", T);
        }
        jdbc.update("INSERT INTO employee (id, tenant_key, username) VALUES (9201, ?, 'Ann'), (9202, ?, 'Bob'), "
                + "(9203, ?, 'Cid')", T, T, T);
    }

    /**
     * Clears all three contexts so a signed-in employee cannot leak into a later test on the same
     * thread.
     */
    @AfterEach
    void signOut() {
        signIn(null);
    }

    /**
     * Sets the RPC context, TenantContext and UserContext for the employee on the current thread,
     * or clears all three when given null; create() takes the author from the RPC context, while
     * some tests pass the returned employee straight to service.create.
     */
    private SimpleEmployee signIn(Long employeeId) {
        // With null the tenant key is cleared as well, so signing out leaves no tenant behind.
        TenantRpcContext.set(employeeId == null ? null : T, employeeId);
        SimpleEmployee user = employeeId == null ? null : new SimpleEmployee(employeeId);
        Tenant tenant = null;
        if (user != null) {
            user.setTenantKey(T);
            tenant = new Tenant();
            tenant.setTenantKey(T);
        }
        TenantContext.setCurrentTenant(tenant);
        UserContext.setCurrentUser(user);
        return user;
    }

    /**
     * Builds a cowork comment titled Plan on the target and saves it as the employee in the RPC
     * context, so signIn must run first; parentId makes it a reply, referenceId adds one
     * COMMENT_REFERENCE closure parent, atUserId adds a single mention at index 0, and each may be
     * null to leave that part out.
     */
    private Comment create(long target, String content, Long parentId, Long referenceId, Long atUserId) {
        Comment comment = new Comment();
        comment.setModule(EntityType.cowork);
        comment.setTargetId(target);
        comment.setTargetName("Plan");
        comment.setContent(content);
        if (parentId != null) {
            comment.setParent(new Comment(parentId));
        }
        if (referenceId != null) {
            comment.setClosureParentMap(Collections.singletonMap(CommentClosureTypeEnum.COMMENT_REFERENCE,
                    Collections.singletonList(new Comment(referenceId))));
        }
        if (atUserId != null) {
            AtLink atLink = new AtLink();
            atLink.setUserId(atUserId);
            atLink.setAtIndex(0);
            comment.setAtLinkList(Collections.singletonList(atLink));
        }
        // The author is read from the RPC context, not from UserContext.
        SimpleEmployee me = new SimpleEmployee(TenantRpcContext.getEmployeeIdLong());
        me.setTenantKey(T);
        return service.create(comment, me);
    }

    /**
     * Comment texts of the elog entries written for target 9200; entries for every other target
     * are dropped.
     */
    private List<String> logs() {
        return BaseCommonElogWriter.written().stream().filter(e -> Long.valueOf(9200L).equals(e.getTargetId()))
                .map(BaseCommonElogWriter.ElogEntry::getComments).collect(Collectors.toList());
    }

    /**
     * Renders each closure row of one descendant as ancestor>distance:delete_type, nearest first;
     * a live comment quoting comment 5 would give its own id with >0:0 and then 5>1:0.
     */
    private List<String> closures(long descendant) {
        return jdbc.queryForList("SELECT CONCAT(ancestor_id, '>', distance, ':', delete_type) FROM comment_closure "
                + "WHERE tenant_key = ? AND descendant_id = ? ORDER BY distance", String.class, T, descendant);
    }

    @Test
    void createdCommentIsStoredFoundUpdatedCountedAndSoftDeleted() throws Exception {
        signIn(9203L);
        Comment c0 = create(9200, "see <b>this</b>", null, null, null);
        signIn(9201L);
        Comment c1 = create(9200, "first", null, null, null);
        signIn(9202L);
        // c2 replies to c1, quotes c0 and mentions employee 9203, so this one create drives the
        // parent, closure, mention and notice paths together.
        Comment c2 = create(9200, "<p>agree</p>", c1.getId(), c0.getId(), 9203L);

        // Because c1 is top level, the reply's root is c1 itself, so parent and root_id are both
        // c1's id; delete_type 0 marks a live row.
        assertThat(jdbc.queryForList("SELECT CONCAT(parent, '/', root_id, '/', commentor, '/', module, '/', delete_type) "
                + "FROM comment WHERE id = ?", String.class, c2.getId())).containsExactly(c1.getId() + "/" + c1.getId() + "/9202/cowork/0");
        assertThat(jdbc.queryForList("SELECT user_id FROM at_link WHERE object_id = ? AND target_id = 9200", Long.class,
                c2.getId())).containsExactly(9203L);
        // Quoting adds closure rows but replying does not: c2 has its self row at distance 0 and
        // c0 at 1, and its parent c1 is absent.
        assertThat(closures(c2.getId())).containsExactly(c2.getId() + ">0:0", c0.getId() + ">1:0");
        // The search snapshot stores the text with its tags stripped, so <p>agree</p> becomes
        // agree.
        assertThat(jdbc.queryForObject("SELECT content_snap FROM comment_search_snap WHERE id = ?", String.class, c2.getId()))
                .isEqualTo("agree");

        // The browser data endpoint returns the target's comments newest first, each name stripped
        // of markup.
        mvc.perform(post("/api/browser/comment/data").header("X-Tenant-Key", T).header("X-Employee-Id", "9201")
                        .contentType(MediaType.APPLICATION_JSON).content("{\"targetId\":\"9200\"}"))
                .andExpect(jsonPath("$.data[*].name", contains("agree", "first", "see this")));
        // The body is a JSON array holding the tenant key and a list of ids; the result keeps the
        // original markup and lists the mentioned employee ids.
        mvc.perform(post("/api/esearch/FEEDBACK/collectByIds").header("X-Tenant-Key", T).header("X-Employee-Id", "9201")
                        .contentType(MediaType.APPLICATION_JSON).content("[\"" + T + "\", [\"" + c2.getId() + "\"]]"))
                .andExpect(jsonPath("$[0].content").value("<p>agree</p>"))
                .andExpect(jsonPath("$[0].atLinkList", hasItem(9203)));

        signIn(9202L); // the sign-in filter of the calls above cleared this thread's context
        Comment read = service.getById(c2.getId());
        // The parent comes back with its commentor resolved to the username of employee 9201 from
        // the seeded rows.
        assertThat(read.getParent().getCommentor().getUsername()).isEqualTo("Ann");
        assertThat(read.getRootId()).isEqualTo(c1.getId());
        assertThat(read.getTargetName()).isEqualTo("Plan");
        assertThat(read.getClosureParentMap().get(CommentClosureTypeEnum.COMMENT_REFERENCE)).extracting(Comment::getId)
                .containsExactly(c0.getId());
        // The mention is kept in the user data with the employee id written as a string.
        assertThat(read.getUserData()).contains("\"userId\":\"9203\"");
        // Only top-level comments are listed, newest first, each with its reply count: c1 has one
        // reply, c2, while c0 has 0, since being quoted does not count as a reply.
        assertThat(service.queryMainComments(9200L, new Page<>(1, 10))).extracting(Comment::getId, Comment::getCommentCount)
                .containsExactly(tuple(c1.getId(), 1), tuple(c0.getId(), 0));
        // The per-target count includes replies, so three comments give 3.
        assertThat(service.getCountByTargetId(9200L, EntityType.cowork)).isEqualTo(3);

        // The edit sets only id, content and target name; the snapshot is rebuilt from the new
        // content, and getOriginContent returns the raw markup.
        CommentQueryParam edit = new CommentQueryParam();
        Comment changed = new Comment(c2.getId());
        changed.setContent("<p>agreed</p>");
        changed.setTargetName("Plan B");
        edit.setComment(changed);
        service.updateComment(edit, T);
        assertThat(jdbc.queryForObject("SELECT content_snap FROM comment_search_snap WHERE id = ?", String.class, c2.getId()))
                .isEqualTo("agreed");
        assertThat(service.getById(c2.getId())).extracting(Comment::getOriginContent, Comment::getTargetName)
                .containsExactly("<p>agreed</p>", "Plan B");

        // The target's elog must hold the creation and edit texts plus one text that begins with
        // the mention prefix.
        assertThat(logs()).contains("发表了评论", "编辑了评论").anyMatch(text -> text.startsWith("在评论中@了"));
        // Matching on agree also matches agreed; two notices are expected, and the first goes to
        // the mentioned 9203 and then to 9201, author of the parent c1, sent by 9202.
        List<SendMessageEntity> sent = messages.sent().stream().filter(m -> m.getText().contains("agree"))
                .filter(m -> T.equals(m.getSender().getTenantKey())).collect(Collectors.toList());
        assertThat(sent).hasSize(2);
        assertThat(sent.get(0).getReceivers()).extracting(UserEntity::getEmployeeId).containsExactly(9203L, 9201L);
        assertThat(sent.get(0).getSender().getEmployeeId()).isEqualTo(9202L);
        assertThat(sent.get(0).getAtUsers().get(0).getId()).isEqualTo("9203");

        // Deletion is soft: getById then returns null, while the at_link row and both closure rows
        // stay but get delete_type 1.
        assertThat(service.deleteComment(new Comment(c2.getId()), T)).isTrue();
        assertThat(service.getById(c2.getId())).isNull();
        assertThat(jdbc.queryForObject("SELECT delete_type FROM at_link WHERE object_id = ?", Integer.class, c2.getId()))
                .isEqualTo(1);
        assertThat(closures(c2.getId())).containsExactly(c2.getId() + ">0:1", c0.getId() + ">1:1");
        // The deleted reply no longer counts, so the target drops from 3 to 2.
        assertThat(service.getCountByTargetId(9200L, EntityType.cowork)).isEqualTo(2);
        assertThat(logs()).contains("删除了评论");
        // Deleting the same id a second time returns false.
        assertThat(service.deleteComment(new Comment(c2.getId()), T)).isFalse();
    }

    @Test
    void closureRulesAncestorsByDistanceAndDeletionOfALink() throws Exception {
        signIn(9201L);
        Comment a = create(9300, "a", null, null, null);
        // b quotes a and c quotes b, making a chain of references a, b, c.
        Comment b = create(9300, "b", null, a.getId(), null);
        Comment c = create(9300, "c", null, b.getId(), null);
        assertThat(closures(a.getId())).containsExactly(a.getId() + ">0:0");
        // c's closure holds every ancestor with its distance, itself at 0, b at 1 and a at 2,
        // while a, which quotes nothing, has only its self row.
        assertThat(closures(c.getId())).containsExactly(c.getId() + ">0:0", b.getId() + ">1:0", a.getId() + ">2:0");
        // Only the direct reference b comes back as closure parent, not the more distant a.
        assertThat(service.getById(c.getId()).getClosureParentMap().get(CommentClosureTypeEnum.COMMENT_REFERENCE))
                .extracting(Comment::getId).containsExactly(b.getId());

        // Deleting b marks only b's row in c's closure, as b>1:1, and leaves a's row live; c then
        // has no closure parent map at all, its one direct reference being gone.
        assertThat(service.deleteComment(new Comment(b.getId()), T)).isTrue();
        assertThat(closures(c.getId())).containsExactly(c.getId() + ">0:0", b.getId() + ">1:1", a.getId() + ">2:0");
        assertThat(service.getById(c.getId()).getClosureParentMap()).isNull();

        // a comment with no ancestors gets its self row
        assertThat(closureService.createClosure(Collections.emptyList(), 9399L, CommentClosureTypeEnum.COMMENT_REFERENCE, T)).isEqualTo(1);
        assertThat(closures(9399L)).containsExactly("9399>0:0");
    }

    /**
     * A relevance ties the comment to task 9451; looking up that target returns the comment's id,
     * and a target with none returns an empty list.
     */
    @Test
    void commentsRelatedToATargetAreFoundByIt() {
        Comment comment = new Comment();
        comment.setModule(EntityType.cowork);
        comment.setTargetId(9400L);
        comment.setContent("related");
        SimpleRelevance relevance = new SimpleRelevance();
        relevance.setTargetId(9451L);
        relevance.setTargetModule("task");
        comment.setRelevanceList(Collections.singletonList(relevance));
        // signIn is evaluated as an argument before service.create runs, so the contexts are
        // already set and the returned employee is the author.
        Comment created = service.create(comment, signIn(9201L));
        assertThat(relevanceService.getRelatedDCommentIdList(9451L)).containsExactly(created.getId());
        assertThat(relevanceService.getRelatedDCommentIdList(9452L)).isEmpty();
    }

    @Test
    void createNeedsPermissionAndTargetsMoveToTheRecycleBin() {
        signIn(9201L);
        Comment task = new Comment();
        task.setModule(EntityType.task);
        task.setTargetId(9300L);
        task.setContent("x");
        // task has a module share service (taskExShareService) that is absent here, so the permission check fails
        assertThatThrownBy(() -> service.create(task, signIn(9201L))).isInstanceOf(AppException.class);

        // These cowork comments are created without the module permission check failing, unlike
        // the task comment above.
        Comment kept = create(9300, "kept", null, null, null);
        Comment other = create(9301, "other", null, null, null);
        // Marking target 9300's comments with delete type 3 hides them from getById, yet
        // getByCommentIds filtered on type 3 still finds them, and target 9301 is untouched.
        service.batchUpdateDeleteTypeByTargetId(Collections.singletonList(9300L), "cowork", T, "3");
        assertThat(service.getById(kept.getId())).isNull();
        assertThat(service.getByCommentIds(Arrays.asList(kept.getId(), other.getId()), null, "3", T))
                .extracting(Comment::getId).containsExactly(kept.getId());
        // Counts come back as strings keyed by target id; the hidden target counts 0.
        assertThat(service.countByTargetIds(Arrays.asList(9300L, 9301L), "cowork", T)).containsEntry("9300", "0")
                .containsEntry("9301", "1");
        // Deleting by target id and module hides target 9301's comment from getById as well.
        service.delete(9301L, "cowork");
        assertThat(service.getById(other.getId())).isNull();
    }
}
