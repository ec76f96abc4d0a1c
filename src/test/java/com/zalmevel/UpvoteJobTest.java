/*
 * Exercises up and down voting on components, first through the upvoteComponent HTTP actions and
 * then directly through UpvoteService. JdbcTemplate checks both the vote rows in upvote_entity and
 * the per-component totals in upvote_count_entity. A test-only CommonGrantService bean supplies
 * the task module's grant check, which refuses component 31009. Both tests write into one tenant
 * but use separate id ranges, 31xxx and 32xxx, so their rows and counts never overlap.
 */
package com.zalmevel;

import com.zalmevel.basecommon.comment.entity.UpvoteEntity;
import com.zalmevel.basecommon.comment.service.CommentGrantService;
import com.zalmevel.basecommon.comment.service.UpvoteService;
import com.zalmevel.teams.domain.EntityType;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class UpvoteJobTest {

    private static final String TENANT = "i3-votes";

    /** The task module's grant check, as a module would supply it: component 31009 may not be voted on. */
    @TestConfiguration
    static class TaskGrantModule {
        @Bean
        CommentGrantService taskCommentGrantService() {
            // granted answers false only for entity 31009, and getModule ties this check to
            // EntityType.task, the module named in the vote bodies.
            return new CommentGrantService() {
                @Override
                public Boolean granted(Long userId, Long entityId, String tenantKey) {
                    return entityId != 31009L;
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
    private UpvoteService upvoteService;

    private ResultActions call(String action, long employeeId, String body) throws Exception {
        return mvc.perform(post("/api/task/common/upvoteComponent/" + action)
                .header("X-Tenant-Key", TENANT).header("X-Employee-Id", String.valueOf(employeeId))
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Builds the JSON body of a vote action; up true casts an up vote and false a down vote,
     * always naming module task.
     */
    private static String vote(long componentId, long objectId, boolean up) {
        return "{\"componentId\":" + componentId + ",\"objectId\":" + objectId + ",\"upvote\":" + up + ",\"module\":\"task\"}";
    }

    /**
     * Reads one count column of the tenant's row for a component; column is joined into the SQL
     * text rather than bound, so it must be a plain column name such as upvote_count or
     * downvote_count.
     */
    private int count(String column, long componentId) {
        return jdbc.queryForObject("SELECT " + column + " FROM upvote_count_entity WHERE component_id = ? AND tenant_key = ?",
                Integer.class, componentId, TENANT);
    }

    @Test
    void votesCountsVotersAndCancelThroughTheController() throws Exception {
        // The voter listing later shows Ann and Bob, the usernames of these two employee rows.
        jdbc.update("INSERT INTO employee (id, tenant_key, username) VALUES (3101, ?, 'Ann'), (3102, ?, 'Bob')", TENANT, TENANT);

        call("vote", 3101, vote(31001, 3100, true)).andExpect(jsonPath("$.status").value(true));
        call("vote", 3102, vote(31001, 3100, true));
        call("vote", 3101, vote(31002, 3100, true));
        call("vote", 3102, vote(31002, 3100, false)).andExpect(jsonPath("$.data").value("点踩成功!"));
        // This repeats employee 3101's up vote on 31001, yet four vote rows remain rather than
        // five and 31001's up count stays at 2, so a duplicate vote adds nothing.
        call("vote", 3101, vote(31001, 3100, true));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM upvote_entity WHERE tenant_key = ?", Integer.class, TENANT)).isEqualTo(4);
        assertThat(count("upvote_count", 31001)).isEqualTo(2);
        assertThat(count("downvote_count", 31002)).isEqualTo(1);

        // 31001 wins for object 3100 with two up votes against the single up vote on 31002.
        call("mostVote", 3101, "{\"objectId\":3100,\"upvote\":true}")
                .andExpect(jsonPath("$.data.componentId").value(31001))
                .andExpect(jsonPath("$.data.upvoteCount").value(2));
        call("getVoter4componentId", 3101, "{\"componentId\":31001,\"upvote\":true}")
                .andExpect(jsonPath("$.data[*].name", contains("Ann", "Bob")));

        // Cancelling lowers 31001's up count from 2 to 1; the second cancel by the same employee
        // finds no vote, answers status false and leaves the count at 1.
        call("cancelVote", 3102, "{\"componentId\":31001,\"upvote\":true}").andExpect(jsonPath("$.data").value("取消点赞成功"));
        assertThat(count("upvote_count", 31001)).isEqualTo(1);
        call("cancelVote", 3102, "{\"componentId\":31001,\"upvote\":true}")
                .andExpect(jsonPath("$.status").value(false)).andExpect(jsonPath("$.msg").value("取消点赞失败!"));
        assertThat(count("upvote_count", 31001)).isEqualTo(1);

        // without a module in the body the module of the route is checked
        call("vote", 3101, "{\"componentId\":31009,\"objectId\":3100,\"upvote\":true}")
                .andExpect(jsonPath("$.status").value(false)).andExpect(jsonPath("$.msg").value("没有创建权限"));
        // The refused vote leaves no row for 31009 under any tenant.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM upvote_entity WHERE component_id = 31009", Integer.class)).isZero();
    }

    @Test
    void upAndDownVotesAreKeptApartInCountsAndVotedFlags() {
        // These votes go straight to the service, and each first vote returns 1.
        voteOnce(3201, 32001, 3200, true);
        voteOnce(3202, 32001, 3200, true);
        voteOnce(3201, 32002, 3200, false);
        // A second identical down vote by 3201 on 32002 returns 0.
        assertThat(upvoteService.vote(entity(3201, 32002, 3200, false))).isZero();

        assertThat(upvoteService.voted(3201L, 32002L, false, TENANT)).isTrue();
        assertThat(upvoteService.voted(3201L, 32002L, true, TENANT)).isFalse();
        assertThat(upvoteService.getVotesCount4ComponentId(32001L, true, TENANT)).isEqualTo(2);
        // Counts are kept per tenant, so the same component has none under another tenant key.
        assertThat(upvoteService.getVotesCount4ComponentId(32001L, true, "other-tenant")).isZero();

        // The batch map is keyed by the id as a string and leaves out components with no votes of
        // the asked kind: 32002 has only a down vote, so only 32001 with 2 is present.
        Map<String, Integer> ups = upvoteService.getBatchVotesCount4ComponentId(Arrays.asList(32001L, 32002L), true, TENANT);
        assertThat(ups).containsExactly(Map.entry("32001", 2));
        // An empty id list yields an empty map.
        assertThat(upvoteService.getBatchVotesCount4ComponentId(Collections.emptyList(), true, TENANT)).isEmpty();
        // batchVoted likewise lists only components where 3201 cast a vote of the asked kind: its
        // down vote on 32002 and its up vote on 32001.
        assertThat(upvoteService.batchVoted(3201L, Arrays.asList(32001L, 32002L), false, TENANT)).containsExactly(Map.entry("32002", true));
        assertThat(upvoteService.batchVoted(3201L, Arrays.asList(32001L, 32002L), true, TENANT)).containsExactly(Map.entry("32001", true));
        assertThat(upvoteService.mostVote(3200L, false, TENANT).getComponentId()).isEqualTo(32002L);

        // clearRecord on 32001 returns 3 and drops its up count to zero; mostVote for up votes
        // then names 32002, though that component holds only a down vote.
        assertThat(upvoteService.clearRecord(32001L, TENANT)).isEqualTo(3);
        assertThat(upvoteService.getVotesCount4ComponentId(32001L, true, TENANT)).isZero();
        assertThat(upvoteService.mostVote(3200L, true, TENANT).getComponentId()).isEqualTo(32002L);
    }

    private void voteOnce(long employeeId, long componentId, long objectId, boolean up) {
        assertThat(upvoteService.vote(entity(employeeId, componentId, objectId, up))).isEqualTo(1);
    }

    /**
     * Builds a vote for the direct service calls, where no request headers exist, so setCreator
     * names the voter and setTenantKey the tenant.
     */
    private static UpvoteEntity entity(long employeeId, long componentId, long objectId, boolean up) {
        UpvoteEntity e = new UpvoteEntity(componentId, objectId, up);
        e.setCreator(employeeId);
        e.setTenantKey(TENANT);
        return e;
    }
}
