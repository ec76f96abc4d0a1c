/*
 * Drives the tenant configuration endpoints end to end through MockMvc and checks what they
 * answer. Each test saves values with `saveModuleConfigExt` and reads them back with three
 * queries: the single-module query, the module list and the cross-module `queryConfigExts`, under
 * several path prefixes. The first test also reads a saved key through
 * `CommonConfigurationService`, which sees the same rows. The second test checks that
 * `rel_permission` answers 1 before anything is saved, except for workreport, and that a saved
 * value wins.
 */
package com.zalmevel.teams;

import com.zalmevel.teams.service.config.CommonConfigurationService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
class ModuleConfigurationJobTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private CommonConfigurationService commonConfigurationService;

    /**
     * Every call must answer HTTP 200, so a business failure can only show in the JSON body;
     * callers chain their jsonPath checks on the returned actions.
     */
    private ResultActions call(String tenant, String prefix, String action, String body) throws Exception {
        return mvc.perform(post(prefix + "/common/configuration/" + action)
                .header("X-Tenant-Key", tenant).header("X-Employee-Id", "41")
                .contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
    }

    /**
     * The arguments are placed into the JSON unescaped, so a key, module or value holding a quote
     * or backslash would produce a different body.
     */
    private static String param(String key, String module, String value) {
        return "{\"propertyName\":\"" + key + "\",\"objectModule\":\"" + module + "\",\"propertyValue\":\"" + value + "\"}";
    }

    @Test
    void savedValuesComeBackByModuleAsListAndAcrossModules() throws Exception {
        // Each test uses its own tenant key, so its rows cannot show up in the other test's
        // queries.
        String t = "cfg-i4-a";
        call(t, "/api/task", "saveModuleConfigExt.common", param("show_x", "task", "old"));
        call(t, "/api/task", "saveModuleConfigExt.common", param("show_x", "task", "10"));
        // The empty prefix posts to the bare configuration path, yet this row is later reported as
        // the blog value 20, so the stored module is taken from objectModule.
        call(t, "", "saveModuleConfigExt.common", param("show_x", "blog", "20"));
        call(t, "/api/bcw", "saveModuleConfigExt.common", param("show_x", "bcw", "30"));

        call(t, "/api/task", "queryModuleConfigExt.common", param("show_x", "task", ""))
                .andExpect(jsonPath("$.data.configValue").value("10")).andExpect(jsonPath("$.data.module").value("task"));
        // Hamcrest contains demands exactly this list, so a second blog row would fail the check.
        call(t, "/api/blog/c", "queryModuleConfigExtList.common", param("show_x", "blog", ""))
                .andExpect(jsonPath("$.data[*].configValue", contains("20")));
        // across modules (one row per module and key: the second task save replaced the first)
        for (String prefix : new String[]{"", "/api/task", "/api/task/c", "/api/task/c/d"}) {
            // An empty objectModule asks for every module of the key. Contains also fixes the
            // order task, blog, bcw, and the answer must be the same for each of the four
            // prefixes.
            call(t, prefix, "queryConfigExts.common", param("show_x", "", ""))
                    .andExpect(jsonPath("$.data[*].configValue", contains("10", "20", "30")));
        }
        // the bcw path answers the tenant-level row only
        call(t, "/api/bcw", "queryConfigExts.common", param("show_x", "", ""))
                .andExpect(jsonPath("$.data[*].configValue", contains("30")));
        // tenant configuration (org_name_permission) is read from the same store
        assertNull(commonConfigurationService.queryConfigByKey(t, "org_name_permission"));
        // This row is saved through the HTTP module endpoint but read back below through the
        // service's key lookup.
        call(t, "/api/bcw", "saveModuleConfigExt.common", param("org_name_permission", "bcw", "1"));
        assertEquals("1", commonConfigurationService.queryConfigByKey(t, "org_name_permission").getConfigValue());
        // A tenant with no rows gets null data rather than another tenant's value.
        call("cfg-i4-other", "/api/task", "queryModuleConfigExt.common", param("show_x", "task", ""))
                .andExpect(jsonPath("$.data").value(nullValue()));
    }

    @Test
    void relPermissionDefaultsToOneExceptForWorkreport() throws Exception {
        String t = "cfg-i4-b";
        // Nothing has been saved for this tenant, so this "1" and its task module come from the
        // default.
        call(t, "/api/task", "queryModuleConfigExt.common", param("rel_permission", "task", ""))
                .andExpect(jsonPath("$.data.configValue").value("1")).andExpect(jsonPath("$.data.module").value("task"));
        call(t, "/api/workreport", "queryModuleConfigExt.common", param("rel_permission", "workreport", ""))
                .andExpect(jsonPath("$.data").value(nullValue()));
        call(t, "/api/workreport", "queryModuleConfigExtList.common", param("rel_permission", "workreport", ""))
                .andExpect(jsonPath("$.data", empty()));
        // The cross-module query also yields the default, and yields it once.
        call(t, "/api/task", "queryConfigExts.common", param("rel_permission", "task", ""))
                .andExpect(jsonPath("$.data[*].configValue", contains("1")));
        // With no module given on the bcw path, the default still appears once.
        call(t, "/api/bcw", "queryConfigExts.common", param("rel_permission", "", ""))
                .andExpect(jsonPath("$.data[*].configValue", contains("1")));
        // The default exists only for rel_permission; any other unsaved key gives an empty list.
        call(t, "/api/task", "queryConfigExts.common", param("other_key", "task", ""))
                .andExpect(jsonPath("$.data", empty()));

        // a saved value wins over the default
        call(t, "/api/task", "saveModuleConfigExt.common", param("rel_permission", "task", "0"));
        // Both the list and the cross-module query now give only the saved 0, so the default is
        // not added next to it.
        call(t, "/api/task", "queryModuleConfigExtList.common", param("rel_permission", "task", ""))
                .andExpect(jsonPath("$.data[*].configValue", contains("0")));
        call(t, "/api/task", "queryConfigExts.common", param("rel_permission", "task", ""))
                .andExpect(jsonPath("$.data[*].configValue", contains("0")));
    }
}
