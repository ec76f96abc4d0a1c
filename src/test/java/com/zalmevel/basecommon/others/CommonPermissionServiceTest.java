/*
 * Checks CommonPermissionService.isGranted and several organisation lookup services against rows
 * written once per class into tenant perm7. Those rows hold employees with departments and
 * superiors, an extra department link, a channel with one member, share entries on entities 7700,
 * 7710 and 7721, and task 7720 under parent 7721. The granted helper builds the asking user in
 * memory from id, security level and an optional department, so each assertion varies one of these
 * against the stored shares. The second test reads departments, localized names, channels and
 * outside people, adding localized-name rows as it goes.
 */
package com.zalmevel.basecommon.others;

import com.zalmevel.basecommon.others.channel.CommonChannelService;
import com.zalmevel.basecommon.others.org.CommonDepartmentService;
import com.zalmevel.basecommon.others.org.CommonEmployeeOuterService;
import com.zalmevel.basecommon.others.org.ExternalEmployeeService;
import com.zalmevel.basecommon.others.org.service.CommonOrgNameServiceImpl;
import com.zalmevel.basecommon.others.permission.CommonPermissionService;
import com.zalmevel.basecommon.others.share.entity.BaseEntity;
import com.zalmevel.basecommon.others.share.entity.Permission;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.OrgNameLang;
import com.zalmevel.teams.domain.user.OrgType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Arrays;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

@SpringBootTest
class CommonPermissionServiceTest {

    private static final String T = "perm7";

    @Autowired
    private CommonPermissionService permissions;

