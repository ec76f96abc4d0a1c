/*
 * Runs CommonShareServiceImpl against tenant share7 to check that share entries are saved, read
 * back in several shapes, expanded to employee ids and deleted. Rows written once per class give a
 * department whose sub-department holds 7004, six employees, a guest, a channel and two followers
 * of 7001, which the expansion calls read. The single test builds the shares of task 7600 step by
 * step, so later assertions depend on earlier saves. At the end a mocked BaseDomainService is
 * registered as a bean for the batch delete, and the recorded CommonShareEvents are checked.
 */
package com.zalmevel.basecommon.others;

import com.zalmevel.basecommon.others.share.BaseDomainService;
import com.zalmevel.basecommon.others.share.CommonShareEvent;
import com.zalmevel.basecommon.others.share.entity.BaseDomainEntity;
import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.basecommon.others.share.service.CommonShareServiceImpl;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest
@RecordApplicationEvents
class CommonShareServiceTest {

    private static final String T = "share7";

    @Autowired
    private CommonShareServiceImpl shares;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeAll
    static void rows(@Autowired JdbcTemplate jdbc) {
        jdbc.update("INSERT INTO department (id, tenant_key, name, parent_id) VALUES (7101, ?, 'Sales', NULL), (7102, ?, 'Sales-N', 7101)", T, T);
        for (int id = 7001; id <= 7006; id++) {
            jdbc.update("INSERT INTO employee (id, tenant_key, username, department_id) VALUES (?, ?, ?, ?)", id, T, "u" + id, id == 7004 ? 7102 : null);
        }
        jdbc.update("INSERT INTO external_employee (id, tenant_key, username) VALUES (7051, ?, 'guest')", T);
        jdbc.update("INSERT INTO channel (id, tenant_key, name) VALUES (7301, ?, 'team')", T);
        jdbc.update("INSERT INTO user_relation (id, tenant_key, follower_id, followed_id) VALUES (7401, ?, 7005, 7001), (7402, ?, 7006, 7001)", T, T);
    }

    private static SimpleEmployee user(long id) {
        SimpleEmployee user = new SimpleEmployee(id);
        user.setTenantKey(T);
        return user;
    }

    /**
     * Renders each stored entry of the entity as shareType:entryType:sid:mask so the whole set
     * compares as strings.
     */
    private List<String> roles(long entityId) {
        return shares.queryAllRole(entityId, T).stream()
                .map(e -> e.getShareType() + ":" + e.getEntryType() + ":" + e.getSid() + ":" + e.getMask()).collect(Collectors.toList());
    }

