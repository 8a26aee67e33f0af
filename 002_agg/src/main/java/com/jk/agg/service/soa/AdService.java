/*
 * Client interface for the remote "ad-whale-web" service's SOAAdSourceService; callers wrap an
 * AdReadDTO query in InputDTO and read the matching AdSourceDTO list from OutputDTO.
 */
package com.jk.agg.service.soa;

import com.jk.agg.model.dto.AdReadDTO;
import com.jk.agg.model.dto.AdSourceDTO;
import com.odianyun.soa.InputDTO;
import com.odianyun.soa.OutputDTO;
import com.odianyun.soa.client.annotation.SoaServiceClient;

import io.swagger.annotations.Api;

import java.util.List;

import ody.soa.SoaSdkBind;
import ody.soa.ouser.request.DomainGetDomainInfoListRequest;

/**
 * SOA服务层 - 接口定义层
 **/
@Api("AdService")
@SoaServiceClient(name = "ad-whale-web", interfaceName = "com.odianyun.ad.interfaces.read.SOAAdSourceService")
public interface AdService {
    /**
     * The SoaSdkBind annotation ties this call to the DomainGetDomainInfoListRequest class.
     */
    @SoaSdkBind(DomainGetDomainInfoListRequest.class)
    OutputDTO<List<AdSourceDTO>> getAdSourceListByParam(InputDTO<AdReadDTO> inputDTO);
}
