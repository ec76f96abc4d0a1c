package com.zalmevel.component.urgeremind;

import com.zalmevel.teams.domain.user.SimpleEmployee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @Description 远程催办相关参数类
 * 自定义参数存到customParam里面透传
 */
@ApiModel("催办参数定义")
@Data
public class RemoteUrgeRemindParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("实体id集合")
    private List<String> entityIds;
    @ApiModelProperty("模块")
    private String module;
    @ApiModelProperty("当前用户/消息发送人")
    private SimpleEmployee senderUser;
    private String businessId;
    /**
     * Caller-defined values passed through as is; every value must be serializable.
     */
    @ApiModelProperty("自定义参数")
    private Map<String, Object> customParam;
}
