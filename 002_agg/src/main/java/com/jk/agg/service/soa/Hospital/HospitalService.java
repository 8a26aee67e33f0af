/*
 * Client interface that the registrar turns into a proxy bean; each call posts the single query
 * argument as a JSON array to hospital-web, with the interface name and method name as the path.
 */
package com.jk.agg.service.soa.Hospital;

import com.jk.agg.model.vo.HospitalQueryVO;
import com.odianyun.soa.client.annotation.SoaServiceClient;

import io.swagger.annotations.Api;

/**
 * SOA服务层 - 医院服务, 返回 {"data":[...]} 的 JSON 文本
 **/
@Api("HospitalService")
@SoaServiceClient(name = "hospital-web", interfaceName = "com.jk.hospital.api.HospitalService")
public interface HospitalService {
    String queryHospitalByIds(HospitalQueryVO hospitalQueryVO);
}
