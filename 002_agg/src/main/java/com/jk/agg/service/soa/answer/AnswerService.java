/*
 * Client interface that the registrar turns into a proxy bean; each call posts [ids] as a JSON
 * array to answer-web under interfaceName/queryAnswerByIds.
 */
package com.jk.agg.service.soa.answer;

import com.odianyun.soa.client.annotation.SoaServiceClient;

import io.swagger.annotations.Api;

import java.util.List;

/**
 * SOA服务层 - 问答服务, 返回 {"data":[...]} 的 JSON 文本
 **/
@Api("AnswerService")
@SoaServiceClient(name = "answer-web", interfaceName = "com.jk.answer.api.AnswerService")
public interface AnswerService {
    String queryAnswerByIds(List<Long> ids);
}
