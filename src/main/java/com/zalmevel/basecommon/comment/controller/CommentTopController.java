/*
 * Exposes REST endpoints for pinning and unpinning comments and for keeping a permission-share
 * list, under every module path prefix in the mapping. Pin and unpin both call
 * CommentTopService.saveOrUpdateCommentTop with the same ids, target id and RPC tenant key, and
 * differ only in the flag they pass, 1 or 0. The /table endpoints turn request bodies into
 * PermissionShareBean lists or query maps for PermissionDataFrontService. The list endpoint adds
 * three fixed display columns through setColumns before querying.
 */
package com.zalmevel.basecommon.comment.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zalmevel.basecommon.comment.entity.CommentTop;
import com.zalmevel.basecommon.comment.service.CommentTopService;
import com.zalmevel.basecommon.param.CommonParam;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.component.form.WeaForm;
import com.zalmevel.common.component.permission.service.PermissionDataFrontService;
import com.zalmevel.common.component.permission.table.model.PermissionFormListParam;
import com.zalmevel.common.component.permission.table.model.ShowColumn;
import com.zalmevel.common.component.table.WeaTable;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.mybatis.permission.model.PermissionShareBean;
import com.zalmevel.common.mybatis.permission.tool.ToolPermissionShareBeanTransfer;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Twelve prefixes combine /api or /sapi, an optional /app, and one to three module segments; none
 * of these path variables is read by the handlers below.
 */
@RestController
@RequestMapping({"/api/{module}/common/comment","/api/{module}/{childmodule}/common/comment","/api/{module}/{childmodule}/{thirdmodule}/common/comment",
		"/api/app/{module}/common/comment","/api/app/{module}/{childmodule}/common/comment","/api/app/{module}/{childmodule}/{thirdmodule}/common/comment",
		"/sapi/{module}/common/comment","/sapi/{module}/{childmodule}/common/comment","/sapi/{module}/{childmodule}/{thirdmodule}/common/comment",
		"/sapi/app/{module}/common/comment","/sapi/app/{module}/{childmodule}/common/comment","/sapi/app/{module}/{childmodule}/{thirdmodule}/common/comment"})
public class CommentTopController {

	@Autowired
	private CommentTopService commentTopService;

	@Autowired
	private PermissionDataFrontService permissionDataFrontService;

	/**
	 * 置顶评论
	 */
	@PostMapping("/pinToTop")
	public WeaResult<List<CommentTop>> pinToTop(@RequestBody CommonParam<List<Long>> commonParam){
		// The ids come from the "ids" entry of the param map and go to the service unchanged,
		// together with the request's target id.
		List<Long> ids = commonParam.getParam().get("ids");
		List<CommentTop> commentTops;
		try{
			// Flag 1 marks the comments as pinned; canclePinToTop sends 0 through the same service
			// method.
			commentTops = commentTopService.saveOrUpdateCommentTop(ids,1,commonParam.getTargetId(), TenantRpcContext.getCurrentTenantKey());
		}catch (Exception e){
			// Any service exception becomes a failed result that carries both its message and the
			// exception.
			return WeaResult.fail(e.getMessage(),e);
		}
		return WeaResult.success(commentTops);
	}

	/**
	 * 取消置顶评论
	 */
	@PostMapping("/canclePinToTop")
	public WeaResult<List<CommentTop>> canclePinToTop(@RequestBody CommonParam<List<Long>> commonParam){
		List<Long> ids = commonParam.getParam().get("ids");
		// Same call as pinToTop but with flag 0, so pinning and unpinning share one save-or-update
		// path.
		List<CommentTop> commentTops = commentTopService.saveOrUpdateCommentTop(ids,0,commonParam.getTargetId(), TenantRpcContext.getCurrentTenantKey());
		return WeaResult.success(commentTops);
	}

	/**
	 * 判断当前评论否拥有置顶
	 */
	@PostMapping("/hasTopPermission")
	public WeaResult<Boolean> hasTopPermission(@RequestBody CommonParam<List<Long>> commonParam){
		// Only the target id is used; the param map in the body is ignored.
		return WeaResult.success(commentTopService.hasTopPermission(commonParam.getTargetId()));
	}

	/**
	 * 列表-新建
	 */
	@PostMapping(value ="/table/add")
	public WeaResult tableAdd(@RequestBody Map<String,Object> map){
		//转化数据 并且赋初值
		List<PermissionShareBean> permissionShareBeanList = new ToolPermissionShareBeanTransfer().transferList(map);
		//保存
		boolean result = permissionDataFrontService.add(permissionShareBeanList);
		// A false result from add is reported with the "already exists" label and the true flag.
		if(!result) {
			return WeaResult.fail(SystemEnv.getHtmlLabelName(289252,"数据已存在，请勿重复添加"), true);
		}
		return WeaResult.success(null);
	}

