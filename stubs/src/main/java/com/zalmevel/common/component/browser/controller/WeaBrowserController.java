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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import com.zalmevel.common.component.browser.annotation.WeaBrowserTypeLink;
import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.service.AbstractWeaBrowserBaseService;

/**
 * POST /api/browser/{type}/init | data | autoComplete | total with a JSON object of parameters.
 * data also carries the total under "total". An unknown type gives 404.
 */
@RestController
@RequestMapping("/api/browser/{type}")
public class WeaBrowserController {

    private final ApplicationContext applicationContext;

    public WeaBrowserController(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The picker bean registered for the type, or null. */
    public AbstractWeaBrowserBaseService findBrowser(String type) {
        for (Object bean : applicationContext.getBeansWithAnnotation(WeaBrowserTypeLink.class).values()) {
            WeaBrowserTypeLink link = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), WeaBrowserTypeLink.class);
            if (link != null && link.type().equals(type) && bean instanceof AbstractWeaBrowserBaseService) {
                return (AbstractWeaBrowserBaseService) bean;
            }
        }
        return null;
    }

    @PostMapping("/init")
    public ResponseEntity<Object> init(@PathVariable("type") String type,
            @RequestBody(required = false) Map<String, Object> params) {
        AbstractWeaBrowserBaseService browser = findBrowser(type);
        if (browser == null) {
            return notFound(type);
        }
        return ResponseEntity.ok(browser.init(params(params)));
    }

    @PostMapping("/data")
    public ResponseEntity<Object> data(@PathVariable("type") String type,
            @RequestBody(required = false) Map<String, Object> params) throws Exception {
        AbstractWeaBrowserBaseService browser = findBrowser(type);
        if (browser == null) {
            return notFound(type);
        }
        // One parameter map for both calls, so what getBrowserData derives (e.g. the quick search) counts too.
        Map<String, Object> callParams = params(params);
        Map<String, Object> result = new HashMap<>(browser.getBrowserData(callParams));
        result.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL, browser.getTotal(callParams));
        return ResponseEntity.ok(result);
    }

    @PostMapping("/autoComplete")
    public ResponseEntity<Object> autoComplete(@PathVariable("type") String type,
            @RequestBody(required = false) Map<String, Object> params) throws Exception {
        AbstractWeaBrowserBaseService browser = findBrowser(type);
        if (browser == null) {
            return notFound(type);
        }
        return ResponseEntity.ok(browser.browserAutoComplete(params(params)));
    }

    @PostMapping("/total")
    public ResponseEntity<Object> total(@PathVariable("type") String type,
            @RequestBody(required = false) Map<String, Object> params) {
        AbstractWeaBrowserBaseService browser = findBrowser(type);
        if (browser == null) {
            return notFound(type);
        }
        Map<String, Object> result = new HashMap<>();
        result.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL, browser.getTotal(params(params)));
        return ResponseEntity.ok(result);
    }

    private static Map<String, Object> params(Map<String, Object> params) {
        return params == null ? new HashMap<>() : new HashMap<>(params);
    }

    private static ResponseEntity<Object> notFound(String type) {
        Map<String, Object> body = new HashMap<>();
        body.put("message", "no picker of type " + type);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(body);
    }
}
