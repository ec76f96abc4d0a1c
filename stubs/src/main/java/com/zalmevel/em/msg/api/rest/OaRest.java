// Stand-in for the IM service (em) RPC API: executes one IM server call.
package com.zalmevel.em.msg.api.rest;

import com.zalmevel.em.msg.api.entity.Request;
import com.zalmevel.em.msg.api.entity.Response;

public interface OaRest {

    Response executeIm(Request request);
}
