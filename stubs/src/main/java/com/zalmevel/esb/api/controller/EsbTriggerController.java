// Stand-in for the ESB platform's flow-trigger call: the ESB asks the EsbActionFlowTrigger bean registered under a
// name for the data of one trigger.
package com.zalmevel.esb.api.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import com.zalmevel.esb.api.entity.EsbUser;
import com.zalmevel.esb.api.rpc.EsbActionFlowTrigger;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;

/**
 * POST /api/esb/trigger/{beanName} with a JSON object of trigger parameters (dataId, triggerCode, browserType...).
 * The answer is what getTriggerData returns (an empty body for null); the caller is the signed-in employee.
 * A name that is no EsbActionFlowTrigger bean gives 404.
 */
@RestController
public class EsbTriggerController {

    private final ApplicationContext applicationContext;

    public EsbTriggerController(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @PostMapping("/api/esb/trigger/{beanName}")
    public ResponseEntity<Object> trigger(@PathVariable("beanName") String beanName,
            @RequestBody(required = false) Map<String, Object> params) {
        if (!applicationContext.containsBean(beanName)
                || !applicationContext.isTypeMatch(beanName, EsbActionFlowTrigger.class)) {
            Map<String, Object> body = new HashMap<>();
            body.put("message", "no ESB trigger named " + beanName);
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(body);
        }
        EsbActionFlowTrigger trigger = applicationContext.getBean(beanName, EsbActionFlowTrigger.class);
        EsbUser user = new EsbUser(TenantRpcContext.getEmployeeIdLong(), TenantRpcContext.getCurrentTenantKey());
        return ResponseEntity.ok(trigger.getTriggerData(params == null ? new HashMap<>() : params, user));
    }
}
