// Stand-in for the full-text search platform's calls into a module's data provider: finds the ESearchDataService
// bean whose interface is registered (@ESearchModuleRegister) for the module key and calls the named method on it.
package com.zalmevel.esearch.data.api.controller;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalmevel.esearch.data.api.annotation.ESearchModuleRegister;
import com.zalmevel.esearch.data.api.service.ESearchDataService;

/**
 * POST /api/esearch/{moduleKey}/{method} with the method's arguments as a JSON array, in the provider's order, e.g.
 * collectByDate: [tenantKey, startTime, endTime, pageNum, pageSize]. Dates are "yyyy-MM-dd HH:mm:ss" or epoch
 * milliseconds; a trailing varargs argument may be left out. Answers what the provider returns. An unknown module key
 * or method gives 404.
 */
@RestController
public class ESearchDataController {

    private static final List<String> METHODS = Arrays.asList("collectAllByLastId", "collectByDate", "collectByIds",
            "collectByTargetId", "buildRightForComment", "getSynsDataTotal", "getSynsData");

    private final ApplicationContext applicationContext;

    private final ObjectMapper argumentMapper;

    public ESearchDataController(ApplicationContext applicationContext, ObjectMapper objectMapper) {
        this.applicationContext = applicationContext;
        this.argumentMapper = objectMapper.copy().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    @PostMapping("/api/esearch/{moduleKey}/{method}")
    public ResponseEntity<Object> call(@PathVariable("moduleKey") String moduleKey, @PathVariable("method") String name,
            @RequestBody List<Object> args) throws Throwable {
        for (Object bean : applicationContext.getBeansOfType(ESearchDataService.class).values()) {
            for (Class<?> type : ClassUtils.getAllInterfacesForClassAsSet(AopUtils.getTargetClass(bean))) {
                ESearchModuleRegister register = type.getAnnotation(ESearchModuleRegister.class);
                if (register == null || !register.moduleKey().equals(moduleKey)) {
                    continue;
                }
                for (Method method : type.getMethods()) {
                    if (METHODS.contains(name) && method.getName().equals(name)) {
                        return invoke(bean, method, args);
                    }
                }
                return answer(HttpStatus.NOT_FOUND, "no method " + name + " for module " + moduleKey);
            }
        }
        return answer(HttpStatus.NOT_FOUND, "no provider for module " + moduleKey);
    }

    private ResponseEntity<Object> invoke(Object bean, Method method, List<Object> args) throws Throwable {
        Class<?>[] types = method.getParameterTypes();
        if (method.isVarArgs() && args.size() == types.length - 1) {
            args.add(new Object[0]);
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = argumentMapper.convertValue(args.get(i),
                    argumentMapper.constructType(method.getGenericParameterTypes()[i]));
        }
        try {
            return ResponseEntity.ok(method.invoke(bean, values));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static ResponseEntity<Object> answer(HttpStatus status, String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("message", message);
        return ResponseEntity.status(status).body(body);
    }
}