    @BeforeAll
    static void rows(@Autowired JdbcTemplate jdbc) {
        jdbc.update("INSERT INTO department (id, tenant_key, name, parent_id) VALUES (7151, ?, 'Ops', NULL), (7152, ?, 'Lab', NULL)", T, T);
        // 7109 is the superior of 7101 (a participant) and of 7108 (a sharer)
        Object[][] employees = {{7101, 7152, 7109}, {7102, 7151, null}, {7103, 7152, null}, {7104, null, null},
                {7105, null, null}, {7108, null, 7109}, {7109, null, null}};
        // Each row gives id, department id and superior id; 7104, 7105, 7108 and 7109 have no
        // department of their own.
        for (Object[] e : employees) {
            jdbc.update("INSERT INTO employee (id, tenant_key, username, department_id, superior_id) VALUES (?, ?, ?, ?, ?)",
                    e[0], T, "p" + e[0], e[1], e[2]);
        }
        // 7104's only department link is this extra row, which lets the department entry on 7700
        // reach it.
        jdbc.update("INSERT INTO employee_department (id, tenant_key, emp_id, dp_id) VALUES (7161, ?, 7104, 7151)", T);
        jdbc.update("INSERT INTO channel (id, tenant_key, name) VALUES (7171, ?, 'crew')", T);
        jdbc.update("INSERT INTO channel_member (channel_id, employee_id, tenant_key) VALUES (7171, 7105, ?)", T);
        jdbc.update("INSERT INTO org_name_lang (id, tenant_key, target_id, org_type, lang, name) VALUES (7181, ?, 7151, 'department', 'en', 'Operations')", T);
        jdbc.update("INSERT INTO external_employee (id, tenant_key, username) VALUES (7191, ?, 'visitor')", T);
        jdbc.update("INSERT INTO employee_outer (id, tenant_key, name) VALUES (7192, ?, 'Acme')", T);
        // Task 7720 has parent 7721, where 7103 holds an entry that later lets it delete the
        // child.
        jdbc.update("INSERT INTO task (id, tenant_key, parent_id) VALUES (7720, ?, 7721)", T);
        // entity 7700: secLevel 50 (read), user 7101 (read, write), department 7151 (read), group 7171 (read), sharer 7108
        Object[][] shares = {{7701, 7700, 50, "secLevel", "participants", 1}, {7702, 7700, 7101, "user", "participants", 3},
                {7703, 7700, 7151, "department", "participants", 1}, {7704, 7700, 7171, "group", "participants", 1},
                {7705, 7700, 7108, "user", "sharer", 1}, {7706, 7710, 0, "all", "participants", 3},
                {7707, 7721, 7103, "user", "participants", 8}};
        for (Object[] s : shares) {
            jdbc.update("INSERT INTO share_entry (id, tenant_key, entity_id, sid, entry_type, share_type, mask) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    s[0], T, s[1], s[2], s[3], s[4], s[5]);
        }
    }

    /**
     * secLevel and departmentId only shape the in-memory user; the extra department link and
     * channel membership come from the stored rows.
     */
    private boolean granted(long employeeId, int secLevel, Long departmentId, String tenantKey, long entityId,
                            EntityType module, Permission permission) {
        SimpleEmployee user = new SimpleEmployee(employeeId);
        user.setTenantKey(tenantKey);
        user.setSecLevel(secLevel);
        if (departmentId != null) {
            user.setDepartment(new SimpleDepartment());
            user.getDepartment().setId(departmentId);
        }
        return permissions.isGranted(user, new BaseEntity(entityId), module, permission);
    }

    @Test
    void isGrantedDecidesByEachEntryType() {
        EntityType doc = EntityType.customer; // a module without its own rules
        // 7101 writes through its own user entry; 7103 reads at level 60 but not at 10, against
        // the entry's level 50.
        assertThat(granted(7101, 0, 7152L, T, 7700, doc, Permission.WRITE)).isTrue();
        assertThat(granted(7103, 60, 7152L, T, 7700, doc, Permission.READ)).isTrue();
        assertThat(granted(7103, 10, 7152L, T, 7700, doc, Permission.READ)).isFalse();
        // 7102 reads through its department 7151, 7104 through its extra department row, and 7105
        // through channel 7171, whose entry grants read but not write.
        assertThat(granted(7102, 0, 7151L, T, 7700, doc, Permission.READ)).isTrue();
        assertThat(granted(7104, 0, null, T, 7700, doc, Permission.READ)).isTrue();
        assertThat(granted(7105, 0, null, T, 7700, doc, Permission.READ)).isTrue();
        assertThat(granted(7105, 0, null, T, 7700, doc, Permission.WRITE)).isFalse();
        // all: read only, in its own tenant only
        assertThat(granted(7103, 0, null, T, 7710, doc, Permission.READ)).isTrue();
        assertThat(granted(7103, 0, null, T, 7710, doc, Permission.WRITE)).isFalse();
        // The all entry is stored with mask 3 yet grants no write, and under another tenant key it
        // grants nothing.
        assertThat(granted(7103, 0, null, "other7", 7710, doc, Permission.READ)).isFalse();
        // a superior reads what a subordinate holds, and writes where the subordinate is more than a sharer
        assertThat(granted(7109, 0, null, T, 7700, doc, Permission.WRITE)).isTrue();
        // Beside write, superior 7109 also gets delete on 7700.
        assertThat(granted(7109, 0, null, T, 7700, doc, Permission.DELETE)).isTrue();
        // a task can be deleted by who may delete its parent task
        assertThat(granted(7103, 0, null, T, 7720, EntityType.task, Permission.DELETE)).isTrue();
        // 7101 holds no entry on 7720 or 7721, so it cannot delete the task.
        assertThat(granted(7101, 0, null, T, 7720, EntityType.task, Permission.DELETE)).isFalse();
    }

    @Test
    void orgServicesAnswerFromTheTables(@Autowired CommonDepartmentService departments, @Autowired CommonOrgNameServiceImpl orgNames,
                                         @Autowired CommonChannelService channels, @Autowired ExternalEmployeeService externals,
                                         @Autowired CommonEmployeeOuterService outers, @Autowired JdbcTemplate jdbc) {
        assertThat(departments.findByIds(Arrays.asList(7151L, 7152L))).extracting(SimpleDepartment::getName).containsExactly("Ops", "Lab");
        // getOtherDepartments reads employee_department, so 7104 gets 7151 though its own
        // department_id is null.
        assertThat(departments.getOtherDepartments(7104L, T)).extracting(SimpleDepartment::getId).containsExactly(7151L);
        assertThat(orgNames.queryOrgNameLangs("en", OrgType.department, T)).extracting(OrgNameLang::getTargetId, OrgNameLang::getName)
                .containsExactly(tuple(7151L, "Operations"));
        // localized department names apply once the tenant's org_name_permission is "1"
        assertThat(orgNames.buildDepartmentsOrgName(departments.findByIds(Arrays.asList(7151L)), T))
                .extracting(SimpleDepartment::getName).containsExactly("Ops");
        // Before these two rows the en name Operations already existed, yet Ops was kept. After
        // them 7151 takes its zh_CN name, while 7152 has no localized row and keeps Lab.
        jdbc.update("INSERT INTO org_name_lang (id, tenant_key, target_id, org_type, lang, name) VALUES (7182, ?, 7151, 'department', 'zh_CN', '运营')", T);
        jdbc.update("INSERT INTO config_ext (id, tenant_key, config_key, config_value) VALUES (7183, ?, 'org_name_permission', '1')", T);
        assertThat(orgNames.buildDepartmentsOrgName(departments.findByIds(Arrays.asList(7151L, 7152L)), T))
                .extracting(SimpleDepartment::getName).containsExactly("运营", "Lab");
        // Channel 7171 lists 7105 as its only member, so 7104 is not contained.
        assertThat(channels.getById(7171L).getMember()).extracting(SimpleEmployee::getId).containsExactly(7105L);
        assertThat(channels.isContains(7171L, 7104L, T)).isFalse();
        assertThat(externals.getById(7191L).getUsername()).isEqualTo("visitor");
        assertThat(outers.queryByIds(Arrays.asList(7192L))).extracting("name").containsExactly("Acme");
    }
}