    @Test
    void sharesSavedAreReadBackExpandedAndDeleted(@Autowired ConfigurableApplicationContext context, @Autowired ApplicationEvents events) {
        // The creator's mask is given as the letter list R,W,C,D,A and reads back as 31.
        ShareEntry creator = new ShareEntry(null, 7600L, 7001L, "R,W,C,D,A", EntryType.user, EntityType.task, ShareType.creater);
        creator.setTenantKey(T);
        shares.save(creator);
        // The two createByIds calls overlap on 7002, yet each participant is stored once with mask
        // 3, and 7001 holds a participant entry besides its creator one.
        shares.createByIds(7600L, EntityType.task, ShareType.participants, Arrays.asList(7001L, 7002L), user(7001));
        shares.createByIds(7600L, EntityType.task, ShareType.participants, Arrays.asList(7002L, 7003L), user(7001));
        ShareEntry dept = new ShareEntry(null, 7600L, 7101L, 1, EntryType.department, EntityType.task, ShareType.participants);
        ShareEntry watch = new ShareEntry(null, 7600L, 0L, 1, EntryType.watchMe, EntityType.task, ShareType.custom);
        shares.saveShareEntrys(Arrays.asList(dept, watch), T);
        assertThat(roles(7600)).containsExactlyInAnyOrder("creater:user:7001:31", "participants:user:7001:3",
                "participants:user:7002:3", "participants:user:7003:3", "participants:department:7101:1", "custom:watchMe:0:1");

        // Saving the same creator object again changes the stored entry in place: there are still
        // six entries, now with mask 1.
        creator.setMask(1);
        shares.save(creator);
        assertThat(roles(7600)).contains("creater:user:7001:1").hasSize(6);
        // a failed write reaches the caller: the stored entry again through the batch save
        assertThatThrownBy(() -> shares.saveShareEntrys(Collections.singletonList(creator), T)).isInstanceOf(DataAccessException.class);
        assertThat(shares.queryCreaterByEntityId(7600L, T).getUsername()).isEqualTo("u7001");
        assertThat(shares.isExistShare(7600L, ShareType.participants, 7003L, EntryType.user, T)).isTrue();
        assertThat(shares.isExistShare(7600L, ShareType.sharer, 7003L, EntryType.user, T)).isFalse();
        // Only user sids are returned, so department entry 7101 of the same share type is not in
        // the list.
        assertThat(shares.getEntityShareIdByShareTypes(T, EntityType.task, 7600L, Collections.singletonList(ShareType.participants)))
                .containsExactlyInAnyOrder(7001L, 7002L, 7003L);
        // Entity ids go in as comma-separated text; 7601 has no creator entry and gets no key in
        // the map.
        assertThat(shares.queryShareEntrysByTargets("7600,7601", EntityType.task, Collections.singletonList(ShareType.creater), user(7001)))
                .containsOnlyKeys(7600L).extractingByKey(7600L).asList().hasSize(1);

        // department 7101 brings 7004 (sub-department); watchMe brings the fans of the given user
        assertThat(shares.queryEmployeeIdsNoMe(EntityType.task, 7600L, 7002L, T)).containsExactlyInAnyOrder(7001L, 7003L, 7004L);
        // The given 7002 is always left out. Without a user, watchMe adds nobody, and department
        // 7101 adds 7004 from its sub-department. Naming 7001 adds its followers 7005 and 7006.
        assertThat(shares.queryEmployeeIdsNoMe(7001L, EntityType.task, 7600L, 7002L, T)).containsExactlyInAnyOrder(7001L, 7003L, 7004L, 7005L, 7006L);
        // The current user is cleared in finally, so it does not stay set after this check.
        UserContext.setCurrentUser(user(7001));
        try {
            // no user given: the fans of the signed-in user
            assertThat(shares.queryEmployeeIdsNoMe(null, EntityType.task, 7600L, 7002L, T)).contains(7005L, 7006L);
        } finally {
            UserContext.setCurrentUser(null);
        }
        // This form excludes 7001 and returns employee objects in the order 7002, 7003, 7004, with
        // no watchMe followers.
        assertThat(shares.queryEmployeesNoMe(7600L, 7001L, T)).extracting(SimpleEmployee::getId).containsExactly(7002L, 7003L, 7004L);
        // One call resolves names across kinds, employee 7002, guest 7051, department 7102 and
        // channel 7301, into one map keyed by id.
        assertThat(shares.queryTenantNameByIds(Arrays.asList(7002L, 7051L), Collections.singletonList(7102L), Collections.singletonList(7301L), T))
                .containsEntry(7002L, "u7002").containsEntry(7051L, "guest").containsEntry(7102L, "Sales-N").containsEntry(7301L, "team");

        // CRM and app shares go through their own save and read paths
        ShareEntry crm = new ShareEntry(null, 7610L, 7002L, 1, EntryType.user, EntityType.customer, ShareType.primary);
        crm.setTenantKey(T);
        shares.saveShareEntrys(Collections.singletonList(crm), T);
        // For a customer entity, null share types return the primary entry, while filtering on
        // participants leaves the map empty.
        assertThat(shares.queryShareEntrysByTargets(Collections.singletonList(7610L), EntityType.customer, null, T).get(7610L))
                .extracting(ShareEntry::getSid).containsExactly(7002L);
        assertThat(shares.queryShareEntrysByTargets(Collections.singletonList(7610L), EntityType.customer,
                Collections.singletonList(ShareType.participants), T)).isEmpty();
        ShareEntry app = new ShareEntry(null, 7620L, 7003L, 1, EntryType.user, EntityType.app, ShareType.primary);
        app.setTenantKey(T);
        shares.saveShareEntrys(Collections.singletonList(app), T);
        // App entries are read back through getPermissions, keyed by entity id.
        assertThat(shares.getPermissions(Collections.singletonList(7620L), T).get(7620L)).extracting(ShareEntry::getSid).containsExactly(7003L);

        // the batch delete, run without a signed-in user, tells each user who loses the entity's last share
        BaseDomainService domain = Mockito.mock(BaseDomainService.class);
        // The mock answers with a bare entity for task 7600 and is registered as a bean for the
        // delete below.
        Mockito.when(domain.getEntity(7600L, EntityType.task)).thenReturn(new BaseDomainEntity(7600L));
        DefaultListableBeanFactory beans = (DefaultListableBeanFactory) context.getBeanFactory();
        beans.registerSingleton("share7DomainService", domain);
        // SpringContext is handed the test context, so bean lookups made through it during the
        // delete can reach the mock.
        new SpringContext().setApplicationContext(context);
        try {
            shares.batchDeleteAllByEntityIds(new String[] {"7600"}, ShareType.participants, EntityType.task, T);
        } finally {
            // Removing the mock in finally keeps it out of the application context, which Spring
            // may cache and reuse for other test classes.
            beans.destroySingleton("share7DomainService");
        }
        // Every participant entry of 7600 is gone, user and department alike, while the creator
        // and watchMe entries remain.
        assertThat(roles(7600)).containsExactlyInAnyOrder("creater:user:7001:1", "custom:watchMe:0:1");
        // Events name only 7002 and 7003, because 7001 still holds its creator entry.
        assertThat(events.stream(CommonShareEvent.class).map(e -> e.getSource().getUserId())).containsExactlyInAnyOrder(7002L, 7003L);
        // The customer and app entries sit on other entities and are untouched.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM share_entry WHERE entity_id IN (7610, 7620)", Integer.class)).isEqualTo(2);
    }
}