	/**
	 * 列表-编辑（获取回显数据）
	 */
	@PostMapping(value ="/table/info")
	public WeaResult tableInfo(@RequestBody PermissionFormListParam permissionFormListParam){
		// The numeric id is turned into a String because queryById takes the record id as text.
		WeaForm result = permissionDataFrontService.queryById(permissionFormListParam.getPermissionId(),String.valueOf(permissionFormListParam.getId()));
		// No form for that permission and id is reported as an internal error.
		if(result == null) {
			return WeaResult.fail(SystemEnv.getHtmlLabelName(289250,"程序内部错误"), true);
		}
		return WeaResult.success(result);
	}

	/**
	 * 列表-列表
	 */
	@PostMapping(value ="/table/list/new")
	public WeaResult<WeaTable> tableAppletList(@RequestBody PermissionFormListParam permissionFormListParam){
		//获取页面参数
		String permissionId = permissionFormListParam.getPermissionId();
		// current and pageSize become the MyBatis-Plus page, where current is the page number,
		// e.g. current 2 with pageSize 10 asks for rows 11 to 20.
		long current = permissionFormListParam.getCurrent();
		int pageSize = permissionFormListParam.getPageSize();
		long id = permissionFormListParam.getId();//获取当前id
		String keywords = permissionFormListParam.getKeywords();// 获取输入框输入的关键字
		Integer permissionType = permissionFormListParam.getPermissionType();//接收前端传递的数值

		Page<PermissionShareBean> page = new Page<PermissionShareBean>(current, pageSize);//分页参数
		// These keys, plus showColumns from setColumns, are the criteria map that queryNew reads.
		Map<String, Object> map = new HashMap<>();
		map.put("permissionId",permissionId);
		map.put("id",id);
		map.put("keywords",keywords);//添加输入框输入的文本到Map中
		map.put("permissionType",permissionType);
		setColumns(map);
		return WeaResult.success(permissionDataFrontService.queryNew(page,map));
	}

	/**
	 * 列表-修改
	 */
	@PostMapping(value ="/table/update")
	public WeaResult tableUpdate(@RequestBody Map<String,Object> map){
		// The first bean supplies the permissionId and shareKey used below, so the converted list
		// must hold at least one entry.
		List<PermissionShareBean> list = new ToolPermissionShareBeanTransfer().transferList(map);
		PermissionShareBean permissionShareBean = list.get(0);
		Boolean update;
		//更新数据
		if(list.size()>1){
			//先删除原始数据
			permissionDataFrontService.delete(permissionShareBean.getPermissionId(),permissionShareBean.getShareKey());
			//新增
			for(PermissionShareBean bean:list){
				// Ids are cleared so that add inserts every bean as a new row and does not reuse
				// the ids of the deleted rows.
				bean.setId(null);
			}
			update =permissionDataFrontService.add(list);
		}else{
			// With a single bean, a non-empty shareKey in the raw map becomes its id, so the
			// update targets that record; e.g. shareKey "15" gives id 15L.
			if(ObjectUtils.isNotEmpty(map.get("shareKey"))) permissionShareBean.setId(Long.valueOf(map.get("shareKey").toString()));
			update = permissionDataFrontService.update(permissionShareBean);
		}
		// The boolean from add or update is returned as success data, so a false outcome still
		// comes back as a success result.
		return WeaResult.success(update);
	}

	/**
	 * 列表-删除
	 */
	@PostMapping(value ="/table/delete")
	public WeaResult tableDelete(@RequestBody PermissionFormListParam permissionFormListParam){
		String permissionId = permissionFormListParam.getPermissionId();
		String ids = permissionFormListParam.getIds();
		// Both permissionId and the ids string are required; if either is null or empty, nothing
		// is deleted.
		if (StringUtils.isEmpty(permissionId) || StringUtils.isEmpty(ids)) return WeaResult.fail(SystemEnv.getHtmlLabelName(289251,"入参不全"), true);//入参不全
		boolean result = permissionDataFrontService.delete(permissionId, ids);
		if (!result) {
			return WeaResult.fail(SystemEnv.getHtmlLabelName(289250,"程序内部错误"), true);
		}
		return WeaResult.success(null);
	}

	// Puts three display columns into the query map, objType, obj_id and level, with widths 15%,
	// 70% and 15% that add up to the full table width.
	private void setColumns(Map<String, Object> map) {
		List<ShowColumn> showColumns=new ArrayList<ShowColumn>();
		ShowColumn showColumn1=new ShowColumn();
		showColumn1.setDataIndex("objType");
		showColumn1.setShowColumnName(SystemEnv.getHtmlLabelName(208925,"对象类型"));
		showColumn1.setShowColumnWidth("15%");

		showColumns.add(showColumn1);

		ShowColumn showColumn2=new ShowColumn();
		showColumn2.setDataIndex("obj_id");
		showColumn2.setShowColumnName(SystemEnv.getHtmlLabelName(1436,"对象"));
		showColumn2.setShowColumnWidth("70%");

		showColumns.add(showColumn2);

		ShowColumn showColumn3=new ShowColumn();
		showColumn3.setDataIndex("level");
		showColumn3.setShowColumnName(SystemEnv.getHtmlLabelName(209886,"安全级别"));
		showColumn3.setShowColumnWidth("15%");

		showColumns.add(showColumn3);

		map.put("showColumns",showColumns);
	}


}
