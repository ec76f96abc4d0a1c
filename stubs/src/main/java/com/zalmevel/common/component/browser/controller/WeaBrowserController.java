// Stand-in for the platform's picker ("browser") framework endpoint: finds the picker bean whose
// @WeaBrowserTypeLink type matches and calls it.
package com.zalmevel.common.component.browser.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import com.zalmevel.common.component.browser.annotation.WeaBrowserTypeLink;
import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.service.AbstractWeaBrowserBaseService;

/**
 * POST /api/browser/{type}/init | data | autoComplete | total with a JSON object of parameters.
 * data also carries the total under "total". An unknown type or call gives 404.
 */
@RestController
public class WeaBrowserController {

    private final ApplicationContext applicationContext;

    public WeaBrowserController(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @PostMapping("/api/browser/{type}/{call}")
    public ResponseEntity<Object> call(@PathVariable("type") String type, @PathVariable("call") String call,
            @RequestBody(required = false) Map<String, Object> body) throws Exception {
        AbstractWeaBrowserBaseService browser = findBrowser(type);
        if (browser == null) {
            return notFound("no picker of type " + type);
        }
        // One parameter map for data and total, so what getBrowserData derives (e.g. the quick search) counts too.
        Map<String, Object> params = body == null ? new HashMap<>() : new HashMap<>(body);
        Map<String, Object> result = new HashMap<>();
        switch (call) {
            case "init":
                return ResponseEntity.ok(browser.init(params));
            case "autoComplete":
                return ResponseEntity.ok(browser.browserAutoComplete(params));
            case "data":
                result.putAll(browser.getBrowserData(params));
                break;
            case "total":
                break;
            default:
                return notFound("no picker call " + call);
        }
        result.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL, browser.getTotal(params));
        return ResponseEntity.ok(result);
    }

    /** The picker bean registered for the type, or null. */
    private AbstractWeaBrowserBaseService findBrowser(String type) {
        for (Object bean : applicationContext.getBeansWithAnnotation(WeaBrowserTypeLink.class).values()) {
            WeaBrowserTypeLink link = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), WeaBrowserTypeLink.class);
            if (link != null && link.type().equals(type) && bean instanceof AbstractWeaBrowserBaseService) {
                return (AbstractWeaBrowserBaseService) bean;
            }
        }
        return null;
    }

    private static ResponseEntity<Object> notFound(String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("message", message);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(body);
    }
}
