/*
 * Client interface that the registrar turns into a proxy bean; each call posts [codes] as a JSON
 * array to gauge-web under interfaceName/queryGaugeByCodes.
 */
package com.jk.agg.service.soa.gauge;

import com.odianyun.soa.client.annotation.SoaServiceClient;

import io.swagger.annotations.Api;

import java.util.List;

/**
 * SOA服务层 - 量表服务, 返回 {"data":[...]} 的 JSON 文本
 **/
@Api("GaugeService")
@SoaServiceClient(name = "gauge-web", interfaceName = "com.jk.gauge.api.GaugeService")
public interface GaugeService {
    String queryGaugeByCodes(List<String> codes);
}
