/*
 * Client interface that the registrar turns into a proxy bean; each call posts [partnerIds] as a
 * JSON array to doctor-web under interfaceName/queryDoctorsByPartnerIds.
 */
package com.jk.agg.service.soa.doctor;

import com.odianyun.soa.client.annotation.SoaServiceClient;

import io.swagger.annotations.Api;

import java.util.List;

/**
 * SOA服务层 - 医生服务, 返回 {"data":[...]} 的 JSON 文本
 **/
@Api("DoctorService")
@SoaServiceClient(name = "doctor-web", interfaceName = "com.jk.doctor.api.DoctorService")
public interface DoctorService {
    String queryDoctorsByPartnerIds(List<Long> partnerIds);
}
