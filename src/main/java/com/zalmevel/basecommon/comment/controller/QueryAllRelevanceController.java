/*
 * Exposes one POST endpoint, marked public through WeaPermission, that takes a JSON
 * RelevanceQueryParam and returns a page of SimpleRelevance records. The page comes from
 * AllRelevanceTypeService.queryByObject and is wrapped in a success result. The mapping adds a
 * bare /common/queryRelevance prefix to the /api and /api/app module variants.
 */
package com.zalmevel.basecommon.comment.controller;

import com.zalmevel.basecommon.comment.service.AllRelevanceTypeService;
import com.zalmevel.common.authority.annotation.WeaPermission;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.component.base.entity.PageResultBean;
import com.zalmevel.teams.domain.relevance.RelevanceQueryParam;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/common/queryRelevance", "/api/{module}/common/queryRelevance", "/api/{module}/{childmodule}/common/queryRelevance", "/api/{module}/{childmodule}/{thirdmodule}/common/queryRelevance",
				"/api/app/{module}/common/queryRelevance", "/api/app/{module}/{childmodule}/common/queryRelevance", "/api/app/{module}/{childmodule}/{thirdmodule}/common/queryRelevance"})
public class QueryAllRelevanceController {	


	// With @Lazy, Spring injects a proxy, so the real service bean is resolved on first use and
	// not when the controller is created.
	@Lazy
	@Autowired
	private AllRelevanceTypeService allRelevanceTypeService;
	
	@WeaPermission(publicPermission = true)
	@ResponseBody
	@RequestMapping(value="/showRelevance", method= RequestMethod.POST, consumes="application/json")
	public WeaResult<PageResultBean<SimpleRelevance>> showRelevance (@RequestBody RelevanceQueryParam queryParam){
		// The service result is returned unchanged; exceptions are not caught here and leave the
		// method.
		PageResultBean<SimpleRelevance> result = allRelevanceTypeService.queryByObject(queryParam);
		return WeaResult.success(result);	
	}

}
